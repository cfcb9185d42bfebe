/*
 * The contact-us reply has one AssociationInfo block, with contact title, person, address, zip
 * code and email, and a list of titled phone numbers. Neither inner class implements Serializable,
 * unlike the row types that travel in Intents.
 */
package com.garnetix.bsf.entity;

import java.util.List;

/**
 * 联系我们：体总的联系方式和各部门电话
 */
public class ContactInfo extends BaseBean {
	private AssociationInfo association_info;
	private List<Contact> contact_list;

	public AssociationInfo getAssociation_info() {
		return association_info;
	}

	public List<Contact> getContact_list() {
		return contact_list;
	}

	public class AssociationInfo {
		private String contact_title;
		private String contact_person;
		private String contact_address;
		private String zip_code;
		private String email;

		public String getContact_title() {
			return contact_title;
		}

		public String getContact_person() {
			return contact_person;
		}

		public String getContact_address() {
			return contact_address;
		}

		public String getZip_code() {
			return zip_code;
		}

		public String getEmail() {
			return email;
		}

	}

	public class Contact {
		private String contact_title;
		private String contact_phone;

		public String getContact_title() {
			return contact_title;
		}

		public String getContact_phone() {
			return contact_phone;
		}

	}

}

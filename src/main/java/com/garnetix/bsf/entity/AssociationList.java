/*
 * Holds an association id and picture at the top level, plus a list of Association entries, each
 * with id, name, type, member count and picture. Both classes implement Serializable; Association
 * is a non-static inner class, so serializing one also writes its enclosing AssociationList.
 */
package com.garnetix.bsf.entity;

import java.io.Serializable;
import java.util.List;

public class AssociationList extends BaseBean implements Serializable{
	/**
	 * Separate from the same-named fields inside each Association entry.
	 */
	private String association_id;
	private String first_pic;

	public String getAssociation_id() {
		return association_id;
	}

	public void setAssociation_id(String association_id) {
		this.association_id = association_id;
	}

	public String getFirst_pic() {
		return first_pic;
	}

	public void setFirst_pic(String first_pic) {
		this.first_pic = first_pic;
	}
	/**
	 * Declared mid-class; null until set, and passed through by reference.
	 */
	private List<Association> association_list;
	public List<Association> getAssociation_list() {
		return association_list;
	}

	public void setAssociation_list(List<Association> association_list) {
		this.association_list = association_list;
	}

	/**
	 * Creating one needs an AssociationList instance, such as outer.new Association().
	 */
	public class Association implements Serializable{
		private String association_id;
		private String association_name;
		private String association_type;
		/**
		 * A count kept as text.
		 */
		private String join_total;
		private String first_pic;

		public String getAssociation_id() {
			return association_id;
		}

		public void setAssociation_id(String association_id) {
			this.association_id = association_id;
		}

		public String getAssociation_name() {
			return association_name;
		}

		public void setAssociation_name(String association_name) {
			this.association_name = association_name;
		}

		public String getAssociation_type() {
			return association_type;
		}

		public void setAssociation_type(String association_type) {
			this.association_type = association_type;
		}

		public String getFirst_pic() {
			return first_pic;
		}

		public void setFirst_pic(String first_pic) {
			this.first_pic = first_pic;
		}

		public String getJoin_total() {
			return join_total;
		}

		public void setJoin_total(String join_total) {
			this.join_total = join_total;
		}

	}

}

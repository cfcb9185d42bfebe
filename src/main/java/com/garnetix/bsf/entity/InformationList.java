/*
 * A news list reply. Each Information row carries its HTML content, share link, source
 * association, type, date, recommend flag and a list of picture entries. Information and PicList
 * are inner classes of InformationList, so serializing a row to pass it to the detail screen also
 * writes the enclosing list. That is why all three implement Serializable.
 */
package com.garnetix.bsf.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯列表；Information 作为 "information" 传给详情页，content 是 HTML
 */
public class InformationList extends BaseBean implements Serializable {
	private List<Information> information_list;

	public List<Information> getInformation_list() {
		return information_list;
	}

	public class Information implements Serializable {
		private String information_id;
		private String title;
		private String content;
		private String share_url;
		private String association_name;
		private String association_type;
		private String create_date;
		private String information_type;
		private String is_recommend;
		/**
		 * Each entry wraps one picture URL string.
		 */
		private List<PicList> pic_list;

		public String getInformation_id() {
			return information_id;
		}

		public String getTitle() {
			return title;
		}

		public String getContent() {
			return content;
		}

		public String getShare_url() {
			return share_url;
		}

		public String getAssociation_name() {
			return association_name;
		}

		public String getAssociation_type() {
			return association_type;
		}

		public String getCreate_date() {
			return create_date;
		}

		public String getInformation_type() {
			return information_type;
		}

		public String getIs_recommend() {
			return is_recommend;
		}

		public List<PicList> getPic_list() {
			return pic_list;
		}

	}

	public class PicList implements Serializable {
		private String pic_url;

		public String getPic_url() {
			return pic_url;
		}

	}

}

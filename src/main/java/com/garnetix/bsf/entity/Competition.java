/*
 * A reply listing events, plus an association-membership flag and one Activity row per event. A
 * row holds its fee, dates, place, status, pictures, several page links and its coordinates.
 * Activity is a non-static inner class, so serializing a row also writes its enclosing
 * Competition; that is why both classes implement Serializable for the Intent extra. All values
 * arrive as strings, dates and fee included, so callers compare or parse them themselves.
 */
package com.garnetix.bsf.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 赛事活动列表；Activity 作为 Intent 参数 "ACTIVITYLIST" 传递。introduction_url、rule_url、condition_url、other_url 是 HTML 内容
 */
public class Competition extends BaseBean implements Serializable {
	private String is_join_association;
	private List<Activity> activity_list;

	public String getIs_join_association() {
		return is_join_association;
	}

	public List<Activity> getActivity_list() {
		return activity_list;
	}

	/**
	 * Holds a hidden reference to the Competition that created it, so it cannot be built or
	 * deserialized without one.
	 */
	public class Activity implements Serializable {
		private String activity_id;
		private String enroll_fee;
		private String title;
		private String address;
		private String status;
		private String is_join;
		private String enroll_start_date;
		private String enroll_end_date;
		private String enroll_end_time;
		private String start_time;
		private String end_time;
		private String number;
		private String first_pic;
		private String detail_pic;
		private String aponsor_url;
		private String aponsor_index_url;
		private String share_url;
		private String introduction_url;
		private String rule_url;
		private String condition_url;
		private String other_url;
		/**
		 * The coordinates come as strings and must be parsed before any numeric use.
		 */
		private String latitude;
		private String longitude;

		public String getActivity_id() {
			return activity_id;
		}

		/** 报名费（元），"0" 为免费 */
		public String getEnroll_fee() {
			return enroll_fee;
		}

		public String getTitle() {
			return title;
		}

		public String getAddress() {
			return address;
		}

		public String getStatus() {
			return status;
		}

		public String getIs_join() {
			return is_join;
		}

		public String getEnroll_start_date() {
			return enroll_start_date;
		}

		public String getEnroll_end_date() {
			return enroll_end_date;
		}

		public String getEnroll_end_time() {
			return enroll_end_time;
		}

		public String getStart_time() {
			return start_time;
		}

		public String getEnd_time() {
			return end_time;
		}

		public String getNumber() {
			return number;
		}

		public String getFirst_pic() {
			return first_pic;
		}

		public String getDetail_pic() {
			return detail_pic;
		}

		public String getAponsor_url() {
			return aponsor_url;
		}

		public String getAponsor_index_url() {
			return aponsor_index_url;
		}

		public String getShare_url() {
			return share_url;
		}

		public String getIntroduction_url() {
			return introduction_url;
		}

		public String getRule_url() {
			return rule_url;
		}

		public String getCondition_url() {
			return condition_url;
		}

		public String getOther_url() {
			return other_url;
		}

		public String getLatitude() {
			return latitude;
		}

		public String getLongitude() {
			return longitude;
		}

	}

}

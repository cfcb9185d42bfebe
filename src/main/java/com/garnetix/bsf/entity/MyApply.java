/*
 * The current user's enrollment list. Each Enroll holds the event name, enrollment and event
 * dates, place, entrant name, price, order id and payment data. Enroll is serializable so
 * MyApplyDetailActivity can receive one as the "ENROLL" extra. Because it is an inner class,
 * serializing it also writes this enclosing list.
 */
package com.garnetix.bsf.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 我的赛事报名；order_status "0" 未支付，"1" 已支付（免费报名直接为 "1"）
 */
public class MyApply extends BaseBean implements Serializable {
	private List<Enroll> enroll_list;

	public List<Enroll> getEnroll_list() {
		return enroll_list;
	}

	public class Enroll implements Serializable {
		private String order_id;
		private String activity_name;
		private String user_name;
		private String address;
		private String enroll_price;
		/**
		 * MyApplyDetailActivity shows the pay-time row only when this equals "1".
		 */
		private String order_status;
		private String pay_time;
		private String enroll_start_date;
		private String enroll_end_date;
		private String start_time;
		private String end_time;

		public String getOrder_id() {
			return order_id;
		}

		public String getActivity_name() {
			return activity_name;
		}

		public String getUser_name() {
			return user_name;
		}

		public String getAddress() {
			return address;
		}

		public String getEnroll_price() {
			return enroll_price;
		}

		public String getOrder_status() {
			return order_status;
		}

		public String getPay_time() {
			return pay_time;
		}

		public String getEnroll_start_date() {
			return enroll_start_date;
		}

		public String getEnroll_end_date() {
			return enroll_end_date;
		}

		public String getStart_time() {
			return start_time;
		}

		public String getEnd_time() {
			return end_time;
		}

	}

}

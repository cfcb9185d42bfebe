/*
 * Step-sync reply with the day's total steps, the target and the earliest recorded date, all as
 * strings, plus one DetailList per recorded interval.
 */
package com.garnetix.bsf.entity;

import java.util.List;

/**
 * 计步记录的同步结果：当天总步数、目标、当天的记录和最早有记录的日期
 */
public class Pedometer extends BaseBean {
	private String total_step_num;
	private String run_target;
	private String least_date;
	private List<DetailList> detail_list;

	public String getTotal_step_num() {
		return total_step_num;
	}

	public String getRun_target() {
		return run_target;
	}

	public String getLeast_date() {
		return least_date;
	}

	public List<DetailList> getDetail_list() {
		return detail_list;
	}

	/**
	 * Static and with setters, unlike the other row classes, so rows can be created and filled
	 * without a Pedometer instance.
	 */
	public static class DetailList {
		private String start_time;
		private String end_time;
		private String step_num;
		private String distance;

		public String getStart_time() {
			return start_time;
		}

		public void setStart_time(String start_time) {
			this.start_time = start_time;
		}

		public String getEnd_time() {
			return end_time;
		}

		public void setEnd_time(String end_time) {
			this.end_time = end_time;
		}

		public String getStep_num() {
			return step_num;
		}

		public void setStep_num(String step_num) {
			this.step_num = step_num;
		}

		public String getDistance() {
			return distance;
		}

	}

}

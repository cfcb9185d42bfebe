/*
 * Holds the maximum step count and a per-day list of DataList entries with date, total steps and
 * distance, all as strings.
 */
package com.garnetix.bsf.entity;

import java.util.List;

public class Run extends BaseBean {

	// 跑步的最大步数，和每一天的总数据
	private String max_step;

	public String getMax_step() {
		return max_step;
	}

	public void setMax_step(String max_step) {
		this.max_step = max_step;
	}

	/**
	 * Null until set; getter and setter share the given reference.
	 */
	private List<DataList> detail_list;

	public List<DataList> getDetail_list() {
		return detail_list;
	}

	public void setDetail_list(List<DataList> detail_list) {
		this.detail_list = detail_list;
	}

	/**
	 * Non-static, so creating one needs a Run instance, as in run.new DataList().
	 */
	public class DataList {
		private String date;
		private String total_step;
		private String total_distance;

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public String getTotal_distance() {
			return total_distance;
		}

		public void setTotal_distance(String total_distance) {
			this.total_distance = total_distance;
		}

		public String getTotal_step() {
			return total_step;
		}

		public void setTotal_step(String total_step) {
			this.total_step = total_step;
		}

	}

}

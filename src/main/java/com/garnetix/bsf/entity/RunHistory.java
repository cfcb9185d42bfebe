/*
 * Run history reply: each DataList row is one run, with its date, start time, total_time,
 * total_second and total distance, all as strings.
 */
package com.garnetix.bsf.entity;

import java.util.List;

/**
 * 跑步记录
 */
public class RunHistory extends BaseBean {
	private List<DataList> data_list;

	public List<DataList> getData_list() {
		return data_list;
	}

	public class DataList {
		private String date;
		private String start_time;
		private String total_time;
		private String total_second;
		private String total_distance;

		public String getDate() {
			return date;
		}

		public String getStart_time() {
			return start_time;
		}

		public String getTotal_time() {
			return total_time;
		}

		public String getTotal_second() {
			return total_second;
		}

		public String getTotal_distance() {
			return total_distance;
		}

	}

}

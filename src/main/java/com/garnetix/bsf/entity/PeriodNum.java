/*
 * Period list for a running event; each Data row gives a period number and its start and end
 * times.
 */
package com.garnetix.bsf.entity;

import java.util.List;

/**
 * 长跑活动的期数，period_num 为 "0" 表示总排名
 */
public class PeriodNum extends BaseBean {
	private List<Data> data_list;

	public List<Data> getData_list() {
		return data_list;
	}

	public class Data {
		private String period_num;
		private String start_time;
		private String end_time;

		public String getPeriod_num() {
			return period_num;
		}

		public String getStart_time() {
			return start_time;
		}

		public String getEnd_time() {
			return end_time;
		}

	}

}

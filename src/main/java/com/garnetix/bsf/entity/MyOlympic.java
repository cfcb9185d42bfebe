/*
 * Lists the running events the user joined; each Events row gives the event name, entrant name,
 * start and end time and place, all as strings.
 */
package com.garnetix.bsf.entity;

import java.util.List;

/**
 * 我参加的长跑活动
 */
public class MyOlympic extends BaseBean {
	private List<Events> events_list;

	public List<Events> getEvents_list() {
		return events_list;
	}

	public class Events {
		private String events_name;
		private String user_name;
		private String start_time;
		private String end_time;
		private String address;

		public String getEvents_name() {
			return events_name;
		}

		public String getUser_name() {
			return user_name;
		}

		public String getStart_time() {
			return start_time;
		}

		public String getEnd_time() {
			return end_time;
		}

		public String getAddress() {
			return address;
		}

	}

}

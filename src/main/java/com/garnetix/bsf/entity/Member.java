/*
 * Association members reply: a total count as a string, and one row per member with portrait,
 * icon, nickname and level.
 */
package com.garnetix.bsf.entity;

import java.util.List;

/**
 * 协会成员
 */
public class Member extends BaseBean {
	private String user_total;
	private List<UserList> user_list;

	public String getUser_total() {
		return user_total;
	}

	public List<UserList> getUser_list() {
		return user_list;
	}

	public class UserList {
		private String head_portrait;
		private String icon_pic;
		private String nick_name;
		private String level;

		public String getHead_portrait() {
			return head_portrait;
		}

		public String getIcon_pic() {
			return icon_pic;
		}

		public String getNick_name() {
			return nick_name;
		}

		public String getLevel() {
			return level;
		}

	}

}

/*
 * Account reply with a user id in two places: the top-level user_id, and inside Data with login
 * name, profile fields, improve flag and run target. All values are strings. Data is an inner
 * class and is not serializable.
 */
package com.garnetix.bsf.entity;

/**
 * 注册返回顶层的 user_id，登录和完善资料返回 data
 */
public class User extends BaseBean {
	private String user_id;
	private Data data;

	public String getUser_id() {
		return user_id;
	}

	public Data getData() {
		return data;
	}

	public class Data {
		/**
		 * Separate from the top-level user_id; which of the two is filled depends on the call, as
		 * the class comment says.
		 */
		private String user_id;
		private String login_name;
		private String head_portrait;
		private String is_improve;
		private String nick_name;
		private String user_name;
		private String sex;
		private String contact;
		private String weight;
		private String run_target;

		public String getUser_id() {
			return user_id;
		}

		public String getLogin_name() {
			return login_name;
		}

		public String getHead_portrait() {
			return head_portrait;
		}

		public String getIs_improve() {
			return is_improve;
		}

		public String getNick_name() {
			return nick_name;
		}

		public String getUser_name() {
			return user_name;
		}

		public String getSex() {
			return sex;
		}

		public String getContact() {
			return contact;
		}

		public String getWeight() {
			return weight;
		}

		public String getRun_target() {
			return run_target;
		}
	}

}

/*
 * Personal-center reply whose Data holds profile, region, body measures, run target, level,
 * message counts and total sport figures. Data is passed to the profile editor inside the
 * serializable "UserInfo" extra. Data and SportsAdultsList are inner classes, so serializing Data
 * also writes the enclosing UserInfo. Regions come as code and name pairs: province with
 * province_name, city with city_name, and district_id with district_name.
 */
package com.garnetix.bsf.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 个人中心的用户信息，作为 Intent 参数 "UserInfo" 传给资料编辑页
 */
public class UserInfo extends BaseBean implements Serializable {
	private Data data;

	public Data getData() {
		return data;
	}

	public class Data implements Serializable {
		private String nick_name;
		private String user_name;
		private String sex;
		private String province;
		private String province_name;
		private String city;
		private String city_name;
		private String district_id;
		private String district_name;
		private String birthday;
		private String height;
		private String weight;
		private String run_target;
		private String head_portrait;
		private String icon_pic;
		private String new_message;
		private String message_num;
		private String level;
		private String level_value;
		private String total_distance;
		private String unit;
		private String total_step;
		private String total_calorie;
		/**
		 * Each entry wraps one dictionary_name string.
		 */
		private List<SportsAdultsList> sports_adults_list;

		public String getNick_name() {
			return nick_name;
		}

		public String getUser_name() {
			return user_name;
		}

		public String getSex() {
			return sex;
		}

		public String getProvince() {
			return province;
		}

		public String getProvince_name() {
			return province_name;
		}

		public String getCity() {
			return city;
		}

		public String getCity_name() {
			return city_name;
		}

		public String getDistrict_id() {
			return district_id;
		}

		public String getDistrict_name() {
			return district_name;
		}

		public String getBirthday() {
			return birthday;
		}

		public String getHeight() {
			return height;
		}

		public String getWeight() {
			return weight;
		}

		public String getRun_target() {
			return run_target;
		}

		public String getHead_portrait() {
			return head_portrait;
		}

		public String getIcon_pic() {
			return icon_pic;
		}

		public String getNew_message() {
			return new_message;
		}

		public String getMessage_num() {
			return message_num;
		}

		public String getLevel() {
			return level;
		}

		public String getLevel_value() {
			return level_value;
		}

		public String getTotal_distance() {
			return total_distance;
		}

		public String getUnit() {
			return unit;
		}

		public String getTotal_step() {
			return total_step;
		}

		public String getTotal_calorie() {
			return total_calorie;
		}

		public List<SportsAdultsList> getSports_adults_list() {
			return sports_adults_list;
		}

	}

	public class SportsAdultsList implements Serializable {
		private String dictionary_name;

		public String getDictionary_name() {
			return dictionary_name;
		}

	}

}

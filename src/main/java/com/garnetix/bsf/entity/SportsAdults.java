/*
 * Holds two lists of sport entries: one for the user's own sports and one for all available
 * sports. Each entry has a dictionary id, name and selected flag as strings. The getters and
 * setters use camelCase names, while the fields themselves keep snake_case names.
 */
package com.garnetix.bsf.entity;

import java.util.List;

/**
 * 运动项目的实体
 */
public class SportsAdults extends BaseBean {
	private List<SportsAdultsList> user_sports_list;
	private List<SportsAdultsList> sports_adults_list;

	/**
	 * Method name differs from the field name user_sports_list.
	 */
	public List<SportsAdultsList> getUserSportsList() {
		return user_sports_list;
	}

	public void setUserSportsList(List<SportsAdultsList> userSportsList) {
		this.user_sports_list = userSportsList;
	}

	public List<SportsAdultsList> getSportsAdultsList() {
		return sports_adults_list;
	}

	public void setSportsAdultsList(List<SportsAdultsList> sportsAdultsList) {
		this.sports_adults_list = sportsAdultsList;
	}

	@Override
	public String toString() {
		// SportsAdultsList does not override toString, so its elements print as class name and
		// hash code.
		return "SportsAdults [user_sports_list=" + user_sports_list + ", sports_adults_list=" + sports_adults_list
				+ "]";
	}

	public class SportsAdultsList {
		private String dictionary_id;
		private String dictionary_name;
		/**
		 * Selection flag kept as text; this class defines no values for it.
		 */
		private String is_selected;

		public String getDictionary_id() {
			return dictionary_id;
		}

		public void setDictionary_id(String dictionary_id) {
			this.dictionary_id = dictionary_id;
		}

		public String getDictionary_name() {
			return dictionary_name;
		}

		public void setDictionary_name(String dictionary_name) {
			this.dictionary_name = dictionary_name;
		}

		public String getIs_selected() {
			return is_selected;
		}

		public void setIs_selected(String is_selected) {
			this.is_selected = is_selected;
		}

	}

}

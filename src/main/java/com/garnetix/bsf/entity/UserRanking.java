/*
 * Read-only model of a user's standing in a long-run event. Data carries the event's addresses and
 * flags together with the user's own figures. before_user and first_user each carry a ranking, a
 * coordinate and a list of head portraits for one other place. Every value, numbers and flags
 * included, is held as a String, and nothing here assigns a field, so whatever fills them sets the
 * fields directly and callers must parse and null-check them.
 */
package com.garnetix.bsf.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 长跑活动中当前用户的名次，以及前一名和第一名在跑道上的位置
 */
public class UserRanking extends BaseBean implements Serializable {
	/**
	 * Null until filled; getData returns this same object.
	 */
	private Data data;
	private RankUser before_user;
	private RankUser first_user;

	public Data getData() {
		return data;
	}

	public RankUser getBefore_user() {
		return before_user;
	}

	public RankUser getFirst_user() {
		return first_user;
	}

	/**
	 * Non-static inner class, so each Data holds a reference to its UserRanking and can only be
	 * created with an outer instance.
	 */
	public class Data implements Serializable {
		private String events_id;
		private String is_start;
		private String enroll_url;
		private String guess_url;
		private String rule_url;
		private String index_url;
		private String share_url;
		private String end_date;
		private String ranking;
		private String match_result;
		private String total_enroll_num;
		private String total_time;
		private String distance;
		private String unit;
		private String before_distance;
		private String before_distance_unit;
		private String coordinate;
		private String is_over_step;
		private List<Ranking.HeadPortrait> user_list;

		public String getEvents_id() {
			return events_id;
		}

		public String getIs_start() {
			return is_start;
		}

		public String getEnroll_url() {
			return enroll_url;
		}

		public String getGuess_url() {
			return guess_url;
		}

		public String getRule_url() {
			return rule_url;
		}

		public String getIndex_url() {
			return index_url;
		}

		public String getShare_url() {
			return share_url;
		}

		public String getEnd_date() {
			return end_date;
		}

		public String getRanking() {
			return ranking;
		}

		public String getMatch_result() {
			return match_result;
		}

		public String getTotal_enroll_num() {
			return total_enroll_num;
		}

		public String getTotal_time() {
			return total_time;
		}

		public String getDistance() {
			return distance;
		}

		public String getUnit() {
			return unit;
		}

		public String getBefore_distance() {
			return before_distance;
		}

		public String getBefore_distance_unit() {
			return before_distance_unit;
		}

		public String getCoordinate() {
			return coordinate;
		}

		public String getIs_over_step() {
			return is_over_step;
		}

		public List<Ranking.HeadPortrait> getUser_list() {
			return user_list;
		}

	}

	/**
	 * Has the same shape as the user's own ranking, coordinate and user_list, and serves both
	 * before_user and first_user.
	 */
	public class RankUser implements Serializable {
		private String ranking;
		private String coordinate;
		private List<Ranking.HeadPortrait> user_list;

		public String getRanking() {
			return ranking;
		}

		public String getCoordinate() {
			return coordinate;
		}

		public List<Ranking.HeadPortrait> getUser_list() {
			return user_list;
		}

	}

}

/*
 * Ranking reply. The top-level fields describe the current user's own row, and ranking_list holds
 * the ranked rows with name, distance, total time, link and portrait list. Both levels use
 * HeadPortrait. Every nested class is inner and serializable, so serializing a row or portrait
 * also writes the whole Ranking.
 */
package com.garnetix.bsf.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 排名列表，头部是当前用户自己的一行；距离带单位（如 "0米"）
 */
public class Ranking extends BaseBean implements Serializable {
	private String ranking;
	private String user_name;
	private String distance;
	private String before_distance;
	private List<HeadPortrait> head_portrait_list;
	private List<RankingList> ranking_list;

	public String getRanking() {
		return ranking;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getDistance() {
		return distance;
	}

	public String getBefore_distance() {
		return before_distance;
	}

	public List<HeadPortrait> getHead_portrait_list() {
		return head_portrait_list;
	}

	public List<RankingList> getRanking_list() {
		return ranking_list;
	}

	/**
	 * Carries the user-row fields plus total_time and channel_url, and has its own portrait list.
	 */
	public class RankingList implements Serializable {
		private String ranking;
		private String user_name;
		private String distance;
		private String total_time;
		private String channel_url;
		private List<HeadPortrait> head_portrait_list;

		public String getRanking() {
			return ranking;
		}

		public String getUser_name() {
			return user_name;
		}

		public String getDistance() {
			return distance;
		}

		public String getTotal_time() {
			return total_time;
		}

		public String getChannel_url() {
			return channel_url;
		}

		public List<HeadPortrait> getHead_portrait_list() {
			return head_portrait_list;
		}

	}

	public class HeadPortrait implements Serializable {
		private String head_portrait;

		public String getHead_portrait() {
			return head_portrait;
		}

	}

}

/*
 * Holds one city suggestion with an id and content that default to empty strings; each setter
 * returns this, so calls chain, as in new SearchCityData().setContent(name).
 */
package com.garnetix.bsf.entity;

/**
 * 搜索城市的通用数据
 */
public class SearchCityData {
	/**
	 * Starts as an empty string rather than null.
	 */
	private String id = "";// 每一项数据的唯一值（主键）
	private String content = "";// 城市名称的内容

	public String getId() {
		return id;
	}

	public SearchCityData setId(String id) {
		this.id = id;
		return this;
	}

	public String getContent() {
		return content;
	}

	public SearchCityData setContent(String content) {
		this.content = content;
		return this;
	}

}

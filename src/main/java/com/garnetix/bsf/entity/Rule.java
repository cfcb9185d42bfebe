/*
 * Reply carrying one HTML string in content, read through getContent.
 */
package com.garnetix.bsf.entity;

/**
 * 协会的静态页（介绍或准则），content 是 HTML，"" 表示没有内容
 */
public class Rule extends BaseBean {
	private String content;

	public String getContent() {
		return content;
	}

}

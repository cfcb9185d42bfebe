/*
 * Holds the two fields that every server reply shares; each reply type extends this class and adds
 * its own data.
 */
package com.garnetix.bsf.entity;

import java.io.Serializable;

/**
 * 每个接口返回的公共部分：result_code 为 "0" 表示成功，否则 result_desc 说明原因
 */
public class BaseBean implements Serializable {
	private String result_code;
	private String result_desc;

	public String getResult_code() {
		return result_code;
	}

	public String getResult_desc() {
		return result_desc;
	}

}

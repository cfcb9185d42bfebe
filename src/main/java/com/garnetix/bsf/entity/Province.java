/*
 * Public-field holder for a region's name, code, parent code and rank, all of which toString
 * prints.
 */
package com.garnetix.bsf.entity;

/**
 * 
 * 省市区实体类
 * 
 */
public class Province {
	public String name;
	public String no;
	public String parentNo;
	public String rank;

	@Override
	public String toString() {
		return "Province [name=" + name + ", no=" + no + ", parentNo=" + parentNo + ", rank=" + rank + "]";
	}

}

package com.garnetix.bsf.entity;

import java.io.InputStream;
import java.util.List;

/**
 * 
 * 城市级联的解析文件
 * 
 */
public interface ProvinceParser {
	/**
	 * 根据数据流获取所有省份对象
	 */
	public List<Province> parse(InputStream inputStream) throws Exception;
}

/*
 * Read-only server reply holding the newest version code, kept as a String, and the installer
 * address.
 */
package com.garnetix.bsf.entity;

/**
 * 服务器上的最新版本；download_url 是新版安装包的完整地址
 */
public class Version extends BaseBean {
	private String version_code;
	private String download_url;

	public String getVersion_code() {
		return version_code;
	}

	public String getDownload_url() {
		return download_url;
	}

}

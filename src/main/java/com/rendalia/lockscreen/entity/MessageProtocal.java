package com.rendalia.lockscreen.entity;

import com.rendalia.lockscreen.util.Unobfuscatable;

import java.util.Map;

/**
 * This holds a request target: a url, a parameter map and a url key. Field names are kept as
 * written so serialized data still maps onto them.
 */
public class MessageProtocal implements Unobfuscatable {
	private String url;
	private Map<String,String> param;
	private String url_key;
	
	public Map<String, String> getParam() {
		return param;
	}
	public String getUrl() {
		return url;
	}
	public String getUrlKey() {
		return url_key;
	}
	public void setParam(Map<String, String> param) {
		this.param = param;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setUrlKey(String url_key) {
		this.url_key = url_key;
	}
}

/*
 * Only cacheValue has accessors; queries match cacheKey by its column name instead.
 */
package com.raltatec.ifontchange.model;

import cn.bmob.v3.BmobObject;

/**
 * A row of the cloud table Cache: a list's JSON under its cache key.
 */
public class Cache extends BmobObject {
	private String cacheKey;
	private String cacheValue;

	public String getCacheValue() {
		return cacheValue;
	}

	public void setCacheValue(String cacheValue) {
		this.cacheValue = cacheValue;
	}
}

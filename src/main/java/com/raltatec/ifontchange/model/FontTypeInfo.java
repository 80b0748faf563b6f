/*
 * Plain holder for a cache key, count, id, language string and name, each behind an unchecked
 * getter and setter, with no equality or hash overrides.
 */
package com.raltatec.ifontchange.model;

public class FontTypeInfo {
	private String cacheKey;
	private int count;
	private int id;
	private String lan;
	private String name;
	public String getCacheKey() {
		return cacheKey;
	}
	public int getCount() {
		return count;
	}
	public int getId() {
		return id;
	}
	public String getLan() {
		return lan;
	}
	public String getName() {
		return name;
	}
	public void setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setLan(String lan) {
		this.lan = lan;
	}
	public void setName(String name) {
		this.name = name;
	}
	
}

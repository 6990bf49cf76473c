package com.zenrilix.hrzy.module;

/** A reply that is one string. */
public class StringModel extends BaseModel {
	private static final long serialVersionUID = 1L;
	private String value;

	public String getValue() { return value; }
	public void setValue(String value) { this.value = value; }
}

/*
 * Holds one consultation message. type is an Integer and may be null, so compare it with equals or
 * check it for null before unboxing; the other fields are Strings.
 */
package com.zenrilix.hrzy.module;

/** A message of a consultation. */
public class ZxzxMessageModel extends BaseModel {
	private static final long serialVersionUID = 1L;
	private Integer type;
	private String doctor;
	private String date;
	private String content;

	public Integer getType() { return type; }
	public void setType(Integer type) { this.type = type; }
	public String getDoctor() { return doctor; }
	public void setDoctor(String doctor) { this.doctor = doctor; }
	public String getDate() { return date; }
	public void setDate(String date) { this.date = date; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
}

/*
 * Holds one message's fields read-only. The fields are private and have no setters, so only
 * reflection, as parsers such as Gson use it, can fill them; otherwise every getter returns null.
 */
package com.zenrilix.hrzy.module;

/** A message of /getMessageList. */
public class MessageModel extends BaseModel {
	private static final long serialVersionUID = 1L;
	private String type;
	private String remark;
	private String title;
	private String createDate;
	private String content;

	public String getType() { return type; }
	public String getRemark() { return remark; }
	public String getTitle() { return title; }
	public String getCreateDate() { return createDate; }
	public String getContent() { return content; }
}

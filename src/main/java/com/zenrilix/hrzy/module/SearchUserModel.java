/*
 * Holds one user returned by a search: id, userName, realName and headImage, all Strings that stay
 * null until set. The class is Serializable through BaseModel.
 */
package com.zenrilix.hrzy.module;

/** A user found by a search. */
public class SearchUserModel extends BaseModel {
	private static final long serialVersionUID = 1L;
	private String id;
	private String userName;
	private String realName;
	/**
	 * headImage is only a string, and nothing here loads the image.
	 */
	private String headImage;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getUserName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; }
	public String getRealName() { return realName; }
	public void setRealName(String realName) { this.realName = realName; }
	public String getHeadImage() { return headImage; }
	public void setHeadImage(String headImage) { this.headImage = headImage; }
}

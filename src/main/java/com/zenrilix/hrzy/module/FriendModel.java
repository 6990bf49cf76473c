/*
 * Holds a friend's id and real name as Strings, both null until set, and is Serializable through
 * BaseModel, so it can be serialized whole.
 */
package com.zenrilix.hrzy.module;

/** A chat friend of /user/getFriendList. */
public class FriendModel extends BaseModel {
	private static final long serialVersionUID = 1L;
	private String friendId;
	private String realName;

	public String getFriendId() { return friendId; }
	public void setFriendId(String friendId) { this.friendId = friendId; }
	public String getRealName() { return realName; }
	public void setRealName(String realName) { this.realName = realName; }
}

/*
 * Holds one body part's id and name as Strings, both null until set, and is Serializable through
 * BaseModel.
 */
package com.zenrilix.hrzy.module;

/** A body part of the triage. */
public class BodyModel extends BaseModel {
	private static final long serialVersionUID = 1L;
	private String id;
	private String bodyName;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getBodyName() { return bodyName; }
	public void setBodyName(String bodyName) { this.bodyName = bodyName; }
}

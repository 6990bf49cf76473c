/*
 * Holds one guide kind's id and typeName as Strings, both null until set, and is Serializable
 * through BaseModel.
 */
package com.zenrilix.hrzy.module;

/** A kind of visit guide. */
public class JZZNTypeModel extends BaseModel {
	private static final long serialVersionUID = 1L;
	private String id;
	private String typeName;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getTypeName() { return typeName; }
	public void setTypeName(String typeName) { this.typeName = typeName; }
}

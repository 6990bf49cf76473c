/*
 * Holds one exam guide entry. id and type are ints that read 0 until set, while name and url are
 * Strings that stay null until set.
 */
package com.zenrilix.hrzy.module;

/** A physical-exam guide entry. */
public class TJZNModel extends BaseModel {
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private int type;
	private String url;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
}

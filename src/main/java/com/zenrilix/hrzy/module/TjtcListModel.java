/*
 * Holds one exam package's id, name, price and content as Strings, all null until set. price stays
 * text, so any arithmetic on it needs parsing first.
 */
package com.zenrilix.hrzy.module;

/** A physical-exam package. */
public class TjtcListModel extends BaseModel {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	/**
	 * Because the price is never converted, no rounding happens here.
	 */
	private String price;
	private String content;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getPrice() { return price; }
	public void setPrice(String price) { this.price = price; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
}

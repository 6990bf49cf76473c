/*
 * Plain holder for one menu row, filled through setters and read by the code that draws or opens
 * the row.
 */
package com.zenrilix.hrzy.adapter;

/** A menu row: its text and icon, the screen it opens, and the extras it passes. */
public class ListViewItem {
	private String text;
	/**
	 * A resource id, which is 0 until set.
	 */
	private int resource;
	/**
	 * activity and toActivity hold Class objects rather than instances, and both are null until
	 * set.
	 */
	private Class<?> activity;
	private Class<?> toActivity;
	/**
	 * type, title and url start as "", so their getters return "" rather than null unless they are
	 * set to null.
	 */
	private String type = "";
	private String title = "";
	private String url = "";

	public String getText() { return text; }
	public void setText(String text) { this.text = text; }
	public int getResource() { return resource; }
	public void setResource(int resource) { this.resource = resource; }
	public Class<?> getActivity() { return activity; }
	public void setActivity(Class<?> activity) { this.activity = activity; }
	public Class<?> getToActivity() { return toActivity; }
	public void setToActivity(Class<?> toActivity) { this.toActivity = toActivity; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getURL() { return url; }
}

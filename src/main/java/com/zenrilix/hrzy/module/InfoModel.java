/*
 * Holds one article entry: its id, image, title, date, description and url, all kept as Strings
 * that stay null until set.
 */
package com.zenrilix.hrzy.module;

/** An article of /getInfoList. */
public class InfoModel extends BaseModel {
	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * image and url are kept only as strings, and nothing here loads or checks them.
	 */
	private String image;
	private String infoTitle;
	/**
	 * infoDate is kept as the text received, and nothing here parses it into a date.
	 */
	private String infoDate;
	private String des;
	private String url;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getImage() { return image; }
	public void setImage(String image) { this.image = image; }
	public String getInfoTitle() { return infoTitle; }
	public void setInfoTitle(String infoTitle) { this.infoTitle = infoTitle; }
	public String getInfoDate() { return infoDate; }
	public void setInfoDate(String infoDate) { this.infoDate = infoDate; }
	public String getDes() { return des; }
	public void setDes(String des) { this.des = des; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
}

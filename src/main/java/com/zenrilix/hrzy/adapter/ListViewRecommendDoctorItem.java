/*
 * Plain holder for one recommended-doctor row, in which every field is a String that stays null
 * until its setter runs. ListVIewDoctorItem extends it without adding fields, so both kinds of row
 * share these accessors.
 */
package com.zenrilix.hrzy.adapter;

/** A recommended doctor row. */
public class ListViewRecommendDoctorItem {
	/**
	 * The class does not extend BaseModel as the module models do, so it is not Serializable.
	 */
	private String doctorName;
	private String doctorImage;
	private String doctorTitle;
	private String doctorDes;
	private String departmentName;
	/**
	 * doctorCode and id are separate String fields, so compare them with equals.
	 */
	private String doctorCode;
	private String id;
	private String goodDisease;
	private String hyzs;

	public String getDoctorName() { return doctorName; }
	public void setDoctorName(String doctorName) { this.doctorName = doctorName; }
	public String getDoctorImage() { return doctorImage; }
	public void setDoctorImage(String doctorImage) { this.doctorImage = doctorImage; }
	public String getDoctorTitle() { return doctorTitle; }
	public void setDoctorTitle(String doctorTitle) { this.doctorTitle = doctorTitle; }
	public String getDoctorDes() { return doctorDes; }
	public void setDoctorDes(String doctorDes) { this.doctorDes = doctorDes; }
	public String getDepartmentName() { return departmentName; }
	public void setDepartmentName(String departmentName) { this.departmentName = departmentName; }
	public String getDoctorCode() { return doctorCode; }
	public void setDoctorCode(String doctorCode) { this.doctorCode = doctorCode; }
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getGoodDisease() { return goodDisease; }
	public void setGoodDisease(String goodDisease) { this.goodDisease = goodDisease; }
	public String getHyzs() { return hyzs; }
	public void setHyzs(String hyzs) { this.hyzs = hyzs; }
}

package com.zenrilix.hrzy.adapter;

/** A doctor row. */
public class ListVIewDoctorItem {
	private String doctorName;
	private String doctorDes;
	private String departmentName;
	private String doctorTitle;
	private String doctorImage;

	public String getDoctorName() { return doctorName; }
	public void setDoctorName(String doctorName) { this.doctorName = doctorName; }
	public String getDoctorDes() { return doctorDes; }
	public void setDoctorDes(String doctorDes) { this.doctorDes = doctorDes; }
	public String getDepartmentName() { return departmentName; }
	public void setDepartmentName(String departmentName) { this.departmentName = departmentName; }
	public String getDoctorTitle() { return doctorTitle; }
	public void setDoctorTitle(String doctorTitle) { this.doctorTitle = doctorTitle; }
	public String getDoctorImage() { return doctorImage; }
	public void setDoctorImage(String doctorImage) { this.doctorImage = doctorImage; }
}

/*
 * Holds a rating already given. ztpj is an Integer here, so it can be null when absent, whereas
 * pjzt is an int that reads 0. PjListModel keeps ztpj as a String instead.
 */
package com.zenrilix.hrzy.module;

/** A visit rating already given. */
public class PjResultModel extends BaseModel {
	private static final long serialVersionUID = 1L;
	private int pjzt;
	/**
	 * Unboxing a null ztpj into an int throws NullPointerException, so check it for null first.
	 */
	private Integer ztpj;
	private String cyrq;
	private String department;
	private String doctor;
	private String pjyj;

	public int getPjzt() { return pjzt; }
	public void setPjzt(int pjzt) { this.pjzt = pjzt; }
	public Integer getZtpj() { return ztpj; }
	public void setZtpj(Integer ztpj) { this.ztpj = ztpj; }
	public String getCyrq() { return cyrq; }
	public void setCyrq(String cyrq) { this.cyrq = cyrq; }
	public String getDepartment() { return department; }
	public void setDepartment(String department) { this.department = department; }
	public String getDoctor() { return doctor; }
	public void setDoctor(String doctor) { this.doctor = doctor; }
	public String getPjyj() { return pjyj; }
	public void setPjyj(String pjyj) { this.pjyj = pjyj; }
}

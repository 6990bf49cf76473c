/*
 * Holds one visit to rate. PJListService builds it with Gson from each element of the reply's
 * list, and Gson matches JSON keys to these field names. A key missing from an element leaves jlid
 * or pjzt at 0 and a String field at null.
 */
package com.zenrilix.hrzy.module;

/** A visit to rate. */
public class PjListModel extends BaseModel {
	private static final long serialVersionUID = 1L;
	private long jlid;
	private String department;
	private String doctor;
	private String jzrq;
	private int pjzt;
	private String ztpj;

	public long getJlid() { return jlid; }
	public void setJlid(long jlid) { this.jlid = jlid; }
	public String getDepartment() { return department; }
	public void setDepartment(String department) { this.department = department; }
	public String getDoctor() { return doctor; }
	public void setDoctor(String doctor) { this.doctor = doctor; }
	public String getJzrq() { return jzrq; }
	public void setJzrq(String jzrq) { this.jzrq = jzrq; }
	public int getPjzt() { return pjzt; }
	public void setPjzt(int pjzt) { this.pjzt = pjzt; }
	public String getZtpj() { return ztpj; }
	public void setZtpj(String ztpj) { this.ztpj = ztpj; }
}

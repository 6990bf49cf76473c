/*
 * Plain holder of six strings; ListViewDoctorSubsribeAdapter reads gzrq, zblb and syhygs from it.
 */
package com.zenrilix.hrzy.adapter;

public class ListViewDoctorSubsribeItem {

	/**
	 * All six start null. syhygs must be set before the item is displayed, because the adapter
	 * calls equals on it.
	 */
	private String doctorName, doctorDes, pbid, gzrq,syhygs,zblb;

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public String getDoctorDes() {
		return doctorDes;
	}

	public void setDoctorDes(String doctorDes) {
		this.doctorDes = doctorDes;
	}

	public String getPbid() {
		return pbid;
	}

	public void setPbid(String pbid) {
		this.pbid = pbid;
	}

	public String getGzrq() {
		return gzrq;
	}

	public void setGzrq(String gzrq) {
		this.gzrq = gzrq;
	}

	public String getSyhygs() {
		return syhygs;
	}

	public void setSyhygs(String syhygs) {
		this.syhygs = syhygs;
	}

	public String getZblb() {
		return zblb;
	}

	public void setZblb(String zblb) {
		this.zblb = zblb;
	}
	
	

}

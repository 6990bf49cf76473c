/*
 * Holds one bound patient record as nine String fields, each null until its setter runs. Nothing
 * here validates or parses them.
 */
package com.zenrilix.hrzy.module;

/** A bound patient, as /user/getRelMedBindList lists it. */
public class PatientModel extends BaseModel {
	/**
	 * A fixed serialVersionUID keeps serialized copies readable after compatible field changes,
	 * and changing it makes older serialized objects fail to load.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String brid;
	private String brxm;
	private String brdh;
	private String yldh;
	private String jzhm;
	private String mzhm;
	private String zyhm;
	/**
	 * bindType is a String, so compare it with equals rather than ==.
	 */
	private String bindType;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getBrid() { return brid; }
	public void setBrid(String brid) { this.brid = brid; }
	public String getBrxm() { return brxm; }
	public void setBrxm(String brxm) { this.brxm = brxm; }
	public String getBrdh() { return brdh; }
	public void setBrdh(String brdh) { this.brdh = brdh; }
	public String getYldh() { return yldh; }
	public void setYldh(String yldh) { this.yldh = yldh; }
	public String getJzhm() { return jzhm; }
	public void setJzhm(String jzhm) { this.jzhm = jzhm; }
	public String getMzhm() { return mzhm; }
	public void setMzhm(String mzhm) { this.mzhm = mzhm; }
	public String getZyhm() { return zyhm; }
	public void setZyhm(String zyhm) { this.zyhm = zyhm; }
	public String getBindType() { return bindType; }
	public void setBindType(String bindType) { this.bindType = bindType; }
}

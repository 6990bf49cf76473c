/*
 * Holds one queue entry as seven String fields, each null until set. The values are kept as text,
 * so the caller must parse any that hold numbers before comparing or counting them.
 */
package com.zenrilix.hrzy.module;

/** A queue place of /user/getPdxxList. */
public class PdxxModel extends BaseModel {
	/**
	 * serialVersionUID must stay 1 for objects serialized earlier to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String brxm;
	private String brxb;
	private String dlmc;
	private String jzqy;
	private String pdhm;
	private String dqhm;
	private String dhrs;

	public String getBrxm() { return brxm; }
	public void setBrxm(String brxm) { this.brxm = brxm; }
	public String getBrxb() { return brxb; }
	public void setBrxb(String brxb) { this.brxb = brxb; }
	public String getDlmc() { return dlmc; }
	public void setDlmc(String dlmc) { this.dlmc = dlmc; }
	public String getJzqy() { return jzqy; }
	public void setJzqy(String jzqy) { this.jzqy = jzqy; }
	public String getPdhm() { return pdhm; }
	public void setPdhm(String pdhm) { this.pdhm = pdhm; }
	public String getDqhm() { return dqhm; }
	public void setDqhm(String dqhm) { this.dqhm = dqhm; }
	public String getDhrs() { return dhrs; }
	public void setDhrs(String dhrs) { this.dhrs = dhrs; }
}

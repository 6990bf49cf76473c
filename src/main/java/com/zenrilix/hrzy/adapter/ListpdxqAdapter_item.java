/*
 * Plain holder for the four strings a ListpdxqAdapter row shows: mzj, mxm, mhmp and mddrs. Each
 * has a getter and a setter with no checks, so null values pass straight through to the row's text
 * views.
 */
package com.zenrilix.hrzy.adapter;

public class ListpdxqAdapter_item {
	private String mzj;
	private String mxm;
	private String mhmp;
	private String mddrs;
	public String getMzj() {
		return mzj;
	}
	public void setMzj(String mzj) {
		this.mzj = mzj;
	}
	public String getMxm() {
		return mxm;
	}
	public void setMxm(String mxm) {
		this.mxm = mxm;
	}
	public String getMhmp() {
		return mhmp;
	}
	public void setMhmp(String mhmp) {
		this.mhmp = mhmp;
	}
	public String getMddrs() {
		return mddrs;
	}
	public void setMddrs(String mddrs) {
		this.mddrs = mddrs;
	}
}

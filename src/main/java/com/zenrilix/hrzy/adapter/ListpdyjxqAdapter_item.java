/*
 * Plain holder for the four strings a ListpdyjxqAdapter row shows; zjxm is the value placed in its
 * tv_xm view. Setters store values without checks.
 */
package com.zenrilix.hrzy.adapter;

public class ListpdyjxqAdapter_item {
	private String mzj;
	private String mhmp;
	private String mddrs;
	private String zjxm;
	public String getMzj() {
		return mzj;
	}
	public void setMzj(String mzj) {
		this.mzj = mzj;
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
	public String getZjxm() {
		return zjxm;
	}
	public void setZjxm(String zjxm) {
		this.zjxm = zjxm;
	}
	
}

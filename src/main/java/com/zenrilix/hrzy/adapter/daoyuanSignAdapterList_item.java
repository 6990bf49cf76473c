/*
 * Plain holder of four int and four String values, each read and written through its own getter
 * and setter with no checks.
 */
package com.zenrilix.hrzy.adapter;

public class daoyuanSignAdapterList_item {

	/**
	 * These fields are package-private, so same-package code can reach them directly. The ints
	 * stay 0 and the strings null until set.
	 */
	int jzxh, yyxh, dxtz, ghbz;
	String ksmc, ysxm, ghrq, zblb;

	public String getKsmc() {
		return ksmc;
	}

	public void setKsmc(String ksmc) {
		this.ksmc = ksmc;
	}

	public String getGhrq() {
		return ghrq;
	}

	public void setGhrq(String ghrq) {
		this.ghrq = ghrq;
	}

	public String getZblb() {
		return zblb;
	}

	public void setZblb(String zblb) {
		this.zblb = zblb;
	}

	public String getYsxm() {
		return ysxm;
	}

	public void setYsxm(String ysxm) {
		this.ysxm = ysxm;
	}

	public int getJzxh() {
		return jzxh;
	}

	public void setJzxh(int jzxh) {
		this.jzxh = jzxh;
	}

	public int getDxtz() {
		return dxtz;
	}

	public void setDxtz(int dxtz) {
		this.dxtz = dxtz;
	}

	public int getGhbz() {
		return ghbz;
	}

	public void setGhbz(int ghbz) {
		this.ghbz = ghbz;
	}

	public int getYyxh() {
		return yyxh;
	}

	public void setYyxh(int yyxh) {
		this.yyxh = yyxh;
	}

}

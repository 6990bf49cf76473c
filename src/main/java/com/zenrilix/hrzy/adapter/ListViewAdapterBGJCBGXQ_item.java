/*
 * Holds the five strings that a ListViewAdapterBGJCBGXQ row displays. The setters do no checks, so
 * any field stays null until it is set.
 */
package com.zenrilix.hrzy.adapter;

public class ListViewAdapterBGJCBGXQ_item {
	String tv_bw;
	String tv_sj;
	String tv_jzrxm;
	String tv_zdmx1;
	String tv_zdjg1;
	

	public String getTv_bw() {
		return tv_bw;
	}

	public void setTv_bw(String tv_bw) {
		this.tv_bw = tv_bw;
	}

	public String getTv_sj() {
		return tv_sj;
	}

	public void setTv_sj(String tv_sj) {
		this.tv_sj = tv_sj;
	}

	public String getTv_jzrxm() {
		return tv_jzrxm;
	}

	public void setTv_jzrxm(String tv_jzrxm) {
		this.tv_jzrxm = tv_jzrxm;
	}

	public String getTv_zdmx1() {
		return tv_zdmx1;
	}

	public void setTv_zdmx1(String tv_zdmx1) {
		this.tv_zdmx1 = tv_zdmx1;
	}
	public String getTv_zdjg1() {
		return tv_zdjg1;
	}

	public void setTv_zdjg1(String tv_zdjg1) {
		this.tv_zdjg1 = tv_zdjg1;
	}
}

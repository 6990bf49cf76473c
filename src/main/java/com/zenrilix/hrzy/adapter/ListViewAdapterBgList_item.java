/*
 * Holds the two strings that one list row displays. Both stay null until their setters are called.
 */
package com.zenrilix.hrzy.adapter;

public class ListViewAdapterBgList_item {
	String tv_bw;
	String tv_sj;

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
}

/*
 * Holds one entry of the radio-button list: a name and a card text for display, plus brid and
 * mzhm. A non-blank brid is used as the row's selection key in place of mzhm.
 */
package com.zenrilix.hrzy.adapter;

public class ListViewAdapterBG_item {
	String brid;
	String xingming;
	String kahao;
	String mzhm;

	public String getBrid() {
		return brid;
	}

	public void setBrid(String brid) {
		this.brid = brid;
	}

	public String getXingming() {
		return xingming;
	}

	public void setXingming(String xingming) {
		this.xingming = xingming;
	}

	public String getKahao() {
		return kahao;
	}

	public void setKahao(String kahao) {
		this.kahao = kahao;
	}

	public String getMzhm() {
		return mzhm;
	}

	public void setMzhm(String mzhm) {
		this.mzhm = mzhm;
	}
}

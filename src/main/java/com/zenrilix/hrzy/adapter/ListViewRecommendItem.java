/*
 * Holds one lbmc string with a plain getter and setter.
 */
package com.zenrilix.hrzy.adapter;

public class ListViewRecommendItem {
	private String lbmc;

	public String getLbmc() {
		return lbmc;
	}

	public void setLbmc(String lbmc) {
		this.lbmc = lbmc;
	}
	
}

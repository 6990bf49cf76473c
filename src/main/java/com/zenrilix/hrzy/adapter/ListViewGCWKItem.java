/*
 * Plain bean of seven strings, read by ListViewGCWKAdapter for each row it draws.
 */
package com.zenrilix.hrzy.adapter;

public class ListViewGCWKItem {
	/**
	 * All seven start null. The adapter calls equals on ysjb and syhygs, so those two must be set
	 * before the item is shown; the other five are only passed to setText.
	 */
	private String tv_gcwkmz_week, tv_gcwkmz_ysxm,tv_gcwkmz_ysxb,tv_gcwkmz_ysjb,
	tv_gcwkmz_gzrq,tv_gcwkmz_zblb,tv_gcwkmz_syhygs;

	public String getTv_gcwkmz_week() {
		return tv_gcwkmz_week;
	}

	public void setTv_gcwkmz_week(String tv_gcwkmz_week) {
		this.tv_gcwkmz_week = tv_gcwkmz_week;
	}

	public String getTv_gcwkmz_ysxm() {
		return tv_gcwkmz_ysxm;
	}

	public void setTv_gcwkmz_ysxm(String tv_gcwkmz_ysxm) {
		this.tv_gcwkmz_ysxm = tv_gcwkmz_ysxm;
	}

	public String getTv_gcwkmz_ysxb() {
		return tv_gcwkmz_ysxb;
	}

	public void setTv_gcwkmz_ysxb(String tv_gcwkmz_ysxb) {
		this.tv_gcwkmz_ysxb = tv_gcwkmz_ysxb;
	}

	/**
	 * A colour is applied only when this exactly equals one of the adapter's five literals.
	 * Surrounding spaces, for example, prevent a match.
	 */
	public String getTv_gcwkmz_ysjb() {
		return tv_gcwkmz_ysjb;
	}

	public void setTv_gcwkmz_ysjb(String tv_gcwkmz_ysjb) {
		this.tv_gcwkmz_ysjb = tv_gcwkmz_ysjb;
	}

	public String getTv_gcwkmz_gzrq() {
		return tv_gcwkmz_gzrq;
	}

	public void setTv_gcwkmz_gzrq(String tv_gcwkmz_gzrq) {
		this.tv_gcwkmz_gzrq = tv_gcwkmz_gzrq;
	}

	public String getTv_gcwkmz_zblb() {
		return tv_gcwkmz_zblb;
	}

	public void setTv_gcwkmz_zblb(String tv_gcwkmz_zblb) {
		this.tv_gcwkmz_zblb = tv_gcwkmz_zblb;
	}

	/**
	 * The adapter treats "0" specially and prefixes any other value with "余:".
	 */
	public String getTv_gcwkmz_syhygs() {
		return tv_gcwkmz_syhygs;
	}

	public void setTv_gcwkmz_syhygs(String tv_gcwkmz_syhygs) {
		this.tv_gcwkmz_syhygs = tv_gcwkmz_syhygs;
	}
	
	

}

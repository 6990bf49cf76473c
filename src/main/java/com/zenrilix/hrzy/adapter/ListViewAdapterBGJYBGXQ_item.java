/*
 * Holds one result row: the result, the item, the unit and the sample number, as commented, plus
 * ckfw, jgts and jgts1. ckfw is shown as the reference range. jgts and jgts1 decide whether the
 * row's two markers appear, and the adapter trims them, so both must be set before the row is
 * bound.
 */
package com.zenrilix.hrzy.adapter;

public class ListViewAdapterBGJYBGXQ_item {
	String jyjg; // 检验结果
	String jyxm; // 检验项目
	String xmdw; // 项目单位
	String ybbh; // 样本编号
	String ckfw;
	String jgts;
	String jgts1;

	public String getCkfw() {
		return ckfw;
	}

	public void setCkfw(String ckfw) {
		this.ckfw = ckfw;
	}

	public String getJyjg() {
		return jyjg;
	}

	public void setJyjg(String jyjg) {
		this.jyjg = jyjg;
	}

	public String getJyxm() {
		return jyxm;
	}

	public void setJyxm(String jyxm) {
		this.jyxm = jyxm;
	}

	public String getXmdw() {
		return xmdw;
	}

	public void setXmdw(String xmdw) {
		this.xmdw = xmdw;
	}

	public String getYbbh() {
		return ybbh;
	}

	public void setYbbh(String ybbh) {
		this.ybbh = ybbh;
	}

	public String getJgts() {
		return jgts;
	}

	public void setJgts(String jgts) {
		this.jgts = jgts;
	}

	public String getJgts1() {
		return jgts1;
	}

	public void setJgts1(String jgts1) {
		this.jgts1 = jgts1;
	}

}

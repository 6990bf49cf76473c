/*
 * Holds one rating question: xmmc as text, pjjg as a float and mxId as an int. Both numbers read 0
 * until set.
 */
package com.zenrilix.hrzy.module;

/** A question of a visit rating. */
public class PjQuestionModel extends BaseModel {
	private static final long serialVersionUID = 1L;
	private String xmmc;
	private float pjjg;
	private int mxId;

	public String getXmmc() { return xmmc; }
	public void setXmmc(String xmmc) { this.xmmc = xmmc; }
	public float getPjjg() { return pjjg; }
	public void setPjjg(float pjjg) { this.pjjg = pjjg; }
	public int getMxId() { return mxId; }
	public void setMxId(int mxId) { this.mxId = mxId; }
}

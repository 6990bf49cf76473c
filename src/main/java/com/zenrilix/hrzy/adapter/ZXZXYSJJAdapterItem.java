/*
 * Plain holder for one review line. All four fields are Strings that stay null until set, so score
 * is kept as text and is never parsed here.
 */
package com.zenrilix.hrzy.adapter;

/** A review row of a doctor's profile. */
public class ZXZXYSJJAdapterItem {
	private String userName;
	private String time;
	private String score;
	private String evaluation;

	public String getUserName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; }
	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
	public String getScore() { return score; }
	public void setScore(String score) { this.score = score; }
	public String getEvaluation() { return evaluation; }
	public void setEvaluation(String evaluation) { this.evaluation = evaluation; }
}

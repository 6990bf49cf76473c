/*
 * Plain holder for one consultation-list row. Every field, including id, score and status, is a
 * String that stays null until its setter is called, so compare values with equals and parse score
 * before using it as a number.
 */
package com.zenrilix.hrzy.adapter;

/** A question row of the consultation list. */
public class ZXZXZXWZItem {
	private String id;
	private String doctor;
	private String evaluation;
	private String score;
	private String status;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getDoctor() { return doctor; }
	public void setDoctor(String doctor) { this.doctor = doctor; }
	public String getEvaluation() { return evaluation; }
	public void setEvaluation(String evaluation) { this.evaluation = evaluation; }
	public String getScore() { return score; }
	public void setScore(String score) { this.score = score; }
	public String getStatus() { return status; }
	public void setStatus(String status) { this.status = status; }
}

/*
 * Holds a symptom's name and its int id. The id reads 0 until set, so an unset id and an id of 0
 * look the same.
 */
package com.zenrilix.hrzy.module;

/** A symptom of /getGuideSymptom. */
public class GuideSymptom extends BaseModel {
	private static final long serialVersionUID = 1L;
	private int id;
	private String symptomName;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public String getSymptomName() { return symptomName; }
	public void setSymptomName(String symptomName) { this.symptomName = symptomName; }
}

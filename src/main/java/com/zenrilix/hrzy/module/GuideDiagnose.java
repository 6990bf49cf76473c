/*
 * Holds one triage question and is Serializable through BaseModel. id is an Integer and may be
 * null, while isEnd is an int that reads 0 when it was never set.
 */
package com.zenrilix.hrzy.module;

/** A triage question of /getGuideDiagnose. */
public class GuideDiagnose extends BaseModel {
	private static final long serialVersionUID = 1L;
	private Integer id;
	private String diagnoseContent;
	private int isEnd;

	public Integer getId() { return id; }
	public void setId(Integer id) { this.id = id; }
	public String getDiagnoseContent() { return diagnoseContent; }
	public void setDiagnoseContent(String diagnoseContent) { this.diagnoseContent = diagnoseContent; }
	public int getIsEnd() { return isEnd; }
	public void setIsEnd(int isEnd) { this.isEnd = isEnd; }
}

/*
 * Holds a rating's question list and its PjResultModel. Both are null until set, so a missing list
 * is distinct from an empty one.
 */
package com.zenrilix.hrzy.module;

import java.util.List;

/** A visit rating: its questions and the rating given. */
public class PjModel extends BaseModel {
	private static final long serialVersionUID = 1L;
	private List<PjQuestionModel> qList;
	private PjResultModel mzpj;

	public List<PjQuestionModel> getqList() { return qList; }
	public void setqList(List<PjQuestionModel> qList) { this.qList = qList; }
	public PjResultModel getMzpj() { return mzpj; }
	public void setMzpj(PjResultModel mzpj) { this.mzpj = mzpj; }
}

/*
 * Holds the single display string that ListViewDepartmentAdapter puts into each row's text view.
 */
package com.zenrilix.hrzy.adapter;

public class ListViewDepartmentsItem {

	private String subjectListItem;

	public String getSubjectListItem() {
		return subjectListItem;
	}

	public void setSubjectListItem(String subjectListItem) {
		this.subjectListItem = subjectListItem;
	}
	
	

}

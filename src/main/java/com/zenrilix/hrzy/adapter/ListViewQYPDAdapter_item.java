/*
 * Holds the single text shown in a ListViewQYPDAdapter row.
 */
package com.zenrilix.hrzy.adapter;

public class ListViewQYPDAdapter_item {
	private String Text;

	public String getText() {
		return Text;
	}

	public void setText(String text) {
		Text = text;
	}

	
	
}

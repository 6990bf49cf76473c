/*
 * Supplies a title string for each position index.
 */
package com.melririo;

public interface TitleProvider{
	public String getTitle(int position);
}

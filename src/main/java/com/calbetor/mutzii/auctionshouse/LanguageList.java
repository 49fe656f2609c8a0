/*
 * Holds one message key with its German and English text, fixed at construction and read through
 * getters.
 */
package com.calbetor.mutzii.auctionshouse;

public class LanguageList {

	private final String index;
	private final String german;
	private final String english;

	public LanguageList(String index, String german, String english) {
		this.index = index;
		this.german = german;
		this.english = english;
	}

	public String getIndex() {
		return index;
	}

	public String getGerman() {
		return german;
	}

	public String getEnglish() {
		return english;
	}
}

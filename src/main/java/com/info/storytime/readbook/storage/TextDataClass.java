/*
 * A plain text record of where a word sits and when it is spoken. None of the numbers are parsed
 * here.
 */
package com.info.storytime.readbook.storage;

/**
 * One word on screen: its narration window in seconds and its design-grid position, as text.
 */
public class TextDataClass {

	/**
	 * Seconds into the narration at which the word starts, kept as text.
	 */
	String textStartTime;
	String textEndTime;
	/**
	 * Design-grid coordinates; the caller scales them to the screen.
	 */
	String xposition;
	String yposition;

	public String getTextStartTime() {
		return textStartTime;
	}

	public void setTextStartTime(String textStartTime) {
		this.textStartTime = textStartTime;
	}

	public String getTextEndTime() {
		return textEndTime;
	}

	public void setTextEndTime(String textEndTime) {
		this.textEndTime = textEndTime;
	}

	public String getXposition() {
		return xposition;
	}

	public void setXposition(String xposition) {
		this.xposition = xposition;
	}

	public String getYposition() {
		return yposition;
	}

	public void setYposition(String yposition) {
		this.yposition = yposition;
	}

}

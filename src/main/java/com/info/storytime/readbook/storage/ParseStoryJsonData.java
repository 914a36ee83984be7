/*
 * Holds one paragraph as plain text fields. Missing keys come back as "", except the colours,
 * which default to "aaa" and "a". Audio name and file type are shared by every paragraph of the
 * last parsed file.
 */
package com.info.storytime.readbook.storage;

/**
 * One paragraph ("group") of a text-timing file: its colours as "R,G,B", its font and its words.
 */
public class ParseStoryJsonData {

	/**
	 * Static and shared by every instance; parseStoryData overwrites both on each call.
	 */
	public static String audioName;
	public static String fileType;

	String color;
	String heilightColor;
	String fontSize;
	String fontName;
	String fontFileName;
	/**
	 * A group with no words gets an empty array, never null, so callers can loop without a check.
	 */
	StoryWords[] stWords;

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getHeilightColor() {
		return heilightColor;
	}

	public void setHeilightColor(String heilightColor) {
		this.heilightColor = heilightColor;
	}

	public String getFontSize() {
		return fontSize;
	}

	public void setFontSize(String fontSize) {
		this.fontSize = fontSize;
	}

	public String getFontName() {
		return fontName;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public String getFontFileName() {
		return fontFileName;
	}

	public void setFontFileName(String fontFileName) {
		this.fontFileName = fontFileName;
	}

	public StoryWords[] getStWords() {
		return stWords;
	}

	public void setStWords(StoryWords[] stWords) {
		this.stWords = stWords;
	}

}

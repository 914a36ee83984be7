/*
 * A plain holder read word by word from a paragraph's "words" array. Numbers in the file arrive as
 * their text, so callers must parse them before doing any maths.
 */
package com.info.storytime.readbook.storage;

/**
 * One word of a paragraph: position and size on the 1024x768 design grid, narration window in
 * seconds, text and angle, all kept as text.
 */
public class StoryWords {

	String xAxis;
	String yAxis;
	String width;
	String height;
	/**
	 * Seconds into the narration, as text such as "0.5" or "0.95".
	 */
	String begin;
	/**
	 * Reads "" when the file gives no end, so parsing it as a number would throw.
	 */
	String end;
	String text;
	String angle;

	/**
	 * The getter and setter names keep the lower-case x and y after get and set.
	 */
	public String getxAxis() {
		return xAxis;
	}

	public void setxAxis(String xAxis) {
		this.xAxis = xAxis;
	}

	public String getyAxis() {
		return yAxis;
	}

	public void setyAxis(String yAxis) {
		this.yAxis = yAxis;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getBegin() {
		return begin;
	}

	public void setBegin(String begin) {
		this.begin = begin;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getAngle() {
		return angle;
	}

	public void setAngle(String angle) {
		this.angle = angle;
	}

}

/*
 * A plain holder with no logic. A name or duration missing from the file is kept as "" rather than
 * null.
 */
package com.info.storytime.readbook.storage;

/**
 * The previous button's page transition, name and duration kept as text.
 */
public class PreviousBtnTransition {

	String name;
	String duration;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

}

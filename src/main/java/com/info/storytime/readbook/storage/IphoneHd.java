/*
 * A plain holder of two text fields. A number in the file, such as 1, is kept as "1". A missing
 * entry stays null.
 */
package com.info.storytime.readbook.storage;

/**
 * The first two entries of a button position array, kept as text.
 */
public class IphoneHd {

	String firstPos;
	String secondPos;

	public String getFirstPos() {
		return firstPos;
	}

	public void setFirstPos(String firstPos) {
		this.firstPos = firstPos;
	}

	public String getSecondPos() {
		return secondPos;
	}

	public void setSecondPos(String secondPos) {
		this.secondPos = secondPos;
	}

}

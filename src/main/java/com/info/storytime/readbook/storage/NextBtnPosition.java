/*
 * Holds the next button's two position values from the controller JSON.
 */
package com.info.storytime.readbook.storage;

public class NextBtnPosition {
	public IphoneHd iPhone;

}

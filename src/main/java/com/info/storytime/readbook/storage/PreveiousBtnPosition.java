/*
 * Like NextBtnPosition, but for the previous button's two position values.
 */
package com.info.storytime.readbook.storage;

public class PreveiousBtnPosition {

	public IphoneHd iPhone;

}

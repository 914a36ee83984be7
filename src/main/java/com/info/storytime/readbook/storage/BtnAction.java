/*
 * Wraps the BtnInfo that parseButtonPosition attaches to each object.
 */
package com.info.storytime.readbook.storage;

public class BtnAction {
	public BtnInfo btnInfo;

}

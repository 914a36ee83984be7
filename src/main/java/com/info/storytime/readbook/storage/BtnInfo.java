/*
 * Holds one button description, set to "NA" when the parser finds none.
 */
package com.info.storytime.readbook.storage;

public class BtnInfo {

	String desc;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
	
	
}

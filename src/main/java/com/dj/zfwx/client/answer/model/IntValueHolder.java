/*
 * Boxes a single int fixed at construction and exposes it read-only.
 */
package com.dj.zfwx.client.answer.model;

public class IntValueHolder {

	private int value;
	
	public IntValueHolder(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return value;
	}
}

/*
 * Plain stand-in for JACOB's Variant (JACOB needs Windows' COM): holds a value or a Dispatch.
 */
package com.jacob.com;

public class Variant {

	private final Object wert;

	public Variant(Object wert) {
		this.wert = wert;
	}

	public Dispatch toDispatch() {
		return (Dispatch) wert;
	}

	@Override
	public String toString() {
		return String.valueOf(wert);
	}
}

/*
 * Plain stand-in for JACOB's Dispatch (JACOB needs Windows' COM and Excel, neither is here). It is
 * not a model of Excel: each Dispatch carries the path of the object it stands for, get and call
 * return a Dispatch for the longer path, and every call and put prints one line to standard
 * output. It computes no answer.
 */
package com.jacob.com;

public class Dispatch {

	private final String pfad;

	public Dispatch(String pfad) {
		this.pfad = pfad;
	}

	public static Variant get(Dispatch dispatch, String name) {
		return new Variant(new Dispatch(dispatch.pfad + "." + name));
	}

	public static void put(Dispatch dispatch, String name, Object wert) {
		System.out.println(dispatch.pfad + "." + name + " = " + einzeilig(String.valueOf(wert)));
	}

	public static Variant call(Dispatch dispatch, String name, Object... argumente) {
		StringBuilder aufruf = new StringBuilder(dispatch.pfad + "." + name + "(");
		for (int i = 0; i < argumente.length; i++) {
			aufruf.append(i > 0 ? ", " : "").append(argumente[i]);
		}
		String pfad = einzeilig(aufruf.append(")").toString());
		System.out.println(pfad);
		return new Variant(new Dispatch(pfad));
	}

	private static String einzeilig(String text) {
		return text.replace("\n", "\\n");
	}
}

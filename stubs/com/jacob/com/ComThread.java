/*
 * Plain stand-in for JACOB's ComThread: there are no COM objects to release, so it only prints.
 */
package com.jacob.com;

public class ComThread {

	public static void Release() {
		System.out.println("ComThread.Release()");
	}
}

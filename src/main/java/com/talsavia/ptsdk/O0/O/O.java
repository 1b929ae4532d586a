/*
 * Holds one public static int, shared by all code and zero until assigned.
 */
package com.talsavia.ptsdk.O0.O;

public class O {
	public static int O;
}

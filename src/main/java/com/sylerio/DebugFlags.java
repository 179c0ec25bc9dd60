/*
 * Holds one compile-time debug switch, fixed to false.
 */
package com.sylerio;

public final class DebugFlags {

	public final static boolean DEBUG = false;

}

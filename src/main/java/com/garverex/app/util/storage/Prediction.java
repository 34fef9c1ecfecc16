/*
 * A plain holder of two public string fields with no behaviour.
 */
package com.garverex.app.util.storage;

public class Prediction {
	public String p;
	public String c;
}

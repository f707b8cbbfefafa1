/*
 * Holds a numeric code and a message; the code starts at -10000 until something sets it.
 */
package com.telrelix.gamecenter.sdk.offline.model;

public class Result {

	public int code;
	public String message;

	public Result() {
		code = -10000;
	}
}

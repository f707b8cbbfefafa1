/*
 * Pairs a Result, created in the constructor, with an untyped data payload.
 */
package com.telrelix.gamecenter.sdk.offline.model;

public class Holder {

	public Result result;
	public Object data;

	public Holder() {

		result = new Result();
	}
}

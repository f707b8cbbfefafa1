/*
 * Empty class with only a no-argument constructor and no state.
 */
package com.telrelix.gamecenter.sdk.offline.model;

public class Reserved {

	public Reserved() {

	}
}

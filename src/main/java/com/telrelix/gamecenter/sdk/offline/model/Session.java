/*
 * Plain holder for a token string and a long expiry time.
 */
package com.telrelix.gamecenter.sdk.offline.model;

public class Session {

	public String token;
	public long expireTime;
}

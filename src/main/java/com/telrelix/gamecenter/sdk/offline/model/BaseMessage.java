/*
 * Abstract base holding the kind, content, priority, status and time fields shared by message
 * types; status starts at 0.
 */
package com.telrelix.gamecenter.sdk.offline.model;

import java.util.Date;

public abstract class BaseMessage {

	public int kind;
	public String content;
	public int priority;
	public int status = 0;
	public long timestamp;
	public Date date;
}

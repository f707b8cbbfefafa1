/*
 * Holds a long time, a raw data string and a Date; ChatMessage.bindRecord reads all three.
 */
package com.telrelix.gamecenter.sdk.offline.model;

import java.util.Date;

public class TimedRecord {

	public long time;
	public String data;
	public Date date;
}

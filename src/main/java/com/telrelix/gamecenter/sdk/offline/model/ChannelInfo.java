/*
 * Plain data holder for a channel's id, name, content, image and link URLs, and type.
 */
package com.telrelix.gamecenter.sdk.offline.model;

public class ChannelInfo {

	public int id;
	public String name;
	public String content;
	public String imageUrl;
	public String url;
	public int type;
}

/*
 * A public-field holder for one chat entry with content, file path, role, time and photo.
 */
package com.dj.zfwx.client.activity.dianxiaoli.bean;

public class ChatEntity {

	public String content;
	public int type;
	public String filePath;
	public int role;
	public String time;
	public String photo;
	public int playType;
}

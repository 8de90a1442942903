/*
 * A public-field holder for one chat item: text, media path, length, photo and role.
 */
package com.dj.zfwx.client.activity.dianxiaoli.bean;

public class ChatContent {
    public String content;
    public int type;
    public int playType;

    public String contentPath;
    public String timeLen;
    public String photoUrl;
    public int role;
}

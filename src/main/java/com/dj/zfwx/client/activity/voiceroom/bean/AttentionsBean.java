package com.dj.zfwx.client.activity.voiceroom.bean;

/**
 * Reply of attention.json (follow or unfollow a teacher); a non-null reply means it was done.
 */
public class AttentionsBean {
}

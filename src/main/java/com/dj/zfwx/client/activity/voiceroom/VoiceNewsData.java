package com.dj.zfwx.client.activity.voiceroom;

/**
 * Reply of one news item (fetched by its sxid); the list screen reads nothing from it.
 */
public class VoiceNewsData {
}

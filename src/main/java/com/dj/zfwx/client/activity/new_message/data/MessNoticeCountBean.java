package com.dj.zfwx.client.activity.new_message.data;

/**
 * Reply of marking the interaction messages read; the callers read nothing from it.
 */
public class MessNoticeCountBean {
}

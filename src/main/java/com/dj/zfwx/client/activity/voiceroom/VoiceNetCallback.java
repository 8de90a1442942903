/*
 * Receives a VoiceNetUtil request's outcome: parsed object, server error code, or failure text.
 */
package com.dj.zfwx.client.activity.voiceroom;

import java.util.List;

public interface VoiceNetCallback<T> {
    void onSucc(T data);

    void onError(String code, String errMsg);

    void onNetError(String error);

    void onSuccList(List<T> data);
}

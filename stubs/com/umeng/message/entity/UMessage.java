// Stand-in for the Umeng push SDK (not served by any registry): a push message.
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {
    public String custom;
    private final JSONObject raw;

    public UMessage(JSONObject raw) {
        this.raw = raw;
        custom = raw.optString("custom", null);
    }

    public JSONObject getRaw() {
        return raw;
    }
}

package com.dj.zfwx.client.bean;

import org.json.JSONObject;

/** One option of a test question: its text "xx" and whether it is right, "yn" ("true"/"false"). */
public class Answer {
    public String xx;
    public String yn;

    public Answer(JSONObject obj) {
        xx = obj.optString("xx");
        yn = obj.optString("yn");
    }
}

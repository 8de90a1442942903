package com.dj.zfwx.client.bean;

import org.json.JSONObject;

/** One notice in the news list: its id, title and time added. */
public class News {
    public String id;
    public String title;
    public String addtime;

    public News(JSONObject obj) {
        id = obj.optString("id");
        title = obj.optString("title");
        addtime = obj.optString("addtime");
    }
}

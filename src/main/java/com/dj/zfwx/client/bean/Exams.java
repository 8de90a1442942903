package com.dj.zfwx.client.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A lesson's test: the questions under key "exam", an array or a string holding one. A missing
 * or unreadable "exam" leaves tests empty.
 */
public class Exams {
    public ArrayList<Tests> tests = new ArrayList<Tests>();

    public Exams(JSONObject obj) {
        if (obj == null) {
            return;
        }
        String exam = obj.optString("exam");
        if (exam == null || exam.length() < 1) {
            return;
        }
        try {
            JSONArray array = new JSONArray(exam);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    tests.add(new Tests(item));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

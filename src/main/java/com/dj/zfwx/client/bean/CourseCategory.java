/*
 * Builds a course category tree from JSON, reading each entry of "sub" recursively into another
 * CourseCategory.
 */
package com.dj.zfwx.client.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** A course category with its counts, picture address and sub-categories ("sub"). */
public class CourseCategory {
    public String id;
    public String name;
    public String count;
    public String dd_count;
    public String adUrl;
    public ArrayList<CourseCategory> sub = new ArrayList<CourseCategory>();

    public CourseCategory(JSONObject obj) {
        // A null object yields a category with null fields and an empty sub list.
        if (obj == null) {
            return;
        }
        // The null fallback leaves a field null, not empty, when its key is absent.
        id = obj.optString("id", null);
        name = obj.optString("name", null);
        count = obj.optString("count", null);
        dd_count = obj.optString("dd_count", null);
        adUrl = obj.optString("adUrl", null);
        JSONArray array = obj.optJSONArray("sub");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                // Entries of "sub" that are not objects are skipped.
                if (item != null) {
                    sub.add(new CourseCategory(item));
                }
            }
        }
    }
}

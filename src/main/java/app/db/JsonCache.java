package app.db;

import android.content.ContentValues;
import android.content.Context;

import org.json.JSONObject;

/**
 * Keeps the last reply of each endpoint (keyed by its path, e.g. "v3/user/detail.json") in the
 * view cache table, with the time it was stored.
 */
public class JsonCache {

    private static ViewCacheDbHelper helper;

    /** Called once at start-up (AppInit) before anything is saved. */
    public static synchronized void init(Context context) {
        helper = new ViewCacheDbHelper(context);
    }

    public static synchronized void save(String key, JSONObject value) {
        if (helper == null || value == null) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("key", key);
            values.put("value", value.toString());
            values.put("time", System.currentTimeMillis());
            helper.getWritableDatabase().replace("view_list_json_table", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void put(String key, JSONObject value) {
        save(key, value);
    }
}

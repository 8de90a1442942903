/*
 * Stores the school list as a single JSON string under one key in a private preference file, and
 * rebuilds the typed list from that string on read; each call creates its own Gson.
 */
package com.dj.zfwx.client.activity.djyunshouye.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dj.zfwx.client.activity.djyunshouye.bean.NewNewShouYeBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Keeps the home page's school list in the named preference file, as JSON.
 */
public class SharedPreferencesHelper {

    private static final String KEY_DJY_APP_SCHOOL_LIST = "djy_app_school_list";

    private final SharedPreferences sp;

    public SharedPreferencesHelper(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void saveDjyAppSchoolList(List<NewNewShouYeBean.ResultBean.BasedataBean.AppschoolBean> list) {
        // A null list writes a null string, which removes the key, so a later read returns null;
        // apply() updates the in-memory values at once and writes to disk in the background.
        sp.edit().putString(KEY_DJY_APP_SCHOOL_LIST, list == null ? null : new Gson().toJson(list)).apply();
    }

    public List<NewNewShouYeBean.ResultBean.BasedataBean.AppschoolBean> getDjyAppSchoolList() {
        String json = sp.getString(KEY_DJY_APP_SCHOOL_LIST, null);
        if (json == null) {
            return null;
        }
        // The TypeToken carries the generic element type, so Gson builds AppschoolBean objects
        // rather than generic maps.
        return new Gson().fromJson(json,
                new TypeToken<List<NewNewShouYeBean.ResultBean.BasedataBean.AppschoolBean>>() {
                }.getType());
    }
}

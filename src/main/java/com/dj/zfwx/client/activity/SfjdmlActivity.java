/*
 * Lists appraisal organisations from YellowPageManager in a plain list and opens one
 * organisation's detail in a dialog. The first load and the search button both use listCallback,
 * which passes a good reply to the handler. onDataReady then refills two parallel lists: orgs
 * holds the JSON rows and names holds the shown text, so a tapped position indexes orgs directly.
 * Detail requests use detailCallback, which builds the dialog text on the UI thread. Every request
 * first opens the progress dialog over sfjdml_all_rel.
 */
package com.dj.zfwx.client.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dj.zfwx.client.util.MyApplication;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import app.api.YellowPageManager;
import app.callback.ResponseCallback;

/**
 * Directory of judicial appraisal organisations: the first level of organisations, a search by
 * name from the top bar, and an organisation's detail on tapping a row.
 */
public class SfjdmlActivity extends ParentActivity {

    private final ArrayList<JSONObject> orgs = new ArrayList<JSONObject>();
    private final ArrayList<String> names = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private final YellowPageManager manager = new YellowPageManager();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sfjdml);
        setTopBar();
        setMidTitles(R.string.sfjdml_title);
        backBtn.setVisibility(View.VISIBLE);
        search_layout.setVisibility(View.VISIBLE);
        searchImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String orgName = searchEditText.getText().toString().trim();
                showProgressBarDialog(R.id.sfjdml_all_rel);
                // If the text trims to empty, the full first-level list loads again instead of a
                // search, so clearing the box and tapping search resets the list.
                if (orgName.length() > 0) {
                    manager.searchOrgByName(orgName, MyApplication.getInstance().getDomain(), 0, 0, 0, listCallback);
                } else {
                    manager.getOrgList(3, 0, MyApplication.getInstance().getDomain(), 0, 0, listCallback);
                }
            }
        });
        ListView listView = (ListView) findViewById(R.id.sfjdml_list);
        // The adapter is bound to the names list itself, so onDataReady only has to change that
        // list and call notify.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position matches orgs because onDataReady adds to orgs and names together
                // and skips the same rows in both.
                JSONObject org = orgs.get(position);
                showProgressBarDialog(R.id.sfjdml_all_rel);
                // Rows without orgId fall back to id; if both are missing, optInt gives 0.
                manager.getOrgDetail(org.optInt("orgId", org.optInt("id")), detailCallback);
            }
        });
        showProgressBarDialog(R.id.sfjdml_all_rel);
        manager.getOrgList(3, 0, MyApplication.getInstance().getDomain(), 0, 0, listCallback);
    }

    private final ResponseCallback listCallback = new ResponseCallback() {
        @Override
        public void handleResponse(JSONObject json) {
            if (json == null) {
                getHandle().sendEmptyMessage(10001);
                return;
            }
            // Every non-null reply sends ret and msg to setFailedMessage before ret is tested,
            // whether it succeeded or not; a missing ret counts as 0, which is success.
            setFailedMessage(json.optInt("ret", 0), json.optString("msg", ""));
            if (json.optInt("ret", 0) != 0) {
                getHandle().sendEmptyMessage(10002);
                return;
            }
            // The whole reply travels as the message object, and onDataReady casts its argument
            // back to JSONObject.
            getHandle().obtainMessage(GET_FOR_DATAREADY, json).sendToTarget();
        }

        @Override
        public void handleError(int errorCode) {
            getHandle().sendEmptyMessage(10001);
        }
    };

    private final ResponseCallback detailCallback = new ResponseCallback() {
        @Override
        public void handleResponse(final JSONObject json) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cancelProgressBarDialog();
                    // A null reply and a reply without a data object both end in the network
                    // toast.
                    JSONObject data = json == null ? null : json.optJSONObject("data");
                    if (data == null) {
                        showToast(R.string.network_lost);
                        return;
                    }
                    // Every plain value of the detail is listed as one "key: value" line.
                    StringBuilder info = new StringBuilder();
                    Iterator<String> keys = data.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        Object value = data.opt(key);
                        // Nested objects and arrays are skipped. For data with orgName A, tel 1
                        // and an array staff, the text is the two lines "orgName: A" and "tel: 1",
                        // in the order keys() returns them.
                        if (!(value instanceof JSONObject) && !(value instanceof JSONArray)) {
                            info.append(key).append(": ").append(value).append('\n');
                        }
                    }
                    showSureBtnDialog(data.optString("orgName"), info.toString(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelSureBtnDialog();
                        }
                    });
                }
            });
        }

        @Override
        public void handleError(int errorCode) {
            getHandle().sendEmptyMessage(10001);
        }
    };

    @Override
    public void onDataReady(Object obj) {
        // Each reply replaces the list instead of adding to it; a reply without a data array
        // leaves the list empty.
        orgs.clear();
        names.clear();
        JSONArray data = ((JSONObject) obj).optJSONArray("data");
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject org = data.optJSONObject(i);
            if (org != null) {
                orgs.add(org);
                // Uses orgName first, then name, then an empty string.
                names.add(org.optString("orgName", org.optString("name")));
            }
        }
        adapter.notifyDataSetChanged();
    }
}

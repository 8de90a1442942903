/*
 * A DialogFragment whose view is a bare ListView of text rows built from its arguments.
 */
package com.dj.zfwx.client.activity.market.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

/**
 * Dialog listing the strings passed in the "listdatas" argument; a row click goes to the listener
 * set with setListDialogOnItemClickListener.
 */
public class ListDialog extends DialogFragment {

    private AdapterView.OnItemClickListener mOnItemClickListener;

    public void setListDialogOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needs arguments holding a string ArrayList under "listdatas"; each string becomes one
        // simple_list_item_1 row, in list order.
        ListView listView = new ListView(getActivity());
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
                getArguments().getStringArrayList("listdatas")));
        // The listener is read only here, so it must be set before the view is created; with a
        // null listener, clicks do nothing.
        listView.setOnItemClickListener(mOnItemClickListener);
        return listView;
    }
}

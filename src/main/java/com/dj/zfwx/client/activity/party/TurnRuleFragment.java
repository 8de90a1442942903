package com.dj.zfwx.client.activity.party;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The rules tab of TurnClassActivity. The rule text itself is not in the project, so the page
 * shows only its heading.
 */
@SuppressLint("NewApi")
public class TurnRuleFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getActivity());
        TextView textView = new TextView(getActivity());
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(pad, pad, pad, pad);
        textView.setTextSize(15);
        textView.setText("转班规则");
        scrollView.addView(textView);
        return scrollView;
    }
}

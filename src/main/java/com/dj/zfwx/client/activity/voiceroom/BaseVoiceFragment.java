package com.dj.zfwx.client.activity.voiceroom;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/*
    MVP Fragment基类: the layout is made first, then views are looked up, data and adapters set,
    and the presenter starts the first request (same order as BaseVoiceActivity).
 */
public abstract class BaseVoiceFragment<T> extends Fragment implements BaseView {

    protected Context mContext;

    protected abstract View getContentView(LayoutInflater inflater, ViewGroup container);

    protected abstract void initViews(View view);

    protected abstract void initDatas();

    protected abstract void initPresenter();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getContentView(inflater, container);
        initViews(view);
        initDatas();
        initPresenter();
        return view;
    }
}

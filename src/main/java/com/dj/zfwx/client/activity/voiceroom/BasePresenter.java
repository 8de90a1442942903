package com.dj.zfwx.client.activity.voiceroom;

/*
    MVP Presenter基类: holds the attached view until it is detached.
 */
public class BasePresenter<V extends BaseView> implements Presenter<V> {

    private V mView;

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public V getView() {
        return mView;
    }
}

/*
 * Contract for a presenter that binds a BaseView subtype, releases it, and returns the view
 * currently bound.
 */
package com.dj.zfwx.client.activity.voiceroom;

public interface Presenter<V extends BaseView> {

    /**
     * 连接操作
     */
    void attachView(V view);

    /**
     * 取消连接操作
     */
    void detachView();


    /**
     * 获取View层对象
     */
    V getView();

}

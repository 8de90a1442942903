/*
 * Defines the two result callbacks that a presenter calls on its view.
 */
package com.dj.zfwx.client.activity.voiceroom;

public interface BaseView<T> {

    void getDataSucess(T t);

    void getDataFailed();
}

// Stand-in for the Umeng push SDK (not served by any registry): enable/disable callback.
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String code, String desc);
}

// Stand-in for Huawei HMS push (not served by any registry): result callback.
package com.huawei.hms.support.api.client;

public interface ResultCallback<R> {
    void onResult(R result);
}

// Stand-in for Huawei HMS push (not served by any registry): a result that never arrives.
package com.huawei.hms.support.api.client;

public class PendingResult<R> {
    public void setResultCallback(ResultCallback<R> callback) {
    }
}

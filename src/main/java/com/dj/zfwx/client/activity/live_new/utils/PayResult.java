/*
 * Wraps a raw result map by copying out its resultStatus and result entries. Any other keys are
 * ignored, and a key that is missing leaves its field null.
 */
package com.dj.zfwx.client.activity.live_new.utils;

import java.util.Map;

/**
 * The result map of an Alipay payV2 call: resultStatus ("9000" means paid) and result.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null instead of throwing.
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if ("resultStatus".equals(key)) {
                resultStatus = rawResult.get(key);
            } else if ("result".equals(key)) {
                result = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}

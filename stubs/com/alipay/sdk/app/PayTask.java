// Stand-in for the Alipay SDK (not served by any registry): payment always ends unpaid ("6001", cancelled) unless a test sets another result.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String testStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus the next payments answer with. */
    public static void setResultStatusForTest(String status) {
        testStatus = status;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", testStatus);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}

// Stand-in for the Alipay SDK (com.alipay.sdk.app), for the app's AliPayUtils: no payment service here, so every payment answers unpaid (resultStatus 6001, user cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Answers at once, on the calling thread, with the keys the SDK uses.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // The activity and order are ignored and no payment page opens, unlike the real SDK, which
        // shows one and blocks until the user finishes.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "Alipay is not available here");
        return result;
    }
}

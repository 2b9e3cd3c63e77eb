package cn.com.telnevan.i.alipay;

import android.app.Activity;

import cn.com.telnevan.i.event.PayResultEvent;
import cn.com.telnevan.i.utils.RxBus;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付: 用服务器签好的订单串调起支付宝, 支付结果以 PayResultEvent 发出
 */
public class AliPayUtils {

    /**
     * resultStatus of a payment that went through.
     */
    public static final String RESULT_STATUS_SUCCESS = "9000";

    public static void aliPay(final Activity activity, final String orderInfo) {
        // payV2 waits for the payment to end, so it runs off the main thread; PayActivity observes
        // the event on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The task holds the activity until the payment ends.
                PayTask payTask = new PayTask(activity);
                // true asks the SDK to show its own loading indicator.
                Map<String, String> result = payTask.payV2(orderInfo, true);
                // A null result or any status other than 9000, such as a cancel, is reported as
                // failure.
                boolean success = result != null && RESULT_STATUS_SUCCESS.equals(result.get("resultStatus"));
                RxBus.getDefault().post(new PayResultEvent(success));
            }
        }).start();
    }
}

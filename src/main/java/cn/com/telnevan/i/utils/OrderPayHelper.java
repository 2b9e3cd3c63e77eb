/*
 * Sends shop orders and starts payment for them through OkGo HTTP requests. submitOrder posts the
 * order fields and hands the parsed result straight to the caller's callback. payByWeChat and
 * payByAliPay show a loading dialog, fetch signed payment data for an order id, and close the
 * dialog at the start of both success and error handling. On a successful reply they pass the data
 * to the WeChat SDK as a PayReq or to AliPayUtils; on any failure they show a toast and stop.
 */
package cn.com.telnevan.i.utils;

import android.app.Activity;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.alipay.AliPayUtils;
import cn.com.telnevan.i.bean.creadt_order.AliPayOrder;
import cn.com.telnevan.i.bean.creadt_order.PayOrderBean;
import cn.com.telnevan.i.bean.wechat_pay.WeChatPayBean;
import cn.com.telnevan.i.okhttp.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class OrderPayHelper {
    public static final String PAY_UNKNOW = "";
    /**
     * These values match the path segments of the two payment URLs below.
     */
    public static final String PAY_ALI = "alipay";
    public static final String PAY_WX = "weixin";

    /**
     * Used as the app id when the WeChat API instance is created in payByWeChat.
     */
    public static final String WX_KEY = "YOUR_WECHAT_APP_ID";


    public static void submitOrder(List<String> productIdList, String needPay, String paySettingId, String phone,
                                   String couponPay, String couponId, String cardPay, String balancePay,
                                   JsonCallback<PayOrderBean> listener) {

        PostRequest postRequest = OkGo.post("https://www.course-shop.example/sale/home/user/my/orders/submit");
        // Adds every product id under the repeated key productId, one entry per list element; the
        // other fields are single values.
        postRequest.getParams().putUrlParams("productId", productIdList);
        // Every request in this class sends subCode=android.
        postRequest.params("subCode", "android");
        postRequest.params("needPay", needPay);
        postRequest.params("paySettingId", paySettingId);
        postRequest.params("phone", phone);
        postRequest.params("couponPay", couponPay);
        postRequest.params("couponId", couponId);
        postRequest.params("cardPay", cardPay);
        postRequest.params("balancePay", balancePay);
        postRequest.params("disable_captcha", 1);
        // Runs asynchronously; unlike the pay methods it shows no dialog and leaves all result
        // handling to the listener.
        postRequest.execute(listener);
    }

    public static void payByWeChat(final Activity activity, String id) {
        // The dialog shown here is dismissed first thing in onSuccess and in onError, so every
        // outcome closes it.
        DialogUtils.showLoadingDialog(activity);
        // The order id is appended as the last path segment.
        GetRequest getRequest = OkGo.get("https://www.course-shop.example/sale/home/user/my/pay/weixin/apppay/" + id);
        getRequest.params("subCode", "android");
        getRequest.execute(new JsonCallback<WeChatPayBean>() {
            @Override
            public void onSuccess(WeChatPayBean weChatPayBean, Call call, Response response) {
                DialogUtils.disMissLoadingDialog();

                // A null reply or success false shows the server's errMsg when present and a
                // generic error otherwise, and returns before data is read.
                if (weChatPayBean == null || !weChatPayBean.success) {
                    if (weChatPayBean == null || TextUtils.isEmpty(weChatPayBean.errMsg)) {
                        ToastUtils.showToast(R.string.get_order_error);
                    } else {
                        ToastUtils.showToast(weChatPayBean.errMsg);
                    }
                    return;
                }

                // 创建微信API实例
                IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, OrderPayHelper.WX_KEY);
                PayReq request = new PayReq();

                // Copies the signed fields one for one; pkg maps to packageValue and paySign to
                // sign.
                request.appId = weChatPayBean.data.appId;
                request.partnerId = weChatPayBean.data.partnerId;
                request.prepayId = weChatPayBean.data.prepayId;
                request.nonceStr = weChatPayBean.data.nonceStr;
                request.timeStamp = weChatPayBean.data.timeStamp;
                request.packageValue = weChatPayBean.data.pkg;
                request.sign = weChatPayBean.data.paySign;
                request.extData = "android pay";
                // False means the request could not be handed to the WeChat SDK; true ends this
                // method, with no payment result handled in this class.
                boolean sendReq = wxapi.sendReq(request);
                if (!sendReq) {
                    ToastUtils.showToast(R.string.str_pay_error);
                    return;
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                // Lets JsonCallback run its own error handling before the dialog is closed.
                super.onError(call, response, e);
                DialogUtils.disMissLoadingDialog();
                ToastUtils.showToast(R.string.get_order_error);
            }
        });

    }

    public static void payByAliPay(final Activity activity, String id) {
        DialogUtils.showLoadingDialog(activity);
        // The id is placed into the path just before "/json".
        GetRequest getRequest = OkGo.get(String.format("https://www.course-shop.example/sale/home/user/my/pay/alipay/%s/json", id));
        getRequest.params("subCode", "android");
        getRequest.execute(new JsonCallback<AliPayOrder>() {
            @Override
            public void onSuccess(AliPayOrder aliPayOrder, Call call, Response response) {
                DialogUtils.disMissLoadingDialog();
                // When success is false the server's errMsg is shown if present, otherwise a
                // generic error.
                if (!aliPayOrder.success) {
                    if (TextUtils.isEmpty(aliPayOrder.errMsg)) {
                        ToastUtils.showToast(R.string.get_order_error);
                    } else {
                        ToastUtils.showToast(aliPayOrder.errMsg);
                    }
                    return;
                }
                // Hands the action string from the reply, with the activity, to AliPayUtils to run
                // the payment.
                AliPayUtils.aliPay(activity, aliPayOrder.action);
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                DialogUtils.disMissLoadingDialog();
                ToastUtils.showToast(R.string.get_order_error);
            }
        });
    }
}

/*
 * Serves the order screens: a paged order list, the pay modes available for an order, cancelling
 * an order and changing its pay mode. page and pageCount hold the list paging state.
 * refreshAllData resets page to 1, loadAllMore advances it before each fetch, and both share
 * loadAllData for parsing. List errors are broadcast on RxBus as a NetworkErrorEvent, while the
 * other calls report to their LoadObjectListener.
 */
package cn.com.telnevan.i.model;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.base.BaseBean;
import cn.com.telnevan.i.base.BaseModel;
import cn.com.telnevan.i.bean.my_account.Order;
import cn.com.telnevan.i.bean.my_account.PayMode;
import cn.com.telnevan.i.event.NetworkErrorEvent;
import cn.com.telnevan.i.listener.LoadDataListener;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.okhttp.JsonMapCallback;
import cn.com.telnevan.i.utils.RxBus;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class OrderModel extends BaseModel {

    /**
     * One-based number of the most recently requested order page.
     */
    private int page = 1;
    private int pageCount = 10;

    public void refreshAllData(final LoadDataListener listener) {
        page = 1;
        String url = "http://www.course-portal.example/sale/home/user/my/orders/list/%d?pageCount=%p";
        // The %d and %p tokens are filled by plain replace. For example, page 1 and pageCount 10
        // give .../orders/list/1?pageCount=10.
        url = url.replace("%d",""+page);
        url = url.replace("%p",""+pageCount);
        loadAllData(url,listener);
    }
    public void loadAllMore(final LoadDataListener listener) {
        String url = "http://www.course-portal.example/sale/home/user/my/orders/list/%d?pageCount=%p";

        // Incremented before the request, so the first call after a refresh fetches page 2.
        page++;
        url = url.replace("%d",""+page);
        url = url.replace("%p",""+pageCount);
        loadAllData(url,listener);
    }

    private void loadAllData(String url, final LoadDataListener listener) {
        GetRequest quest = OkGo.get(url);
        quest.tag(this);
        quest.execute(new JsonMapCallback<Order>(Order.class) {
            @Override
            public void onSuccess(List<Order> Order, Call call, Response response) {
                // An empty page signals the end of the list through onLoadAll instead of
                // onSuccess.
                if(Order == null) {
                    listener.onFail(response);
                } else if(Order.size()==0) {
                    listener.onLoadAll();
                } else {
                    listener.onSuccess(Order);
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                // The listener is not called here. Instead the failure is posted on RxBus, tagged
                // "OrderListFragment", for any subscriber.
                RxBus.getDefault().post(new NetworkErrorEvent(response,e,"OrderListFragment"));
            }

        });
    }
    public void loadPaidPattern(final String id, final LoadObjectListener<PayMode> listener) {
        String url = "http://www.course-portal.example/sale/home/user/my/orders/pay/pattern/mobile?version=2";
        // orderId is appended only when id is non-empty; otherwise just version=2 is sent.
        if(!TextUtils.isEmpty(id)) {
            url += "&orderId="+id;
        }

        GetRequest quest = OkGo.get(url);
        quest.tag(this);
        quest.execute(new JsonCallback<PayMode>() {
            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                listener.onFail(response);
            }

            @Override
            public void onSuccess(PayMode payMode, Call call, Response response) {
                if(payMode != null && payMode.success) {
                    // The requested id is copied onto the result, so the listener receives it
                    // together with the modes.
                    payMode.orderId = id;
                    List<PayMode.PaySettingBean> paySetting = new ArrayList<>();
                    // Keeps every non-weixin entry, but a weixin entry only when its tags equal
                    // this app's app_name string. For example, two weixin entries tagged for
                    // different apps leave at most the one matching this app.
                    for (int j = 0; j < payMode.paySetting.size(); j++) {
                        PayMode.PaySettingBean ps = payMode.paySetting.get(j);
                        if ("weixin".equals(ps.payPattern)) {
                            if (BaseApplication.getInstance().getString(R.string.app_name).equals(ps.tags)) {
                                paySetting.add(ps);
                            }
                        } else {
                            paySetting.add(ps);
                        }
                    }
                    // The filtered entries replace the contents of the same list object, so
                    // paySetting keeps its identity.
                    payMode.paySetting.clear();
                    payMode.paySetting.addAll(paySetting);
                    listener.onSuccess(payMode);
                } else {
                    listener.onFail(response);
                }
            }
        });
    }

    public void cancelOrder(String id, final LoadObjectListener<BaseBean> loadObjectListener) {

        // The id is appended directly as the last path segment.
        String url = "http://www.course-portal.example/sale/home/user/my/orders/cancel/"+id;

        GetRequest quest = OkGo.get(url);
        quest.tag(this);
        quest.execute(new JsonCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean, Call call, Response response) {
                if(baseBean != null && baseBean.success) {
                    loadObjectListener.onSuccess(baseBean);
                } else {
                    loadObjectListener.onFail(response);
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                loadObjectListener.onFail(response);
            }
        });
    }

    public void editPayMode(String orderId, String id, final LoadObjectListener<BaseBean> loadObjectListener) {

        // orderId and the pay setting id fill _orderId and _paySettingId, in that order.
        String url = String.format("http://www.course-portal.example/sale/home/user/my/orders/change/paytype?_orderId=%s&_paySettingId=%s",orderId,id);
        GetRequest quest = OkGo.get(url);
        quest.tag(this);
        quest.execute(new JsonCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean, Call call, Response response) {
                if(baseBean != null && baseBean.success) {
                    loadObjectListener.onSuccess(baseBean);
                } else if(baseBean == null) {
                    loadObjectListener.onFail(response);
                } else {
                    loadObjectListener.onFail(response,baseBean.errMsg);
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                loadObjectListener.onFail(response);
            }
        });
    }
}

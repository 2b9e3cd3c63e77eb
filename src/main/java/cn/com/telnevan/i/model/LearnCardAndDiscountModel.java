/*
 * Loads and activates the user's learn cards and coupons. The three list calls each fetch a single
 * large page and parse it with JsonMapCallback into a typed list. A null list is reported as
 * failure, and any other list, including an empty one, as success. The two activate calls POST the
 * number in the query string and pass the listener either the bean, the server's errMsg, or a
 * fixed fallback message.
 */
package cn.com.telnevan.i.model;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import cn.com.telnevan.i.base.BaseBean;
import cn.com.telnevan.i.base.BaseModel;
import cn.com.telnevan.i.bean.my_account.Discount;
import cn.com.telnevan.i.bean.my_account.LearnCard;
import cn.com.telnevan.i.listener.LoadDataListener;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.okhttp.JsonMapCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class LearnCardAndDiscountModel extends BaseModel {
    public void loadLearnCardData(final LoadDataListener<LearnCard> loadDataListener) {
        // Asks for page 1 with pageCount 1000, so the card list comes back in one request with no
        // paging state kept.
        GetRequest quest = OkGo.get("http://www.course-portal.example/sale/home/user/my/cards/list/1?pageCount=1000");
        quest.tag(this);
        quest.execute(new JsonMapCallback<LearnCard>(LearnCard.class) {
            @Override
            public void onSuccess(List<LearnCard> learnCards, Call call, Response response) {
                // A null list goes to onFail, while an empty list is still delivered through
                // onSuccess.
                if(learnCards == null) {
                    loadDataListener.onFail(response);
                } else {
                    loadDataListener.onSuccess(learnCards);
                }
            }

            // The parent handler runs before the listener hears of the failure; response may be
            // null.
            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                loadDataListener.onFail(response);
            }

        });
    }
    public void loadDiscount(final LoadDataListener<Discount> loadDataListener) {
        // Uses the same single-page approach as the card list, against the coupon list endpoint.
        GetRequest quest = OkGo.get("http://www.course-portal.example/sale/home/user/my/coupons/list/1?pageCount=1000");
        quest.tag(this);
        quest.execute(new JsonMapCallback<Discount>(Discount.class) {
            @Override
            public void onSuccess(List<Discount> discountList, Call call, Response response) {
                if(discountList == null) {
                    loadDataListener.onFail(response);
                } else {
                    loadDataListener.onSuccess(discountList);
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                loadDataListener.onFail(response);
            }
        });
    }

    public void loadCoupons(final LoadDataListener<Discount> loadDataListener) {
        // Uses a different coupon endpoint. The format fills both path segments with 1 and
        // pageCount with 100, giving .../coupons/data/1/1/json?pageCount=100.
        String url = String.format("http://www.course-portal.example/sale/home/user/my/coupons/data/%d/%d/json?pageCount=%d",1,1,100);
        GetRequest quest = OkGo.get(url);
        quest.tag(this);
        quest.execute(new JsonMapCallback<Discount>(Discount.class) {
            @Override
            public void onSuccess(List<Discount> discountList, Call call, Response response) {
                if(discountList == null) {
                    loadDataListener.onFail(response);
                } else {
                    loadDataListener.onSuccess(discountList);
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                loadDataListener.onFail(response);
            }
        });
    }

    public void activateLearnCard(String cardNo, String password, final LoadObjectListener<BaseBean> loadObjectListener) {
        // Here %d and %p are plain tokens swapped in by String.replace, not format specifiers. For
        // example, cardNo "123" and password "abc" give ...save?cardNo=123&password=abc.
        String url = "http://www.course-portal.example/sale/home/user/my/cards/save?cardNo=%d&password=%p"
                .replace("%d", cardNo).replace("%p", password);
        PostRequest post = OkGo.post(url);
        post.tag(this);
        post.execute(new JsonCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean, Call call, Response response) {
                // There are three outcomes. Success passes the bean on; a null bean or a blank
                // errMsg fails with the fixed fallback message; otherwise the server's errMsg is
                // passed on.
                if(bean != null && bean.success) {
                    loadObjectListener.onSuccess(bean);
                } else if(bean == null || TextUtils.isEmpty(bean.errMsg)) {
                    loadObjectListener.onFail(response,"激活失败");
                } else {
                    loadObjectListener.onFail(response,bean.errMsg);
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                // Network errors use the single-argument onFail, so no message text is supplied on
                // this path.
                loadObjectListener.onFail(response);
            }
        });
    }

    public void activateDiscount(String couponNo, final LoadObjectListener<BaseBean> loadObjectListener) {

        // The %d token is replaced by couponNo as plain text. For example, couponNo "A1" gives
        // ...save?couponNo=A1.
        String url = "http://www.course-portal.example/sale/home/user/my/coupons/save?couponNo=%d".replace("%d", couponNo);
        PostRequest post = OkGo.post(url);
        post.tag(this);
        post.execute(new JsonCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean, Call call, Response response) {
                // Maps the result the same three ways as activateLearnCard.
                if(bean != null && bean.success) {
                    loadObjectListener.onSuccess(bean);
                } else if(bean == null || TextUtils.isEmpty(bean.errMsg)) {
                    loadObjectListener.onFail(response,"激活失败");
                } else {
                    loadObjectListener.onFail(response,bean.errMsg);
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

/*
 * Talks to the shopping-cart endpoints: it reads the item count, deletes the checked classes and
 * loads the whole cart. Each call runs asynchronously through OkGo with a JsonCallback and routes
 * its result to a LoadObjectListener. The listener gets onSuccess only when the parsed bean is
 * non-null and its success flag is set, and onFail with the HTTP response otherwise or on a
 * network error. The instance methods tag their requests with this model so OkGo can cancel them
 * by tag; the static count call has no tag.
 */
package cn.com.telnevan.i.model;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.base.BaseBean;
import cn.com.telnevan.i.base.BaseModel;
import cn.com.telnevan.i.bean.my_account.trolley.TrolleyCount;
import cn.com.telnevan.i.bean.my_account.trolley.TrolleySeverBean;
import cn.com.telnevan.i.bean.products.Classes;
import cn.com.telnevan.i.bean.products.Product;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.okhttp.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class TrolleyModel extends BaseModel {
    public TrolleyModel() {

    }

    /**
     * 加载购物车商品数量
     */
    public static void loadTrolleyCount(final LoadObjectListener<Integer> listener) {
        // String.format with no arguments leaves the URL as it is.
        GetRequest getRequest = OkGo.get(String.format("http://www.study-portal.example/sale/public/shop/cart/my/count"));
        getRequest.execute(new JsonCallback<TrolleyCount>() {
            @Override
            public void onSuccess(TrolleyCount trolleyCount, Call call, Response response) {
                if (null != trolleyCount && trolleyCount.success)
                    listener.onSuccess(trolleyCount.data);
                else
                    listener.onFail(response);
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                // super.onError runs the base callback's own error handling before the listener is
                // told; response may be null here.
                super.onError(call, response, e);
                listener.onFail(response);
            }
        });
    }

    public void deleteCheckedClass(List<Product> list, final LoadObjectListener<BaseBean> listener) {
        // Each checked id is followed by an underscore, e.g. checked classes 12 and 34 give
        // 12_34_, and the last underscore is cut off before the URL is built, leaving 12_34.
        String classIds = "";
        for (Product product : list)
            for (Classes classes : product.getChildItemList())
                if (classes.checked)
                    classIds += classes.getId() + "_";
        // With nothing checked, no request is made and the listener fails at once with a null
        // response.
        if (classIds.isEmpty()) {
            listener.onFail((Response) null);
            return;
        }
        PostRequest postRequest = OkGo.post(String.format("http://www.study-portal.example/sale/public/shop/cart/my/delete/%s", classIds.substring(0, classIds.length() - 1)));
        postRequest.tag(this);
        postRequest.execute(new JsonCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean, Call call, Response response) {
                if (null != baseBean && baseBean.success)
                    listener.onSuccess(baseBean);
                else
                    listener.onFail(response);
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                listener.onFail(response);
            }
        });
    }

    /**
     * Loads the full server-side cart into a TrolleySeverBean, using the same success-flag check
     * as the other calls.
     */
    public void loadTrolley4Server(final LoadObjectListener<TrolleySeverBean> listener) {
        GetRequest getRequest = OkGo.get("http://www.study-portal.example/sale/public/shop/cart/my/index/json");
        getRequest.tag(this);
        getRequest.execute(new JsonCallback<TrolleySeverBean>() {
            @Override
            public void onSuccess(TrolleySeverBean trolleySeverBean, Call call, Response response) {
                if (null != trolleySeverBean && trolleySeverBean.success)
                    listener.onSuccess(trolleySeverBean);
                else
                    listener.onFail(response);
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                listener.onFail(response);
            }
        });
    }
}

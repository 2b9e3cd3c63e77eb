/*
 * Loads the home-page course groups with two chained GET requests and gives the merged result to a
 * LoadObjectListener. getData fetches the list of groups. On success it passes sourceList to
 * getClassData, which joins every group's code and count into comma-separated parameters for a
 * second request. When that reply arrives, each returned product group takes the title of its
 * matching source entry as its name, and then the listener receives the bean. Both requests are
 * tagged with this model instance. If the first request fails, the listener is not called; a
 * NetworkErrorEvent is posted on RxBus instead.
 */
package cn.com.telnevan.i.model;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.bean.products.GroupBean;
import cn.com.telnevan.i.bean.products.GroupData;
import cn.com.telnevan.i.bean.products.GroupProductBean;
import cn.com.telnevan.i.event.NetworkErrorEvent;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.utils.RxBus;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class HomePageCourseModle {
    public void getData(LoadObjectListener listener) {

        GetRequest request = OkGo.get("http://www.study-portal.example/portal/app/website/widget/params/field/data/list/1/100");
        request.tag(this);
        request.params("_group", "true");
        request.params("website_code", "hx_b2c");
        request.params("profile_code", "__all_product_list");
        request.execute(new JsonCallback<GroupBean>(GroupBean.class) {
            @Override
            public void onSuccess(GroupBean groupBean, Call call, Response response) {
                // If the body or sourceList is null, the chain stops here without a word: neither
                // listener callback runs.
                if (groupBean != null && groupBean.sourceList != null) {
                    getClassData(groupBean.sourceList, listener);
                }
            }
            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                RxBus.getDefault().post(new NetworkErrorEvent(response, e, "HomePageFragment", "HomePageFragmentCourse"));
            }
        });
    }

    private void getClassData(final List<GroupData> list, final LoadObjectListener listener) {
        StringBuilder codes = new StringBuilder();
        StringBuilder counts = new StringBuilder();
        // Builds two parallel lists, so the nth code and the nth count come from the same group.
        // For example, groups (A,3) and (B,5) give codes "A,B" and counts "3,5".
        for (GroupData bean : list) {
            codes.append(bean.groupCodes);
            codes.append(",");
            counts.append(bean.count);
            counts.append(",");
        }

        // Removes the trailing comma. An empty list gives empty strings, because deleteCharAt is
        // called only on a builder that is not empty.
        String code = codes.length() > 0 ? codes.deleteCharAt(codes.length() - 1).toString() : "";
        String count = counts.length() > 0 ? counts.deleteCharAt(counts.length() - 1).toString() : "";

        GetRequest request = OkGo.get("http://www.study-portal.example/sale/app/module/products/group");
        request.tag(this);
        request.params("codes", code);
        request.params("counts", count);


        request.execute(new JsonCallback<GroupProductBean>(GroupProductBean.class) {
            @Override
            public void onSuccess(GroupProductBean bean, Call call, Response response) {
                // A null body and a body with success false both go to onFail with the raw
                // response.
                if (bean == null || !bean.success) {
                    listener.onFail(response);
                    return;
                }
                int i = 0;
                for (GroupProductBean.ProductGroup p : bean.productGroup) {
                    // Checks every source entry. If several share a code, the last match's title
                    // wins; a group with no match keeps the name the server sent.
                    for (GroupData gb : list) {
                        if (gb.groupCodes.equals(p.groupcode)) {
                            p.groupname = gb.title;
                        }
                    }
                    // set(i++, p) writes the same object back at its own index, so the order of
                    // the list does not change.
                    bean.productGroup.set(i++, p);
                }
                listener.onSuccess(bean);
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                listener.onFail(response);
            }
        });
    }
}

/*
 * Fetches the home banner list from the portal widget endpoint with fixed website and profile
 * codes, and hands the parsed sourceList to a LoadDataListener. Before notifying the listener, it
 * caches profileId and websiteId in the application's ACache under those same keys.
 */
package cn.com.telnevan.i.model;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.base.BaseModel;
import cn.com.telnevan.i.bean.BannerBean;
import cn.com.telnevan.i.listener.LoadDataListener;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.utils.ACache;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import okhttp3.Call;
import okhttp3.Response;

public class BannerModel extends BaseModel {
    /**
     * 获取banner数据
     * @param listener  返回数据
     */
    public void getBannerData(final LoadDataListener listener) {
        GetRequest request = OkGo.get("http://www.course-portal.example/portal/app/website/widget/params/field/data/list/1/100");//banner图
        // Tags the request with this model so OkGo can cancel it by that tag.
        request.tag(this);
        request.params("_group","true")
                .params("website_code", "hx_b2c")
                .params("profile_code", "__focus_images_ztk")
                .execute(new JsonCallback<BannerBean>() {
                    @Override
                    public void onSuccess(BannerBean bannerBean, Call call, Response response) {
                        // The success flag and a non-null sourceList are both required; if either
                        // is missing, onFail receives the raw response.
                        if(bannerBean.success && bannerBean.sourceList != null) {
                            ACache aCache = ACache.get(BaseApplication.getInstance());
                            aCache.put("profileId",bannerBean.profileId);
                            aCache.put("websiteId",bannerBean.websiteId);
                            listener.onSuccess(bannerBean.sourceList);//--- banner
                        } else {
                            listener.onFail(response);
                        }
                    }

                    @Override
                    public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                        // The parent handler runs first and then the listener hears of the
                        // failure; response may be null here.
                        super.onError(call, response, e);
                        listener.onFail(response);
                    }
                });
    }
}

/*
 * Groups the course-detail network calls: trial listings gated by a product-type filter, teacher
 * lookup, adding classes to the cart, applying for a trial and liking a target. Each method builds
 * an OkGo GET, parses the reply through JsonCallback or StringCallback, and reports to the
 * caller's LoadObjectListener. Only loadCollegesData chains two requests, and the filter reply
 * decides whether the caller's url is fetched at all.
 */
package cn.com.telnevan.i.model;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import cn.com.telnevan.i.base.BaseBean;
import cn.com.telnevan.i.base.BaseModel;
import cn.com.telnevan.i.bean.CollegeFilter;
import cn.com.telnevan.i.bean.ExperienceBean;
import cn.com.telnevan.i.bean.products.Classes;
import cn.com.telnevan.i.bean.products.LikeResult;
import cn.com.telnevan.i.bean.products.Product;
import cn.com.telnevan.i.bean.teacher.TeachersBean;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.okhttp.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class CourseInfoModel extends BaseModel {
    /**
     * 加载专业试听数据
     * @param url 接口
     * @param product 类型 专业，高起专等
     * @param loadObjectListener 回调
     */
    public void loadCollegesData(final String url, final Product product, final LoadObjectListener<String> loadObjectListener) {
        GetRequest request_filter = OkGo.get("http://www.course-portal.example/portal/app/website/widget/params/viewparam")
                .params("_group", false)
                .params("profile_code", "__eplatform_all_product_list")
                .params("website_code", "hx_b2c");
        request_filter.tag(this);
        request_filter.execute(new JsonCallback<CollegeFilter>() {
            @Override
            public void onSuccess(CollegeFilter collegeFilter, Call call, Response response) {
                // A null filter or an empty classType ends the call silently, so neither onSuccess
                // nor onFail reaches the listener.
                if(collegeFilter == null || TextUtils.isEmpty(collegeFilter.classType)) {
                    return;
                }
                // The caller's url is fetched only when the filter's classType matches the
                // product's. A mismatch is reported as onFail with the filter response.
                if(collegeFilter.classType.equals(product.getClassType())) {
                    // This second request carries no tag and returns the body as a raw string for
                    // the caller to parse.
                    GetRequest request = OkGo.get(url);
                    request.execute(new StringCallback() {
                        @Override
                        public void onSuccess(String o, Call call, Response response) {
                            loadObjectListener.onSuccess(o);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            loadObjectListener.onFail(response);
                        }
                    });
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

    /**
     * 获取老师数据
     * @param teachers  teachers
     * @param loadObjectListener 老师数据回调
     */
    public void loadTeacherData(String teachers, final LoadObjectListener<TeachersBean> loadObjectListener) {
        GetRequest request = OkGo.get("http://www.course-portal.example/lms/public/teacher/userids/default_lms/json");
        request.tag(this);
        request.params("userids",teachers).execute(new JsonCallback<TeachersBean>(TeachersBean.class) {
            @Override
            public void onSuccess(TeachersBean teachersBean, Call call, Response response) {
                // Only a non-null bean with success set reaches the listener. This callback
                // overrides no onError, so a false flag or a network error produces no callback at
                // all.
                if(teachersBean != null && teachersBean.success) {
                    loadObjectListener.onSuccess(teachersBean);
                }
            }
        });
    }
    /**
     * Adds the chosen classes to the cart in one request by joining their ids with underscores
     * into the URL path, then reports bean.success. choice_classes must hold at least one item,
     * because the trailing underscore is cut off with length minus one.
     */
    public void addTrolley(ArrayList<Classes> choice_classes, final LoadObjectListener<Boolean> listener){
        String ids = "";
        // Example: ids 11 and 12 build "11_12_", and the substring below turns that into "11_12".
        for(Classes aClass:choice_classes) {
            ids += aClass.getId() + "_";
        }

        GetRequest request = OkGo.get(String.format("http://www.course-portal.example/sale/public/shop/cart/my/add/%s/json", ids.substring(0,ids.length()-1)));
        request.tag(this);
        request.execute(new JsonCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean, Call call, Response response) {
                if(bean != null && bean.success) {
                    listener.onSuccess(bean.success);
                } else {
                    listener.onFail(response);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                listener.onFail(response);
            }
        });
    }
    /**
     * Sends the selected ids as _pcIds to a trial URL the caller chooses. Any non-null reply is
     * passed on without checking its success flag, so the outcome is read from the ExperienceBean
     * itself.
     */
    public void applyExperience(String applyExperienceUrl, String pcIds, final LoadObjectListener<ExperienceBean> loadObjectListener) {
        GetRequest request = OkGo.get(applyExperienceUrl);//申请试听
        request.tag(this);
        request.params("_pcIds", pcIds)
                .execute(new JsonCallback<ExperienceBean>() {
                    @Override
                    public void onSuccess(ExperienceBean baseBean, Call call, Response response) {
                        if(baseBean!= null) {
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

    /**
     * 点赞
     * @param type  type
     * @param target target
     * @param field   field
     * @param listener listener
     */
    public void addLike(int type,long target, int field, final LoadObjectListener<LikeResult> listener) {
        // Type, target and field fill the three path segments in that order. For example, type 1,
        // target 42 and field 2 give .../counter/add/1/42/2/json.
        String url = String.format("http://www.course-portal.example/sale/public/comments/counter/add/%d/%d/%d/json",type,target,field);
        GetRequest request = OkGo.get(url);
        request.tag(this);
        request.execute(new JsonCallback<LikeResult>() {
            @Override
            public void onSuccess(LikeResult likeResult, Call call, Response response) {
                // Any non-null LikeResult counts as success, and the listener reads the server's
                // own fields.
                if(likeResult != null) {
                    listener.onSuccess(likeResult);
                } else {
                    listener.onFail(response);
                }
            }
            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                listener.onFail(response);
            }
        });
    }
}

/*
 * click branches on the banner's SkipType. "1" opens the course page with the banner's own ids,
 * and "0" opens LinkUrl in the in-app web view or an external browser, behind an optional login
 * gate. "3" either fetches the first whole-major course (Type "2") or asks the server whether a
 * product exists before opening the course page; both of these network branches read the current
 * subject, plan, course and province from MMkvUtils. getAlterDialog fetches popup pictures for a
 * screen position and showAlterDialog shows them, recording each in the application's alterList so
 * the same picture at the same position is not shown twice.
 */
package cn.com.telnevan.newpage.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.activity.CoursePresentationActivity;
import cn.com.telnevan.i.activity.LoginOrRegisterActivity;
import cn.com.telnevan.i.activity.WebViewActivity;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.bean.BannerClickBean;
import cn.com.telnevan.i.bean.BannerData;
import cn.com.telnevan.i.bean.new_course.BannerBean;
import cn.com.telnevan.i.bean.new_course.NewCourseBean;
import cn.com.telnevan.i.bean.new_course.ZKBBean;
import cn.com.telnevan.i.login.LoginUtil;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.utils.DialogUtils;
import cn.com.telnevan.i.utils.ToastUtils;
import cn.com.telnevan.newpage.popup.MessagePopup;
import cn.com.telnevan.newpage.select.MMkvUtils;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lzy.okgo.OkGo;

import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class BannerClickUtils {
    /**
     * Returns silently when either argument is null; a SkipType other than "0", "1" or "3",
     * including null, also does nothing.
     */
    public static void click(Context context, BannerData bean) {
        if (bean == null||context==null) {
            return;
        }
        if ("1".equals(bean.SkipType)) {
            // Opens the course page directly with the banner's own class grade and room type ids.
            Intent intent = new Intent(context, CoursePresentationActivity.class);
            intent.putExtra("EXTRA_CLASS_GRADE_ID", bean.ClassGradeId);
            intent.putExtra("EXTRA_ROOM_TYPE_ID", bean.RoomTypeId);
            intent.putExtra("EXTRA_TYPE", bean.Type + "");
            context.startActivity(intent);
        } else if ("0".equals(bean.SkipType)) {
            // A banner that needs login sends a logged-out user to the login screen and stops
            // there; this method does not open the link after login.
            if (bean.IsNeedLogin) {
                if (!LoginUtil.isLogin()) {
//                未登陆
                    context.startActivity(new Intent(context, LoginOrRegisterActivity.class));
                    return;
                }
            }
            // Only "1" opens inside the app; any other BrowserOpenType, null included, hands
            // LinkUrl to whichever app handles ACTION_VIEW.
            if ("1".equals(bean.BrowserOpenType)) {
//                   软件打开
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", bean.LinkUrl);
                context.startActivity(intent);
            } else {
//                    浏览器打开
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.LinkUrl)));
            }
        } else if ("3".equals(bean.SkipType)) {
            // Type "2" skips the existence check and goes straight to the whole-major course
            // lookup.
            if ("2".equals(bean.Type)){
                clickToZZYB(context);
                return;
            }
            // The check sends the current subject from MMkvUtils instead of the banner's
            // ClassGradeId, and the course page opened on success uses that same current subject
            // id.
            OkGo.<BannerClickBean>get("https://apiedu.example/APP/HomePage/ExistProduct")
                    .params("classGradeId", MMkvUtils.getCurrentSubjectID())
                    .params("classTypeId", bean.RoomTypeId)
                    .params("planId", MMkvUtils.getCurrentPlanID())
                    .params("type",bean.Type)
                    .params("area",MMkvUtils.getProvince().proId)
                    .execute(new JsonCallback<BannerClickBean>() {

                        @Override
                        public void onSuccess(BannerClickBean result, Call call, Response response) {
                            // A true Data means a product exists for these parameters; otherwise
                            // the server's Msg is shown.
                            if (result.Data) {
                                Intent intent = new Intent(context, CoursePresentationActivity.class);
                                intent.putExtra("EXTRA_CLASS_GRADE_ID", MMkvUtils.getCurrentSubjectID());
                                intent.putExtra("EXTRA_ROOM_TYPE_ID", bean.RoomTypeId);
                                intent.putExtra("EXTRA_TYPE", bean.Type + "");
                                context.startActivity(intent);
                            } else {
                                ToastUtils.showToast(result.Msg);
                            }
                        }

                        @Override
                        public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                            super.onError(call, response, e);
                            // A 401 response produces no toast here, while any other status, or a
                            // failure with no response at all, shows the exception message.
                            if (response == null || response.code() != 401) {
                                ToastUtils.showToast("错误:" + e.getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * Shows a loading dialog that both callbacks dismiss first, then requests page 1 with a limit
     * of 2 for the current plan and province, and opens the first course returned.
     */
    private static void clickToZZYB(Context context){
        DialogUtils.showLoadingDialog(context);
        OkGo.<ZKBBean>get("https://apiedu.example/APP/CourseCentres/GetVideoCoureseListByPlanId")
                .params("Area", MMkvUtils.getProvince().proId)
                .params("Type", "2")
                .params("CourseType", "0")
                .params("planId", MMkvUtils.getCurrentPlanID())
                .params("currentCosId",  MMkvUtils.getCurrentCosID())
                .params("page",  1)
                .params("limit",  2)
                .execute(new JsonCallback<ZKBBean>() {

                    @Override
                    public void onSuccess(ZKBBean result, Call call, Response response) {
                        DialogUtils.disMissLoadingDialog();
                        if (result.Success) {
                            if (result.Data == null || result.Data.size() == 0){
                                ToastUtils.showToast("该专业暂无整专业班");
                                return;
                            }
                            // Only the first entry is used, and its own ids, not the banner's,
                            // fill the course page extras.
                            NewCourseBean newCourseBean = result.Data.get(0);

                            Intent intent = new Intent(context, CoursePresentationActivity.class);
                            intent.putExtra("EXTRA_CLASS_GRADE_ID", newCourseBean.ClassGradeId);
                            intent.putExtra("EXTRA_ROOM_TYPE_ID", newCourseBean.RoomTypeId);
                            intent.putExtra("EXTRA_TYPE", newCourseBean.Type + "");
                            context.startActivity(intent);
                        } else {
                            ToastUtils.showToast(result.Msg);
                        }
                    }

                    @Override
                    public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                        DialogUtils.disMissLoadingDialog();
                        super.onError(call, response, e);
                        if (response == null || response.code() != 401) {
                            ToastUtils.showToast("错误:" + e.getMessage());
                        }
                    }
                });
    }
    /**
     * Convenience overload for callers that need no completion callback.
     */
    public static void getAlterDialog(Context context, String showPosition) {
        getAlterDialog(context, showPosition, null);
    }

    /**
     * Fetches popup pictures for showPosition and calls alertOk whether the request succeeds or
     * fails; on success alertOk runs right after the popups are shown, not after the user closes
     * them.
     */
    public static void getAlterDialog(Context context, String showPosition, ShowAlert showAlert) {
        OkGo.<BannerBean>get("https://apiedu.example/APP/HomePage/GetPic")
                .params("projectId", "1410159079392808960")
                .params("ShowPosition", showPosition)
                .execute(new JsonCallback<BannerBean>() {
                    @Override
                    public void onSuccess(BannerBean result, Call call, Response response) {
                        // Nothing is shown when the request reports failure or returns no
                        // pictures.
                        if (result.Success && result.Data != null && result.Data.size() > 0) {
                            showAlterDialog(context, result.Data, showPosition);
                        }
                        if (showAlert != null) {
                            showAlert.alertOk();
                        }
                    }

                    @Override
                    public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(call, response, e);
                        if (showAlert != null) {
                            showAlert.alertOk();
                        }
                    }
                });

    }

    public interface ShowAlert {
        void alertOk();
    }

    /**
     * Each call walks the whole list. An entry whose key (showPosition followed by DefaultPic, so
     * "1" and "a.png" give "1a.png") is already in alterList is dropped, and every other entry is
     * recorded, shown and removed. Because the loop does not stop after one popup, the list is
     * normally empty when a dismissal calls this method again, and that call returns at the size
     * check.
     */
    public static void showAlterDialog(final Context context, final List<BannerData> list, final String showPosition) {
        if (list == null || list.size() == 0) return;
        for (Iterator<BannerData> iterator = list.iterator(); iterator.hasNext(); ) {
            BannerData next = iterator.next();
            if (BaseApplication.getInstance().alterList.contains(showPosition + next.DefaultPic)) {
                iterator.remove();
                continue;
            }
            BaseApplication.getInstance().alterList.add(showPosition + next.DefaultPic);
            // The builder gets the application context while MessagePopup gets the caller's
            // context; the popup is destroyed on dismiss, centered horizontally, offset 150
            // vertically and cannot be closed by touching outside.
            new XPopup.Builder(BaseApplication.getInstance())
                    .isDestroyOnDismiss(true)
                    .isCenterHorizontal(true)
                    .dismissOnTouchOutside(false)
                    .hasShadowBg(true)
                    .offsetY(150)
                    .setPopupCallback(new XPopupCallback() {
                        @Override
                        public void onShow(BasePopupView popupView) {

                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                            showAlterDialog(context, list, showPosition);
                        }

                        @Override
                        public void beforeShow(BasePopupView popupView) {

                        }

                        @Override
                        public void beforeDismiss(BasePopupView popupView) {

                        }

                        @Override
                        public boolean onBackPressed(BasePopupView popupView) {
                            // Returning false leaves back-key handling to the popup's default
                            // behavior.
                            return false;
                        }

                        @Override
                        public void onKeyBoardStateChanged(BasePopupView popupView, int height) {

                        }

                        @Override
                        public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

                        }

                        @Override
                        public void onClickOutside(BasePopupView popupView) {

                        }

                        @Override
                        public void onCreated(BasePopupView popupView) {

                        }
                    })
                    .asCustom(new MessagePopup(context,next))
                    .show();
            // Removing the shown entry keeps the re-entrant call from onDismiss from showing it
            // again.
            iterator.remove();
        }
    }

}

/*
 * Settings screen that shows or hides the logout button by login state and opens the about,
 * feedback and change-password screens. Clearing the cache and logging out each go through a
 * confirmation dialog. A confirmed cache clear runs on an RxJava io thread. It deletes every
 * top-level entry under the SD path except "ACache", removes a logged-in user's download tasks and
 * all stored user rows, then clears OkGo's cache. Both dialogs are kept in fields so onDestroy can
 * dismiss them.
 */
package cn.com.telnevan.i.activity.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import androidx.appcompat.app.AlertDialog;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.LoginOrRegisterActivity;
import cn.com.telnevan.i.annotation.OnLogin;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.bean.my_account.User;
import cn.com.telnevan.i.courseware.download.CwDownloadService;
import cn.com.telnevan.i.login.LoginUtil;
import cn.com.telnevan.i.login.LogoutUtils;
import cn.com.telnevan.i.utils.FileUtils;
import cn.com.telnevan.i.utils.SDCardUtils;
import cn.com.telnevan.i.utils.StatusBarUtil;
import cn.com.telnevan.i.utils.ToastUtils;

import com.lzy.okgo.cache.CacheManager;
import com.rey.material.widget.Button;

import java.io.File;
import java.io.IOException;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.appbar)
    public AppBarLayout appbar;
    @BindView(R.id.btn_logout)
    public Button btn_logout;

    /**
     * Held so onDestroy can dismiss it if it is still showing.
     */
    private AlertDialog account_dialog;//退出登录
    private AlertDialog catch_dialog;//清除缓存
    private String TOOLBAR_TITLE = "设置";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 23+ the window is made transparent and the flag is cleared before super.onCreate,
        // so BaseActivity's setup already sees it as false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            needSetStatusBar = false;
            StatusBarUtil.setTransparentForWindow(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitleAndBackspace(TOOLBAR_TITLE);
        // Must come after setContentView so the bound views exist; appbar is null until this call,
        // which is why adapterToolbar follows it.
        ButterKnife.bind(this);
        adapterToolbar(appbar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the button updates after returning from login or logout;
        // INVISIBLE keeps its space in the layout.
        if (LoginUtil.isLogin()) {
            btn_logout.setVisibility(View.VISIBLE);
        }else {
            btn_logout.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.setting_clear_cache)
    public void onClickClearCache() {
        catch_dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.note))
                .setMessage("确定删除缓存信息（包括已缓存课件）?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // just(null) emits one item, which makes clearCache's action run once on
                        // an io thread. The success toast below shows immediately and does not
                        // wait for the deletion to finish.
                        Observable.just(null)
                                .subscribeOn(Schedulers.io())
                                .subscribe(clearCache());
                        ToastUtils.showToast("清除成功");
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 清除除了ACache外的缓存文件
     */
    private Action1<Object> clearCache() {
        return new Action1<Object>() {
            @Override
            public void call(Object o) {
                try {
                    // Child paths are built as sdcard + name with no separator added, so this path
                    // must already end with one.
                    String sdcard = SDCardUtils.SDPath(BaseApplication.getInstance().getBaseContext());
                    List<String> fileName = FileUtils.getFileNames(sdcard);
                    // When the name list is null nothing is deleted, and the download, database
                    // and OkGo steps are skipped as well.
                    if (fileName != null) {
                        for (String file : fileName) {
                            // Only the ACache entry survives; for example, with entries [ACache,
                            // video], only sdcard + "video" is deleted.
                            if (!"ACache".equals(file)) {
                                FileUtils.delete(new File(sdcard + file), true);
                            }
                        }
                        // With a user present, its id is used to delete that user's download
                        // tasks, and then every row in the user table is deleted.
                        if (BaseApplication.getInstance().getUserData() != null) {
                            String user_id = ((User) BaseApplication.getInstance().getUserData()).id;
                            CwDownloadService.getDownloadManager().deleteAllTask(user_id);
                            BaseApplication.getInstance().getDaoSession().getUserDao().deleteAll();
                        }
                        CacheManager.INSTANCE.clear();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
    }


    /**
     * The setting_quit view opens the About screen.
     */
    @OnClick(R.id.setting_quit)
    public void onClickAbout() {
        startActivity(new Intent(SettingActivity.this, AboutActivity.class));
    }

    @OnClick(R.id.setting_feedback)
    public void onClickFeedback() {
        startActivity(new Intent(this, FeedbackActivity.class));
    }

    @OnLogin
    @OnClick(R.id.setting_modify_password)
    public void onClickEditPassword() {
        startActivity(new Intent(this, EditPasswordActivity.class));
    }

    @OnLogin
    @OnClick(R.id.btn_logout)
    public void onClickLogout() {
        account_dialog = new AlertDialog.Builder(SettingActivity.this)
                .setTitle(getString(R.string.note))
                .setMessage("确定注销用户")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        new LogoutUtils().logout(new LogoutUtils.LogoutCallback() {
                            @Override
                            public void onLogout() {
                                // Downloads are paused, not deleted, so they remain for a later
                                // login.
                                CwDownloadService.getDownloadManager().pauseAllTask();//暂停下载中的课件
                                ToastUtils.showToast("注销成功");
                                startActivity(new Intent(SettingActivity.this, LoginOrRegisterActivity.class));
                                finish();
                            }
                        });
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Dismissing any dialog still showing avoids leaking its window once the activity is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (account_dialog != null) {
            account_dialog.dismiss();
        }
        if (catch_dialog != null) {
            catch_dialog.dismiss();
        }
    }
}

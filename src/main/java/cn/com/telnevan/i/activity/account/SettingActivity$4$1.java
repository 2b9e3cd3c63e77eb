/*
 * Logout callback that reaches the screen through its parent's activity field. When logout
 * completes, it pauses every courseware download, shows a success toast, opens the login/register
 * screen and finishes that activity.
 */
package cn.com.telnevan.i.activity.account;

import android.content.Intent;

import cn.com.telnevan.i.activity.LoginOrRegisterActivity;
import cn.com.telnevan.i.courseware.download.CwDownloadService;
import cn.com.telnevan.i.login.LogoutUtils;
import cn.com.telnevan.i.utils.ToastUtils;

class SettingActivity$4$1 implements LogoutUtils.LogoutCallback {
    final   SettingActivity$4 parent;

    SettingActivity$4$1(SettingActivity$4 parent) {
        this.parent = parent;
    }

    @Override
    public void onLogout() {
        CwDownloadService.getDownloadManager().pauseAllTask();
        ToastUtils.showToast("注销成功");
        this.parent. activity.startActivity(new Intent(this.parent. activity, LoginOrRegisterActivity.class));
        this.parent. activity.finish();
    }
}

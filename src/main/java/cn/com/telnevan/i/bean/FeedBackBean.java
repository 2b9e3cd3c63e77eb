/*
 * Feedback payload describing the app, the device and the signed-in account. The constructor fills
 * everything except the courseware fields, which the caller sets.
 */
package cn.com.telnevan.i.bean;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.bean.my_account.User;
import cn.com.telnevan.i.utils.PhoneUtils;

import java.io.Serializable;

public class FeedBackBean implements Serializable {
    public String appName;
    public String appVersion;
    public String phoneModel;
    public String source;
    public String accountId;
    public String coursewareId;
    public String coursewareName;

    public FeedBackBean() {
        // Requires a signed-in user, since the id is read straight from the stored user data cast
        // to User.
        accountId = ((User) BaseApplication.getInstance().getUserData()).id;
        appName = BaseApplication.getInstance().getString(R.string.app_name);
        appVersion = "2.0";
        phoneModel = PhoneUtils.getPhoneBrand() + PhoneUtils.getPhoneModel();
        source = "Android";
    }
}

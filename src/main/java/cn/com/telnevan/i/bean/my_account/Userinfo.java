package cn.com.telnevan.i.bean.my_account;

import android.text.TextUtils;

import cn.com.telnevan.i.base.BaseBean;

import java.io.Serializable;

/**
 * Profile and account info; each field has a matching visibility flag.
 */
public class Userinfo extends BaseBean {

    /**
     * Field name starts uppercase, so it must match the payload key exactly.
     */
    public UserBaseInfoBean UserBaseInfo;
    public AccountInfoBean accountInfo;

    /**
     * /BaseUser/BaseUser/GetUserInfo answers {Success, Msg, Data}; Data is the user itself.
     */
    public Userinfo Data;
    public String id;
    public String UserName;
    public String NickName;
    public String Mobile;
    public String HeadImage;

    /**
     * 显示名: 昵称, 没有昵称时用账号
     */
    public String getShowName() {
        return TextUtils.isEmpty(NickName) ? UserName : NickName;
    }

    /**
     * The signed-in user (BaseApplication keeps a User) in this form; null when there is none.
     */
    public static Userinfo of(User user) {
        if (user == null) {
            return null;
        }
        Userinfo info = new Userinfo();
        info.id = user.id;
        info.UserName = user.userName;
        info.NickName = user.nick;
        info.Mobile = TextUtils.isEmpty(user.Mobile) ? user.phone : user.Mobile;
        info.HeadImage = user.headImg;
        return info;
    }

    /**
     * Writes these values into the signed-in user (a new one when null) and returns it, so it can
     * be saved with BaseApplication.saveUserData and read back through of().
     */
    public User toUser(User user) {
        if (user == null) {
            user = new User();
        }
        user.id = id;
        user.nick = NickName;
        user.Mobile = Mobile;
        user.phone = Mobile;
        user.headImg = HeadImage;
        return user;
    }

    public static class UserBaseInfoBean implements Serializable {
        public String name;
        public boolean nameVisible;
        public int gendar;
        public String gendarName;
        public boolean gendarVisible;
        public String birthday;
        public boolean birthdayVisible;
        public String introduce;
        public boolean introduceVisible;
        public String location;
        public boolean locationVisible;
        public String career;
        public boolean careerVisible;
        public int columnBankId;
    }

    public static class AccountInfoBean implements Serializable {
        public int accountId;
        public String id;
        public String userid;
        public boolean disabled;
        /**
         * Loosely typed Object fields accept whatever JSON shape arrives.
         */
        public Object orgCode;
        public String code;
        public String alias;
        public String nick;
        public Object head;
        public Object weibouid;
        public long lastLoginTime;
        public int loginCount;
        public String email;
        public Object expiredTime;
        public Object completeInfo;

    }

}

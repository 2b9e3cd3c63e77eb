package cn.com.telnevan.i.bean.my_account;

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

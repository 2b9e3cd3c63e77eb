/*
 * Holds a login result: ticket strings, credentials and an error code, plus a nested Data block
 * with the user token and ids.
 */
package cn.com.telnevan.i.bean;

import cn.com.telnevan.i.base.BaseBean;

public class AuthToken extends BaseBean {
    public String tgt;
    public String st;
    public String userid;
    public String password;
    public int errCode;
    /** 新接口(BaseUser)的登录结果。 */
    public DataBean Data;

    public static class DataBean {
        public String UserToken;
        public String GuId;
        public String Id;
    }
}

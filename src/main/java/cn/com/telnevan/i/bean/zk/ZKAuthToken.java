/*
 * Authentication result holding an error code, a user id, a password and the st and tgt values.
 */
package cn.com.telnevan.i.bean.zk;

import cn.com.telnevan.i.base.BaseBean;

public class ZKAuthToken extends BaseBean {
    public int errCode;
    public String password;
    public String st;
    public String tgt;
    public String userid;
}

/*
 * Holds one validation message per form field: nick, old password, password and user id.
 */
package cn.com.telnevan.i.bean.my_account;

import cn.com.telnevan.i.base.BaseBean;

public class ValidateErrors extends BaseBean {

    public String nick;
    public String oldPassword;
    public String password;
    public String userid;
}

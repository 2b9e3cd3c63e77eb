package cn.com.telnevan.i.bean.my_account;

import cn.com.telnevan.i.base.BaseBean;

/**
 * Answer of the old phone check. verifyCode has to be sent along when binding the new phone.
 */
public class CheckOldPhoneBean extends BaseBean {
    public String verifyCode;
}

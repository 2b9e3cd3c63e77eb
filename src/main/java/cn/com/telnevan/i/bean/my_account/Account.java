package cn.com.telnevan.i.bean.my_account;

import cn.com.telnevan.i.base.BaseBean;

/**
 * Answer of the service ticket check; only its success flag is read.
 */
public class Account extends BaseBean {
}

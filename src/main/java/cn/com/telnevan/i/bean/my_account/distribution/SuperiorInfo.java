package cn.com.telnevan.i.bean.my_account.distribution;

import cn.com.telnevan.i.base.BaseBean;

/**
 * Answer of the invitation code check; only its flag and message are read.
 */
public class SuperiorInfo extends BaseBean {
}

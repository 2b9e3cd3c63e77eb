/*
 * Carries the remaining learning card total as text.
 */
package cn.com.telnevan.i.bean.my_account;

import cn.com.telnevan.i.base.BaseBean;

public class LearnCardMoney extends BaseBean {
    public String leftTotal;
}

/*
 * Carries a single integer count in data.
 */
package cn.com.telnevan.i.bean.my_account.trolley;

import cn.com.telnevan.i.base.BaseBean;

public class TrolleyCount extends BaseBean {
    public int data;
}

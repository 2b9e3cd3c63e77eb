/*
 * Links an account id and a parent title to one ZKQuestion.
 */
package cn.com.telnevan.i.bean.zk;

import cn.com.telnevan.i.base.BaseBean;

public class ZKUserQuestion extends BaseBean{

    public int accountId;
    public ZKQuestion question;
    public String parentTitle;
}

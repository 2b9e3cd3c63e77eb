package cn.com.telnevan.i.bean.my_study.qa;

import cn.com.telnevan.i.base.BaseBean;

import java.util.List;

/**
 * The names of who voted for a choice. label is the choice's label, set by the model.
 */
public class VoteUserInfo extends BaseBean {
    public String label;
    /**
     * Names only, no ids, so equal names cannot be told apart.
     */
    public List<String> userInfo;
}

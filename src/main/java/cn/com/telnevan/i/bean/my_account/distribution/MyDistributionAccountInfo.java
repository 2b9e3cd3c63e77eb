package cn.com.telnevan.i.bean.my_account.distribution;

import cn.com.telnevan.i.base.BaseBean;

/**
 * The user's distribution account. showJoinDistribution is set by the model when the user has no
 * account yet; productId is the product bought to join.
 */
public class MyDistributionAccountInfo extends BaseBean {
    /**
     * Read when showJoinDistribution is set, to offer the product that joins.
     */
    public String productId;
    public String invitationCode;
    public boolean showJoinDistribution;
}

package cn.com.telnevan.i.bean.my_account.distribution;

import cn.com.telnevan.i.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * The top distributors.
 */
public class Rankings extends BaseBean {
    /**
     * Entries keep subordinateCount as text; parse it before comparing or adding counts.
     */
    public List<RankBean> rank;

    public static class RankBean implements Serializable {
        public long accountId;
        public String nick;
        /**
         * Shown as it is, so kept as text.
         */
        public String subordinateCount;
    }
}

/*
 * Same shape as ZKMyErrorsBean, with the ZKUserQuestion list named favoriteQuestions.
 */
package cn.com.telnevan.i.bean.zk;

import cn.com.telnevan.i.base.BaseBean;

import java.util.List;

public class ZKMyFavoritesBean extends BaseBean{

    public List<ZKUserQuestion> favoriteQuestions;
}

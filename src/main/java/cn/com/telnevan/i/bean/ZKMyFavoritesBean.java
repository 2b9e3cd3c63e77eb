/*
 * Wraps the user's list of saved questions, each tied to an account.
 */
package cn.com.telnevan.i.bean;

import cn.com.telnevan.i.base.BaseBean;

import java.util.List;

public class ZKMyFavoritesBean extends BaseBean {
    public List<ZKUserQuestion> favoriteQuestions;
}

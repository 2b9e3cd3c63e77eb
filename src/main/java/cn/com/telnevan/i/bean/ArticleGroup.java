package cn.com.telnevan.i.bean;

import cn.com.telnevan.i.base.BaseBean;

import java.util.List;

/**
 * A page of news articles.
 */
public class ArticleGroup extends BaseBean {
    /**
     * Items of this page; the success flags come from BaseBean.
     */
    public List<Article> articles;
}

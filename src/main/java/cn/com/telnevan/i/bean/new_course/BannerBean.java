package cn.com.telnevan.i.bean.new_course;

import cn.com.telnevan.i.base.BaseBean;
import cn.com.telnevan.i.bean.BannerData;

import java.util.List;

/**
 * The banners of a page position.
 */
public class BannerBean extends BaseBean {
    public List<BannerData> Data;
}

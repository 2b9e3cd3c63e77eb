/*
 * Holds Colleges lists under two separate keys, colleges and Data, each filled independently.
 */
package cn.com.telnevan.i.bean.products;

import cn.com.telnevan.i.base.BaseBean;

import java.util.List;

/**
 * 每年考核标准
 * 各个学校
 * 产品类别bean
 *
 */
@SuppressWarnings("all")
public class CollegesBean extends BaseBean {

    private static final long serialVersionUID = 1323587414L;

    public List<Colleges> colleges;
    public List<Colleges> Data;
}

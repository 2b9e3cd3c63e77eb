/*
 * Pairs a product code with its credit count, and declares an explicit no-argument constructor.
 */
package cn.com.telnevan.i.bean.products;

import java.io.Serializable;

/**
 * 每年考核标准
 * 各个学校
 * 产品类别bean
 *
 */
@SuppressWarnings("all")
public class Code implements Serializable {

    public String code;
    public int credit;//学分
    public Code(){}
}

/*
 * Empty subclass of BaseBean that adds no fields or methods.
 */
package cn.com.telnevan.i.bean.zk;

import cn.com.telnevan.i.base.BaseBean;

public class ZKCourser extends BaseBean{
}

/*
 * One question group: an int baseType, a title and its ZKQuestionsBean list. Unlike its siblings,
 * it does not extend BaseBean.
 */
package cn.com.telnevan.i.bean.zk;

import java.util.ArrayList;

public class ZKQTypeQsBean {

  public int baseType;
  public String title;
  public ArrayList<ZKQuestionsBean> questions;
}

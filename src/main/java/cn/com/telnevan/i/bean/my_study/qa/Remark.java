package cn.com.telnevan.i.bean.my_study.qa;

import java.io.Serializable;

/**
 * The teacher's remark on a question; nothing reads its fields.
 */
public class Remark implements Serializable {
}

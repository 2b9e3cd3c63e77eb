package cn.com.telnevan.i.bean.teacher;

import java.io.Serializable;

/**
 * A course a teacher gives; nothing reads its fields.
 */
public class Courses implements Serializable {
}

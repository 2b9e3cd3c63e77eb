/*
 * Serializable wrapper pairing a success flag with a list of TeacherBean entries.
 */
package cn.com.telnevan.i.bean.teacher;

import java.io.Serializable;
import java.util.List;

public class TeachersBean implements Serializable {

    private static final long serialVersionUID = 1758271609L;
    public boolean success;
    public List<TeacherBean> list;
}

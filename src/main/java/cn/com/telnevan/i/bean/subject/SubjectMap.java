/*
 * Serializable pair of Public item lists, one named Major and one named Public.
 */
package cn.com.telnevan.i.bean.subject;

import java.io.Serializable;
import java.util.List;

public class SubjectMap implements Serializable {
    private static final long serialVersionUID = 888L;
    public List<Public> Major;
    public List<Public> Public;
}

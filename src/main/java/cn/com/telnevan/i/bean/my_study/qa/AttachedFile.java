package cn.com.telnevan.i.bean.my_study.qa;

import java.io.Serializable;

/**
 * A file attached to a question or answer.
 */
public class AttachedFile implements Serializable {
    public String Title;
    public String Path;
}

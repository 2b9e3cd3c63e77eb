/*
 * Wraps SelectExamBean for a sectioned list: one constructor makes a header row from its text, the
 * other a data row.
 */
package cn.com.telnevan.i.bean.new_course;

import com.chad.library.adapter.base.entity.SectionEntity;

public class SelectExamBeanEntity extends SectionEntity<SelectExamBean> {

    public SelectExamBeanEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public SelectExamBeanEntity(SelectExamBean data) {
        super(data);
    }
}

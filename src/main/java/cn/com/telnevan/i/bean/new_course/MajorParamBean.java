/*
 * Response bean whose Data lists major entries of the same CourseParamItemBean shape, each with a
 * LevelId.
 */
package cn.com.telnevan.i.bean.new_course;

import cn.com.telnevan.i.base.BaseBean;

import java.util.List;

public class MajorParamBean extends BaseBean {

    /**
     * Data : [{"keyValue":"3","Id":"3","Title":"测试专业1","LevelId":"Level1","selectIndex":3},{"keyValue":"2","Id":"2","Title":"测试专业","LevelId":"Level1","selectIndex":3}]
     */
    public List<CourseParamItemBean> Data;

}

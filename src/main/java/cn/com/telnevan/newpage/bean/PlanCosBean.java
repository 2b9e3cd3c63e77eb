/*
 * Describes one course within a plan. equals and hashCode use only cosId, so two beans with the
 * same cosId count as one in a HashSet and match in List.contains, even when their names, plan or
 * class differ.
 */
package cn.com.telnevan.newpage.bean;

import java.util.Objects;

public class PlanCosBean {
    /**
     * 计划ID
     */
    public String planId;
    /**
     * 科目ID
     */
    public String cosId;
    /**
     * 课程编号
     */
    public String courseCode;
    /**
     * 科目名称
     */
    public String cosName;
    /**
     * 课程ID
     */
    public String cosCode;
    /**
     * 班级ID
     */
    public String classGradeId;

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof PlanCosBean)) return false;
        final PlanCosBean that = (PlanCosBean) o;
        return Objects.equals(cosId, that.cosId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(cosId);
    }

    public String getSubCosName() {

        // A name longer than 9 characters keeps its first 9 plus "..."; for example, a
        // 12-character name becomes 9 characters followed by the ellipsis. Null and shorter names
        // come back unchanged.
        if (cosName != null && cosName.length() > 9) {
            return cosName.substring(0, 9) + "...";
        } else {
            return cosName;
        }

    }

}

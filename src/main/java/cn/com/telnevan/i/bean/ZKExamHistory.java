/*
 * Holds one past exam record: its title, score, two time values and a question count.
 */
package cn.com.telnevan.i.bean;

import cn.com.telnevan.i.base.BaseBean;

public class ZKExamHistory extends BaseBean {


    /**
     * examTitle : 第四章检测
     * score : -1.0
     * userTime : 26880423
     * beginTime : 1490108402000
     * userQuestionNum : 1
     */

    public String paperTitle;
    public float score;
    //分数显示为负 的直接设置成0
    public float getScore() {
        // A stored -1.0, as in the sample above, is read back as 0.
        if(score < 0){
            return 0;
        }
        return score;
    }
    public long userTime;
    public long beginTime;
    public int userQuestionNum;
}

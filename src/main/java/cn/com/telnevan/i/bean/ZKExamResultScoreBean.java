/*
 * Wraps the score of a finished exam; a stored -1 is read back as 0.
 */
package cn.com.telnevan.i.bean;

import cn.com.telnevan.i.base.BaseBean;

public class ZKExamResultScoreBean extends BaseBean {

    //分数显示为负 的直接设置成0
    public float score;
    public float getScore() {
        if(score < 0){
            return 0;
        }
        return score;
    }

}

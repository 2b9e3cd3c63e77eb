/*
 * Score result whose getScore clamps negatives to 0 and truncates the rest, as ZKExamHistory does.
 */
package cn.com.telnevan.i.bean.zk;

import cn.com.telnevan.i.base.BaseBean;

public class ZKExamResultScoreBean extends BaseBean{

    public float score;
    public int getScore(){
        if(this.score<0){
            return 0;
        }
        return (int)score;
    }
}

/*
 * One exam history row listed by ZKMyExamHistoriesBean, with an int view of its float score.
 */
package cn.com.telnevan.i.bean.zk;

import cn.com.telnevan.i.base.BaseBean;

public class ZKExamHistory extends BaseBean{

    public String id;
    public String paperTitle;
    public long beginTime;
    public int questionCount;
    public int userQuestionNum;
    public float score;
    public long userTime;

    /**
     * A negative score clamps to 0, and any other value truncates toward zero, so 87.9 gives 87.
     */
    public int getScore(){
        if(this.score<0){
            return 0;
        }
        return (int)score;
    }
}

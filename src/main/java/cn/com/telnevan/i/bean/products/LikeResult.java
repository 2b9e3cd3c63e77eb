/*
 * Holds a counter reply. CounterBean keeps only count1 to count5, target, id and type, so other
 * keys in the sample, such as attenCount and viewCount, have no field here.
 */
package cn.com.telnevan.i.bean.products;

import cn.com.telnevan.i.base.BaseBean;

public class LikeResult extends BaseBean {


    /**
     * counter : {"count1":0,"cancelCount5":0,"inactivation":false,"joinCount3":0,"count2":0,"joinCount2":0,"concernCount3":0,"appointCount":0,"target":4,"cancelCount3":0,"joinCount5":0,"id":0,"cancelCount2":0,"cancelCount1":0,"count4":0,"deleted":false,"updateTime":1545026330000,"joinCount0":0,"cancelCount":0,"joinCount1":0,"type":2,"relId":0,"applyedCount":0,"concernCount4":0,"cancelCount4":0,"count5":20,"ordinal":-1,"attenCount":20,"concernCount2":0,"joinCount":0,"counterVers":["0:3430"],"count":20,"pmCount":0,"count3":0,"versCountType":"0:3430","viewCount":20,"concernCount1":0,"createTime":1545026330000,"code":"0","joinCount4":0,"applyCount":0,"id2":0,"inactiveCount":0,"amount":0}
     */

    public CounterBean counter;

    /**
     * In the sample, count5 is 20, count1 to count4 are 0, target is 4 and type is 2.
     */
    public static class CounterBean {
        public int count1;
        public int count2;
        public int count3;
        public int count4;
        public int count5;
        public int target;
        public int id;
        public int type;
    }


}

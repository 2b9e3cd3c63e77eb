/*
 * Plain data holder for one page of team members parsed from a server answer, with totalCount
 * beside the list; each member is Serializable and holds its id, nick and two counts.
 */
package cn.com.telnevan.i.bean.my_account.distribution;

import cn.com.telnevan.i.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the user's team members.
 */
public class MyTeam extends BaseBean {
    public int totalCount;
    public List<TeamMember> teamMember;

    public static class TeamMember implements Serializable {
        public long accountId;
        public String nick;
        public int subordinateCount;
        public int incomeCount;
    }
}

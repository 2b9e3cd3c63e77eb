/*
 * Gives the error-question pager one parse page per user question, each created from the question
 * and its index. setList replaces the pages and addList appends to them, and both notify the
 * pager.
 */
package cn.com.telnevan.i.adapter.zk;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.com.telnevan.i.bean.zk.ZKUserQuestion;
import cn.com.telnevan.i.fragment.zk.exam.question.ZKErrorQuestionParseFragment;

import java.util.ArrayList;
import java.util.List;

public class ZKMyErrorGroupAdapter extends FragmentPagerAdapter {

    List<ZKUserQuestion> mList = new ArrayList<>();

    public ZKMyErrorGroupAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return ZKErrorQuestionParseFragment.newInstance(mList.get(position), position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * Clears before adding; addList skips the clear, so earlier pages keep their positions.
     */
    public void setList(List<ZKUserQuestion> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void addList(List<ZKUserQuestion> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }
}

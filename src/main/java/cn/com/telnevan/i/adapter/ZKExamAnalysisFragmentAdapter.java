/*
 * Pages through exam questions for review, one fragment per question, in list order. setList
 * copies the given questions into the adapter's own list and notifies the pager.
 */
package cn.com.telnevan.i.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.com.telnevan.i.bean.ZKExamQuestionBean;
import cn.com.telnevan.i.fragment.exam.question.ZKResultQuestionFragment;
import cn.com.telnevan.i.fragment.exam.question.ZKResultTextQuestionFragment;

import java.util.ArrayList;

public class ZKExamAnalysisFragmentAdapter extends FragmentPagerAdapter {
    private ArrayList<ZKExamQuestionBean> mList = new ArrayList<>();

    public ZKExamAnalysisFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // base type 3: text question
        if (mList.get(position).baseType == 3) {
            // Here the page position equals the question index, so each fragment gets the total
            // count, its own index and its bean.
            fragment = ZKResultTextQuestionFragment.newInstance(mList.size(), position, mList.get(position));
        } else {
            fragment = ZKResultQuestionFragment.newInstance(mList.size(), position, mList.get(position));
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    public void setList(ArrayList<ZKExamQuestionBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * pos is a zero-based index into the copied list.
     */
    public ZKExamQuestionBean getZKExamQuestionBean(int pos) {
        return mList.get(pos);
    }

}

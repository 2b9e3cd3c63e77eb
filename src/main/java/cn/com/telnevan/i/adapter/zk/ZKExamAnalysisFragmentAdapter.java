/*
 * Supplies one result-review page per exam question to a ViewPager, picking the fragment class by
 * each question's baseType. setList replaces the whole question list and notifies the pager.
 * getItem then builds pages from that list, passing each fragment the total count, its index and
 * its question. getZKExamQuestionBean lets callers read the question behind a page without going
 * through the fragments.
 */
package cn.com.telnevan.i.adapter.zk;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.com.telnevan.i.bean.zk.ZKQuestionsBean;
import cn.com.telnevan.i.fragment.zk.exam.question.ZKBaseQuestionFragment;
import cn.com.telnevan.i.fragment.zk.exam.question.ZKResultMultipleQuestionFragment;
import cn.com.telnevan.i.fragment.zk.exam.question.ZKResultQuestionFragment;
import cn.com.telnevan.i.fragment.zk.exam.question.ZKResultTextQuestionFragment;
import cn.com.telnevan.i.fragment.zk.exam.question.resultcompound.ZKResultCompoundQuestionFragment;

import java.util.ArrayList;

public class ZKExamAnalysisFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Holds the questions in page order; position n shows mList.get(n).
     */
    private ArrayList<ZKQuestionsBean> mList = new ArrayList<>();

    public ZKExamAnalysisFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * baseType：1单选，2多选，3简答题，4复合题
     */
    @Override
    public Fragment getItem(int position) {
        ZKBaseQuestionFragment fragment;
        switch (mList.get(position).baseType){
            case 1://单选
                fragment = ZKResultQuestionFragment.newInstance(mList.size(),position,mList.get(position));
                break;

            case 2://多选
                fragment = ZKResultMultipleQuestionFragment.newInstance(mList.size(),position,mList.get(position));
                break;

            case 3://简答题
                fragment = ZKResultTextQuestionFragment.newInstance(mList.size(),position,mList.get(position));
                break;

            case 4://复合题
                fragment = ZKResultCompoundQuestionFragment.newInstance(mList.size(),position ,mList.get(position));
                break;

            // Any baseType outside 1 to 4 is shown with the single-choice result page.
            default:
                fragment = ZKResultQuestionFragment.newInstance(mList.size(),position,mList.get(position));
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    public void setList(ArrayList<ZKQuestionsBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public ZKQuestionsBean getZKExamQuestionBean(int pos){
        // Returns null for any pos at or past the end of the list instead of throwing.
        return mList != null && pos < mList.size() ? mList.get(pos):null;
    }
}

/*
 * Drives the exam pager: page 0 is a start page and each later page is one question, built by
 * baseType. The adapter acts as the start page's callback and forwards startExam and isStartExam
 * to the host's ZKExamFragmentAdapterCallback, so the start fragment never reaches the host
 * directly. It keeps a reference to the start fragment so the host can hide or disable its start
 * button. Question pages exist only after setData loads a list.
 */
package cn.com.telnevan.i.adapter.zk;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.com.telnevan.i.bean.zk.ZKQuestionsBean;
import cn.com.telnevan.i.fragment.zk.exam.ZKExamStartFragment;
import cn.com.telnevan.i.fragment.zk.exam.question.ZKMultipleQuestionFragment;
import cn.com.telnevan.i.fragment.zk.exam.question.ZKRadioQuestionFragment;
import cn.com.telnevan.i.fragment.zk.exam.question.ZKTextQuestionFragment;
import cn.com.telnevan.i.fragment.zk.exam.question.compound.ZKCompoundQuestionFragment;

import java.util.ArrayList;

/**
 * 智库考试Fragment的适配器
 */
public class ZKExamFragmentAdapter extends FragmentPagerAdapter implements ZKExamStartFragment.ZKStartFragmentCallback {

    private   ZKExamFragmentAdapterCallback mCallback;
    /**
     * Cached start page, refreshed in instantiateItem; it is null until page 0 is first created,
     * and the button methods below do nothing while it is null.
     */
    private ZKExamStartFragment mStartExamFragment ;
    private ArrayList<ZKQuestionsBean> mList = new ArrayList<>();

    public ZKExamFragmentAdapter(FragmentManager fm,ZKExamFragmentAdapterCallback callback) {
        super(fm);
        mCallback = callback;
    }

    /**
     * 第0页为开始考试页，之后为考题
     * baseType：1单选，2多选，3简答题，4复合题
     */
    @Override
    public Fragment getItem(int position) {

        Fragment f = null;
        if (position == 0) { // 开始考试的Fragment
            if(mStartExamFragment == null){
                mStartExamFragment = ZKExamStartFragment.newInstance();
                mStartExamFragment.setCallback(this);
            }
            f = mStartExamFragment;

        }else { //考题的Fragment
            // Page p shows question p-1, since page 0 is taken by the start page; the fragment
            // still receives p as its number and mList.size() as the total.
            switch (mList.get(position-1).baseType){
                case 1://单选
                    f = ZKRadioQuestionFragment.newInstance(mList.size(),position,mList.get(position-1));
                    break;

                case 2://多选
                    f = ZKMultipleQuestionFragment.newInstance(mList.size(),position,mList.get(position-1));
                    break;

                case 3://简答题
                    f = ZKTextQuestionFragment.newInstance(mList.size(),position,mList.get(position-1));
                    break;

                case 4://复合题
                    f = ZKCompoundQuestionFragment.newInstance(mList.size(),position,mList.get(position-1));
                    break;

                // An unknown baseType gets a blank Fragment rather than a question page.
                default:
                    f = new Fragment();
                    break;
            }
        }

        return f;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FragmentPagerAdapter can hand back a fragment the FragmentManager already holds, for
        // example after recreation, without calling getItem, so the cached reference and its
        // callback are rebound here.
        Object item = super.instantiateItem(container, position);
        if (position == 0 && item instanceof ZKExamStartFragment) {
            mStartExamFragment = (ZKExamStartFragment) item;
            mStartExamFragment.setCallback(this);
        }
        return item;
    }

    @Override
    public int getCount() {
        // There is always one more page than questions: 0 questions give only the start page, 3
        // questions give 4 pages.
        return mList.size() == 0 ? 1 : mList.size() + 1;
    }

    // 开始考试的回调方法
    @Override
    public void startExam() {
        mCallback.startExam();
    }

    // 是否考试中
    @Override
    public boolean isStartExam() {
        return mCallback.isStartExam();
    }

    public void setData(ArrayList<ZKQuestionsBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void hideStartButton(){
        if(mStartExamFragment != null)
            mStartExamFragment.hideStartButton();
    }

    public void setStartExamButtonEnabled(boolean enabled){
        if(mStartExamFragment != null)
            mStartExamFragment.setStartExamButtonEnabled(enabled);
    }


    public ZKQuestionsBean getZKExamQuestionBean(int pos){
        // Indexes the question list directly, so pos is a question index, not a pager position.
        return mList.get(pos);
    }

    public interface ZKExamFragmentAdapterCallback{
        void startExam();
        boolean isStartExam();
    }
}

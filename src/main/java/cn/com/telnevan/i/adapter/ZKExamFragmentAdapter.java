/*
 * Drives an exam pager whose first page is a start screen and whose later pages are questions.
 * Page 0 is a single ZKExamStartFragment created on first request; its start calls come back to
 * this adapter, which forwards them to the callback given in the constructor. Question pages pick
 * a fragment class from the question's baseType. hideStartButton and setStartExamButtonEnabled act
 * on that cached start page and do nothing until it has been created.
 */
package cn.com.telnevan.i.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.com.telnevan.i.bean.ZKExamQuestionBean;
import cn.com.telnevan.i.fragment.exam.ZKExamStartFragment;
import cn.com.telnevan.i.fragment.exam.question.ZKMultipleQuestionFragment;
import cn.com.telnevan.i.fragment.exam.question.ZKRadioQuestionFragment;
import cn.com.telnevan.i.fragment.exam.question.ZKTextQuestionFragment;

import java.util.ArrayList;

public class ZKExamFragmentAdapter extends FragmentPagerAdapter implements ZKExamStartFragment.ZKStartFragmentCallback {
    private ZKExamFragmentAdapterCallback mCallback;
    private ArrayList<ZKExamQuestionBean> mList = new ArrayList<>();
    /**
     * Kept so the start page is built once and so the adapter can change its button later.
     */
    private ZKExamStartFragment mStartExamFragment;

    public ZKExamFragmentAdapter(FragmentManager fm, ZKExamFragmentAdapterCallback callback) {
        super(fm);
        mCallback = callback;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        if (position == 0) {
            if (mStartExamFragment == null) {
                mStartExamFragment = ZKExamStartFragment.newInstance();
                mStartExamFragment.setCallback(this);
            }
            fragment = mStartExamFragment;
        } else {
            // page 0 is the start page, so questions are shifted by one
            switch (mList.get(position - 1).baseType) {
                case 1:
                    // The fragment gets the page position, so the first question receives 1 while
                    // its bean comes from index 0.
                    fragment = ZKRadioQuestionFragment.newInstance(mList.size(), position, mList.get(position - 1));
                    break;
                case 2:
                    fragment = ZKMultipleQuestionFragment.newInstance(mList.size(), position, mList.get(position - 1));
                    break;
                case 3:
                    fragment = ZKTextQuestionFragment.newInstance(mList.size(), position, mList.get(position - 1));
                    break;
                default:
                    // A baseType other than 1, 2 or 3 yields an empty placeholder fragment.
                    fragment = new Fragment();
                    break;
            }
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // With no questions only the start page exists; with 3 questions there are 4 pages.
        return mList.size() == 0 ? 1 : mList.size() + 1;
    }


    @Override
    public void startExam() {
        mCallback.startExam();
    }

    @Override
    public boolean isSrartExam() {
        return mCallback.isStartExam();
    }

    public void setData(ArrayList<ZKExamQuestionBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void hideStartButton() {
        if (mStartExamFragment != null) {
            mStartExamFragment.hideStartButton();
        }
    }

    public void setStartExamButtonEnabled(boolean enabled) {
        if (mStartExamFragment != null) {
            mStartExamFragment.setStartExamButtonEnabled(enabled);
        }
    }

    /**
     * pos is a list index, not a page position; page p holds the question at p - 1.
     */
    public ZKExamQuestionBean getZKExamQuestionBean(int pos) {
        return mList.get(pos);
    }

    public interface ZKExamFragmentAdapterCallback {
        void startExam();

        boolean isStartExam();
    }

}

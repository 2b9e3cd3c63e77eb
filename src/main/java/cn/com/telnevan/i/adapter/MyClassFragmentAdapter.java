/*
 * Builds the tab pages of a class view from the plugin list the caller passes in. The constructor
 * keeps only plugins whose code is one of three known service codes. It orders them courseware,
 * then exam, then Q&A, and overwrites each name with a fixed tab label. getCount and getPageTitle
 * read that filtered list, and getItem turns an entry into a fragment through builderFragment. The
 * courseware fragment receives the class id, auth source type, expiry timestamp and class name;
 * the exam and Q&A fragments are created without arguments.
 */
package cn.com.telnevan.i.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.com.telnevan.i.base.BaseFragment;
import cn.com.telnevan.i.bean.my_study.Plugin;
import cn.com.telnevan.i.fragment.my_study.child.ExamListFragment;
import cn.com.telnevan.i.fragment.my_study.child.ResourceDownLoadFragment;
import cn.com.telnevan.i.fragment.my_study.child.cws.CoursewarePlayFragmet;
import cn.com.telnevan.i.fragment.my_study.child.qa.QuestionAnswerListFragment;

import java.util.ArrayList;
import java.util.List;

public class MyClassFragmentAdapter extends FragmentPagerAdapter {

    private int authSourceType;
    private long expireTimestamp;
    private String className;
    private String classId;
    /**
     * Holds the filtered, reordered plugins. Its size is the page count, and plugins with any
     * other code never appear.
     */
    private List<Plugin> mPluginList;
    private CoursewarePlayFragmet mCoursewarePlayFragmet;
    private ExamListFragment mExamListFragment;
    private QuestionAnswerListFragment mQuestionAnswerListFragment;
    private ResourceDownLoadFragment mResourceDownLoadFragment;

    public MyClassFragmentAdapter(FragmentManager fm, String classId, List<Plugin> list, int authSourceType, long expireTimestamp, String className) {
        super(fm);
        this.classId = classId;
        this.authSourceType = authSourceType;
        this.className = className;
        this.expireTimestamp = expireTimestamp;
        // Three passes over the input fix the tab order whatever the input order is. A code that
        // appears twice yields two tabs, and the caller's Plugin objects are renamed in place.
        mPluginList = new ArrayList<>();
        //重新排序
        for (Plugin plugin : list) {
            if (plugin.code.equals("cws_remoteService")) {
                plugin.name = "课件点播";
                mPluginList.add(plugin);
            }
        }
        for (Plugin plugin : list) {
            if (plugin.code.equals("exam_remoteService")) {
                plugin.name = "考试测评";
                mPluginList.add(plugin);
            }
        }
        for (Plugin plugin : list) {
            if (plugin.code.equals("qa_remoteService")) {
                plugin.name = "互动答疑";
                mPluginList.add(plugin);
            }
        }

    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // Positions 0 to 2 build a new fragment for that plugin, replacing the cached field.
        // Higher positions occur only when duplicate codes give more than three tabs. They return
        // the cached courseware fragment, creating it first if needed.
        switch (position) {
            case 0:
                fragment = builderFragment(mPluginList.get(position));
                break;
            case 1:
                fragment = builderFragment(mPluginList.get(position));
                break;
            case 2:
                fragment = builderFragment(mPluginList.get(position));
                break;
            default: {
                if (mCoursewarePlayFragmet == null) {
                    mCoursewarePlayFragmet = CoursewarePlayFragmet.newInstance(classId, authSourceType, expireTimestamp, className);
                }
                fragment = mCoursewarePlayFragmet;
                break;
            }
        }
        return fragment;
    }

    /**
     * Maps a plugin code to its fragment and stores it in the matching field, so the latest
     * instance of each kind stays reachable.
     */
    private Fragment builderFragment(Plugin plugin) {
        BaseFragment fragment;
        if (plugin.code.equals("cws_remoteService")) {
            mCoursewarePlayFragmet = CoursewarePlayFragmet.newInstance(classId, authSourceType, expireTimestamp, className);
            fragment = mCoursewarePlayFragmet;
        } else if (plugin.code.equals("exam_remoteService")) {
            mExamListFragment = ExamListFragment.newInstance();
            fragment = mExamListFragment;
        } else if (plugin.code.equals("qa_remoteService")) {
            mQuestionAnswerListFragment = QuestionAnswerListFragment.newInstance();
            fragment = mQuestionAnswerListFragment;

        }
        else {
            if (mCoursewarePlayFragmet == null) {
                mCoursewarePlayFragmet = CoursewarePlayFragmet.newInstance(classId, authSourceType, expireTimestamp, className);
            }
            fragment = mCoursewarePlayFragmet;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mPluginList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mPluginList.get(position).name;
    }
}

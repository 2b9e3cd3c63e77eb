package cn.com.telnevan.i.fragment.information;

import cn.com.telnevan.i.base.BaseFragment;

/**
 * Stands in for the missing news pager of the older news screens. Its only caller,
 * InformationArticleActivity, looks it up by type and calls none of its members.
 */
public class InformationFragment extends BaseFragment {
}

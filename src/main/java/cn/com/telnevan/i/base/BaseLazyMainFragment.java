package cn.com.telnevan.i.base;

/**
 * Base of the main screen's tab fragments, which load their content in onLazyInitView when the
 * tab is first shown.
 */
public class BaseLazyMainFragment extends BaseFragment {
}

/*
 * Search page that reads a query from the text field and hands it, together with its own recycler
 * view, to the host ZKSubjectListActivity. It then shows content or an empty state, depending on
 * the boolean the activity returns. The search text button instead asks the activity to notify
 * both subject lists and then pops this fragment. Both paths cast getActivity, so the host must be
 * a ZKSubjectListActivity.
 */
package cn.com.telnevan.i.fragment.zk.subject;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.zk.ZKSubjectListActivity;
import cn.com.telnevan.i.base.BaseFragment;
import cn.com.telnevan.i.utils.KeyboardUtils;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;
import cn.com.telnevan.i.view.MultiStatusLayout;

public class ZKSubjectSearchFragment extends BaseFragment {
  private LoadMoreRecyclerView mRecyclerView;
  private EditText mSearchInput;
  private TextView mTextSearch;
  private MultiStatusLayout mMultiStatusLayout;


  public static ZKSubjectSearchFragment newInstance() {
    Bundle args = new Bundle();
    ZKSubjectSearchFragment fragment = new ZKSubjectSearchFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.zk_fragment_subject_search, container, false);

    mRecyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.recycle_view);
    mSearchInput = (EditText) view.findViewById(R.id.edit_search_input);
    mTextSearch = (TextView) view.findViewById(R.id.text_search);
    mMultiStatusLayout = (MultiStatusLayout) view.findViewById(R.id.multi_status_layout);

    mRecyclerView.setLinearLayoutManager(false);
    // Starts in the empty state until a search returns success.
    mMultiStatusLayout.showEmpty();
    mTextSearch.setOnClickListener(v -> {
      ((ZKSubjectListActivity) getActivity()).notifyMajorAndPublic();
      pop();
    });

    // Returning true consumes only the Enter key-down; every other key event, including Enter
    // key-up, falls through to the field's normal handling.
    mSearchInput.setOnKeyListener((v, keyCode, event) -> {
      boolean isSearch = false;
      //只在按下时响应，防止该事件响应两次
      if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
        // The query is trimmed, so input made only of spaces counts as empty in doSearch and shows
        // the toast.
        doSearch(mSearchInput.getText().toString().trim());
        KeyboardUtils.hideSoftInput(mSearchInput, getContext());
        isSearch = true;
      }
      return isSearch;
    });
    return view;
  }

  private void doSearch(String temp) {
    if (TextUtils.isEmpty(temp)) {
      showToast("搜索内容不能为空");
    } else {
      // Both views are assigned in onCreateView; this guard stops a search from running before
      // then.
      if (mMultiStatusLayout == null || mRecyclerView == null) {
        return;
      }

      // The activity fills the recycler view itself, and its result picks the state: for example,
      // false leaves the empty view showing.
      boolean success = ((ZKSubjectListActivity) getActivity()).doSearch(temp, mRecyclerView);
      if (success) {
         mMultiStatusLayout.showContent();
      } else {
         mMultiStatusLayout.showEmpty();
      }
    }
  }
}

/*
 * Runs a course search screen that switches one RecyclerView among three adapters: hot and history
 * searches, keyword suggestions while typing, and search results. User actions call
 * requestHotSearch, requestKeywordTitle or search, which go through sendMsg to mainHandler, whose
 * handleMessage then calls the matching presenter request. The presenter answers through the
 * CourseSearchContract.View methods, and each of them sets the adapter it needs, the refresh flags
 * and the MultiStatusLayout state. Because sendMsg first drops every pending message, only the
 * latest request still queued reaches the presenter.
 */
package cn.com.telnevan.i.fragment.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.CoursePresentationActivity;
import cn.com.telnevan.i.adapter.CourseHotSearchAdapter;
import cn.com.telnevan.i.adapter.CourseKeywordTitleAdapter;
import cn.com.telnevan.i.adapter.new_course.CourseSearchResultAdapter;
import cn.com.telnevan.i.base.BaseBackFragment;
import cn.com.telnevan.i.bean.CourseKeywordTitle;
import cn.com.telnevan.i.bean.new_course.NewCourseBean;
import cn.com.telnevan.i.contract.CourseSearchContract;
import cn.com.telnevan.i.listener.OnItemClickListener;
import cn.com.telnevan.i.presenter.CourseSearchPresenter;
import cn.com.telnevan.i.utils.KeyboardUtils;
import cn.com.telnevan.i.view.LastInputEditText;
import cn.com.telnevan.i.view.MultiStatusLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class CourseSearchFragment extends BaseBackFragment implements CourseSearchContract.View {
    private LastInputEditText editKeyword;
    private ImageView imgDelete;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private MultiStatusLayout multiStatusLayout;
    /**
     * Assigned only in setPresenter; every request path reads it inside handleMessage, so it must
     * be set before the first posted message runs.
     */
    private CourseSearchContract.Presenter presenter;

    private View mImgBack, mTxtSearch;
    private ImageView img_back;
    private CourseSearchResultAdapter resultAdapter;
    private CourseKeywordTitleAdapter titleAdapter;
    private CourseHotSearchAdapter hotAdapter;
    private DividerItemDecoration dividerItemDecoration;
    /**
     * Argument key for whether the back icon is shown; initView reads it.
     */
    public static String IS_BACK = "isback";

    private static final int MSG_KEYWORD_TITLE = 1;
    private static final int MSG_HOT_KEYOWRD = 2;
    private static final int MSG_SERACH = 3;
    /**
     * Turns the three message codes into presenter calls; msg.obj carries the keyword for the
     * keyword-title and search codes and is not read for hot search.
     */
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_KEYWORD_TITLE:
                    String keyword = (String) msg.obj;
                    presenter.requestKeywordTitle(keyword);
                    break;
                case MSG_HOT_KEYOWRD:
                    presenter.requestHotSearch();
                    break;
                case MSG_SERACH:
                    String searchTxt = (String) msg.obj;
                    presenter.requestSearchResult(searchTxt);
                    break;
            }
        }
    };

    public static CourseSearchFragment newInstance(String className, boolean isBack) {
        Bundle args = new Bundle();
        args.putString("class_name", className);
        args.putBoolean(IS_BACK, isBack);
        CourseSearchFragment fragment = new CourseSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void requestHotSearch() {

        sendMsg(MSG_HOT_KEYOWRD);
    }

    private void requestKeywordTitle(String keyword) {
        sendMsg(MSG_KEYWORD_TITLE, keyword);
    }

    /**
     * Hides the keyboard before queueing the search; the text field is not changed here.
     */
    private void search(String keyword) {
        KeyboardUtils.hideSoftInput(editKeyword, getContext());


        sendMsg(MSG_SERACH, keyword);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_search, container, false);
        bindView(view);
        initView();
        // The new presenter is not kept here; the presenter field is assigned only in
        // setPresenter.
        new CourseSearchPresenter(this);

        // Arguments must be set, as newInstance does, or this throws. With no class name the
        // screen starts on hot searches. Otherwise setText fires the text watcher, which queues a
        // keyword-title request, and search then replaces it because sendMsg drops pending
        // messages, so only the search reaches the presenter; swapping these two calls would leave
        // the title request instead.
        String className = getArguments().getString("class_name");
        if (TextUtils.isEmpty(className)) {
            requestHotSearch();
        } else {
            editKeyword.setText(className);
            search(className);
        }


        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        try {
            Handler handler = new Handler();
            // The keyboard is opened after a 400 ms delay and not straight away. If the fragment
            // is detached by then, the keyboard is left closed.
            handler.postDelayed(() -> {
                Context context = getContext();
                if (context == null) {
                    return;
                }
                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInputFromWindow(editKeyword.getWindowToken(), 0, 0);
                editKeyword.requestFocus();
            }, 400);

        } catch (Exception e) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any exception here, such as from a null context, is caught and ignored.
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(editKeyword.getWindowToken(), 0);
        } catch (Exception e) {

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


    private void initView() {
        // Also reads the arguments bundle; IS_BACK false or absent hides the back icon.
        if (getArguments().getBoolean(IS_BACK)) {
            img_back.setVisibility(View.VISIBLE);
        } else {
            img_back.setVisibility(View.GONE);
        }
        //无结果
        multiStatusLayout.setEmptyImage(R.mipmap.poor_man);


        // Hidden at start; the text watcher shows it once the field has text.
        imgDelete.setVisibility(View.GONE);
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text runs afterTextChanged, which hides this icon and queues a
                // keyword-title request for the empty string.
                editKeyword.setText("");
            }
        });

        editKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; other actions return false and
                // get the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    clickSearch();
                    return true;
                }
                return false;
            }
        });

        editKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including setText calls from code, queues a keyword-title request,
                // replacing any message still pending.
                requestKeywordTitle(s.toString());

                if (TextUtils.isEmpty(s.toString())) {
                    imgDelete.setVisibility(View.GONE);
                } else {
                    imgDelete.setVisibility(View.VISIBLE);
                }
            }
        });

        // Pull-to-refresh reruns the search for the current text; it is switched on only by
        // refreshSearchResult.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                String keyword = editKeyword.getText().toString();

                CourseSearchFragment.this.search(keyword);
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The next page arrives in showNextSearchResult, which appends it after the
                // current items.
                presenter.requestNextSearchResult();
            }
        });
        // Both gestures start off; each show method sets them again for the list it puts on
        // screen.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);

        // Retry reads the field again, so it searches for whatever text is there now.
        multiStatusLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSearch();
            }
        });

        dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);


        hotAdapter = new CourseHotSearchAdapter();
        // setText queues a keyword-title request before search runs, and the search message
        // replaces it.
        hotAdapter.setOnTagClickListener(keyword -> {
            editKeyword.setText(keyword);
            showLoading();

            search(keyword);
        });
        hotAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // canClear is checked first, so a section with both flags clears all history
                // instead of deleting one entry; the adapter position is passed as the entry
                // index.
                CourseHotSearchAdapter.MySection mySection = (CourseHotSearchAdapter.MySection) hotAdapter.getItem(position);
                if (mySection.canClear) {
                    presenter.clearHistory();
                } else if (mySection.canDelete) {
                    presenter.deleteHistory(position);
                }
            }
        });


        titleAdapter = new CourseKeywordTitleAdapter(getContext());
        titleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v, RecyclerView.ViewHolder holder) {
                // Picking a suggestion puts its name in the field and searches it; as with hot
                // tags, the title request from setText is replaced by the search.
                CourseKeywordTitle.ProductItem item = (CourseKeywordTitle.ProductItem) titleAdapter.getItemData(position);
                editKeyword.setText(item.name);
                showLoading();

                search(item.name);
            }
        });


        resultAdapter = new CourseSearchResultAdapter(getContext());
        resultAdapter.setOnItemClickListener((position, v, holder) -> {
            // The three extras come from the tapped result; Type is sent as a string by appending
            // an empty string.
            Intent intent = new Intent(getActivity(), CoursePresentationActivity.class);
            intent.putExtra("EXTRA_CLASS_GRADE_ID", ((NewCourseBean) resultAdapter.getItemData(position)).ClassGradeId);
            intent.putExtra("EXTRA_ROOM_TYPE_ID", ((NewCourseBean) resultAdapter.getItemData(position)).RoomTypeId);
            intent.putExtra("EXTRA_TYPE", ((NewCourseBean) resultAdapter.getItemData(position)).Type + "");
            startActivity(intent);

        });
    }


    /**
     * Removing all callbacks and messages first means at most one request waits in the queue; for
     * example, a keyword-title message still queued when search runs is dropped and only the
     * search is handled.
     */
    private void sendMsg(int what, String obj) {
        mainHandler.removeCallbacksAndMessages(null);

        Message message = mainHandler.obtainMessage(what);
        message.obj = obj;
        mainHandler.sendMessage(message);

    }

    /**
     * Same as the other overload but leaves msg.obj null, which only the hot-search code
     * tolerates.
     */
    private void sendMsg(int what) {
        mainHandler.removeCallbacksAndMessages(null);

        Message message = mainHandler.obtainMessage(what);

        mainHandler.sendMessage(message);

    }

    private void finishView(View v) {
        getActivity().onBackPressed();
    }

    private void clickSearch() {
        showLoading();
        search(editKeyword.getText().toString());
    }


    @Override
    public void setPresenter(CourseSearchContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Returns early when the views are not bound. An empty list is passed to setNewData as null,
     * so null and empty are shown alike.
     */
    @Override
    public void showHotSearchList(List<CourseHotSearchAdapter.MySection> result) {

        if (multiStatusLayout == null) {
            return;
        }
        multiStatusLayout.showContent();
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);

        recyclerView.setAdapter(hotAdapter);

        if (result == null || result.size() == 0) {
            hotAdapter.setNewData(null);

        } else {
            hotAdapter.setNewData(result);
        }

    }

    /**
     * A null list falls back to hot searches; an empty but non-null list is shown as no
     * suggestions.
     */
    @Override
    public void showKeywordTitle(List<CourseKeywordTitle.ProductItem> result) {
        multiStatusLayout.showContent();
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);


        recyclerView.setAdapter(titleAdapter);
        if (result == null) {
            requestHotSearch();
        } else {
            titleAdapter.setData(result);
        }


    }

    /**
     * Shows the first page of results with pull-to-refresh on, while load-more stays off and is
     * marked finished.
     */
    @Override
    public void refreshSearchResult(List<NewCourseBean> courseList) {
        multiStatusLayout.showContent();
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setLoadmoreFinished(true);

        recyclerView.setAdapter(resultAdapter);
        resultAdapter.setData(courseList);
    }

    @Override
    public void showNextSearchResult(List<NewCourseBean> courseList) {
        // Inserts at the current item count, so the new page follows the existing results.
        resultAdapter.addItems(courseList, resultAdapter.getItemCount());
    }

    @Override
    public void showNoSearchResult() {
        multiStatusLayout.showEmpty();
    }

    @Override
    public void showNoMoreSearchResult() {
        refreshLayout.setLoadmoreFinished(true);
    }

    @Override
    public void closeRefreshing() {
        // Only a running refresh is finished, so calling this when idle does nothing;
        // closeLoadingmore works the same way for load-more.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }

    }

    @Override
    public void closeLoadingmore() {
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
    }

    @Override
    public void showSearchError() {
        // Shows an empty result list behind the error view; its retry button then runs
        // clickSearch.
        recyclerView.setAdapter(resultAdapter);
        resultAdapter.setData(null);
        if (multiStatusLayout != null)
            multiStatusLayout.showError();
    }

    @Override
    public void showLoading() {
        multiStatusLayout.showLoading();
    }


    private void bindView(View view) {
        editKeyword = view.findViewById(R.id.edit_keyword);
        imgDelete = view.findViewById(R.id.img_delete);
        recyclerView = view.findViewById(R.id.recycler_view);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        multiStatusLayout = view.findViewById(cn.com.telnevan.zk.R.id.multi_status_layout);
        // img_back and mImgBack point at the same view; the second carries the back click, which
        // asks the activity to handle back.
        img_back = view.findViewById(R.id.img_back);
        mImgBack = view.findViewById(R.id.img_back);
        mTxtSearch = view.findViewById(R.id.txt_search);

        mImgBack.setOnClickListener(v -> {
            finishView(v);
        });

        mTxtSearch.setOnClickListener(v -> {
            clickSearch();
        });
    }


}

/*
 * Runs the course search screen. A single RecyclerView swaps among three adapters: a hot-search
 * and history list, keyword suggestions while the user types, and paged results after a search.
 * Every suggestion, hot-list and search request passes through mainHandler by way of sendMsg,
 * which first drops anything still queued, so only the latest request reaches the presenter. The
 * presenter answers through the View methods below. A subject-change event from RxBus starts a
 * fresh search until onDestroyView ends that subscription.
 */
package cn.com.telnevan.i.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.CoursePresentationActivity;
import cn.com.telnevan.i.adapter.CourseHotSearchAdapter;
import cn.com.telnevan.i.adapter.CourseKeywordTitleAdapter;
import cn.com.telnevan.i.adapter.new_course.CourseSearchResultAdapter;
import cn.com.telnevan.i.base.BaseBackFragment;
import cn.com.telnevan.i.bean.new_course.NewCourseBean;
import cn.com.telnevan.i.bean.CourseKeywordTitle;
import cn.com.telnevan.i.contract.CourseSearchContract;
import cn.com.telnevan.i.event.SubjectChangeEvent;
import cn.com.telnevan.i.listener.OnItemClickListener;
import cn.com.telnevan.i.presenter.CourseSearchPresenter;
import cn.com.telnevan.i.utils.CatcheUtils;
import cn.com.telnevan.i.utils.KeyboardUtils;
import cn.com.telnevan.i.utils.RxBus;
import cn.com.telnevan.i.view.LastInputEditText;
import cn.com.telnevan.i.view.MultiStatusLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class ZKCourseSearchFragment extends BaseBackFragment implements CourseSearchContract.View {
    public static final String TAG = "ZKCourseSearchFragment";
    /**
     * This is the argument key for the flag that shows or hides the back arrow in initView.
     */
    public static String IS_BACK = "isback";


    @BindView(R.id.multi_status_layout)
    MultiStatusLayout multiStatusLayout;
    @BindView(R.id.edit_keyword)
    LastInputEditText editKeyword;
    @BindView(R.id.img_delete)
    ImageView imgDelete;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private Unbinder unbinder;

    private DividerItemDecoration dividerItemDecoration;
    private CourseHotSearchAdapter hotAdapter;
    private CourseKeywordTitleAdapter titleAdapter;
    private CourseSearchResultAdapter resultAdapter;

    /**
     * Message codes for mainHandler, one per presenter request: keyword suggestions, hot list and
     * search.
     */
    private static final int MSG_KEYWORD_TITLE = 1, MSG_HOT_KEYOWRD = 2, MSG_SERACH = 3;

    private CourseSearchContract.Presenter presenter;

    /**
     * A non-empty class_name makes onViewCreated hide view_bar and search it at once; an empty or
     * null one shows the hot list instead. isBack controls the back arrow.
     */
    public static ZKCourseSearchFragment newInstance(String class_name, boolean isBack) {
        Bundle args = new Bundle();
        args.putString("class_name", class_name);
        args.putBoolean(IS_BACK, isBack);
        ZKCourseSearchFragment fragment = new ZKCourseSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Built with no Looper argument, so it runs on the Looper of the creating thread. msg.obj
     * carries the text for suggestion and search requests.
     */
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_KEYWORD_TITLE:
                    String key = (String) msg.obj;
                    presenter.requestKeywordTitle(key);
                    break;
                case MSG_HOT_KEYOWRD:
                    presenter.requestHotSearch();
                    break;
                case MSG_SERACH:
                    String text = (String) msg.obj;
                    presenter.requestSearchResult(text);
                    break;
            }
        }
    };

    private void requestHotSearch() {
        sendMsg(MSG_HOT_KEYOWRD);
    }

    private void requestKeywordTitle(String key) {
        sendMsg(MSG_KEYWORD_TITLE, key);
    }

    /**
     * Hides the keyboard before queuing the request. The text is not checked, so an empty box
     * still queues a search for an empty string.
     */
    private void search(String key) {
        Logger.t(TAG).i("search " + key);

        KeyboardUtils.hideSoftInput(editKeyword, getContext());
        sendMsg(MSG_SERACH, key);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Logger.t(TAG).i("onCreateView" );
        // Binding must come before initView, which reads the bound views. unbinder is kept so that
        // onDestroyView can release them.
        View view = inflater.inflate(R.layout.activity_search, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Logger.t(TAG).i("onViewCreated");
        super.onViewCreated(view, savedInstanceState);

        // initEvent subscribes first, and then the presenter is built with this view. presenter is
        // set only through setPresenter, so the handler messages queued below rely on that
        // callback having run.
        initEvent();
        new CourseSearchPresenter(this);
        // getArguments is read without a null check, so the fragment must be created through
        // newInstance.
        String class_name = getArguments().getString("class_name");
        if (TextUtils.isEmpty(class_name)) {
            requestHotSearch();
        } else {
            view_bar.setVisibility(View.GONE);
            // setText fires the TextWatcher, which queues a suggestion request. search then calls
            // sendMsg, which removes that message, so only the search runs.
            editKeyword.setText(class_name);
            search(class_name);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Ends every subscription that initEvent registered under this fragment.
        RxBus.getDefault().unSubscribe(this);
    }

    /**
     * search from outer class
     *
     * @param class_name
     */
    public void doSearch(String class_name) {
        // Needs the view to exist, since editKeyword is a bound view. As in onViewCreated, the
        // suggestion request from setText is replaced by the search.
        editKeyword.setText(class_name);
        search(class_name);
    }

    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.view_bar)
    View view_bar;

    private void initView() {
        boolean is_back = getArguments().getBoolean(IS_BACK);

        if (is_back) {
            img_back.setVisibility(View.VISIBLE);
        } else {
            img_back.setVisibility(View.GONE);
        }
        multiStatusLayout.setEmptyImage(R.mipmap.ic_no_events);
        // The clear button starts hidden; the TextWatcher shows it once the box holds text.
        imgDelete.setVisibility(View.GONE);
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editKeyword.setText("");
            }
        });
        editKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Returning false for other actions leaves
                // them to the default editor handling.
                boolean search_done_visible = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    clickSearch();
                    search_done_visible = true;
                }
                return search_done_visible;
            }
        });
        editKeyword.addTextChangedListener(new TextWatcher() {
            // Holds the text from before the change, which afterTextChanged compares against to
            // skip changes that leave the text the same.
            private String beforeStr;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeStr = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.t(TAG).i("afterTextChanged" + s.toString());
                // An empty box always queues a suggestion request for the empty string, even if it
                // was already empty. A non-empty box skips the request when the text equals
                // beforeStr, for example after setText with the current text.
                if (TextUtils.isEmpty(s.toString())) {
                    imgDelete.setVisibility(View.GONE);
                } else {
                    imgDelete.setVisibility(View.VISIBLE);
                    if (s.toString().equals(beforeStr))
                        return;
                }
                requestKeywordTitle(s.toString());
            }
        });
        // Pull-to-refresh reruns the search for the current text through the handler.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                String text = editKeyword.getText().toString();
                search(text);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Goes straight to the presenter rather than through mainHandler, so sendMsg never
                // drops a load-more.
                presenter.requestNextSearchResult();
            }
        });
        // Both gestures stay off until refreshSearchResult turns them on for a result list.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);


        // Retry repeats the search with whatever text is in the box.
        multiStatusLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSearch();
            }
        });

        // Shared divider: the hot and suggestion lists add it, and the result list removes it.
        dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        hotAdapter = new CourseHotSearchAdapter();
        hotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseHotSearchAdapter.MySection item = hotAdapter.getItem(position);
                // Section headers are ignored; an item click fills the box and searches that
                // item's title.
                if (!item.isHeader) {
                    editKeyword.setText(item.t.title);
                    showLoading();
                    search(item.t.title);
                }
            }
        });
        hotAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CourseHotSearchAdapter.MySection item = hotAdapter.getItem(position);
                // canClear is checked first, so an item with both flags clears all history rather
                // than deleting one entry. position is the adapter position, headers included.
                if (item.canClear) {
                    presenter.clearHistory();
                } else if (item.canDelete) {
                    presenter.deleteHistory(position);
                }
            }
        });
        titleAdapter = new CourseKeywordTitleAdapter(getContext());
        titleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, RecyclerView.ViewHolder vh) {
                // Picking a suggestion fills the box and searches it; the suggestion request from
                // setText is replaced, as in onViewCreated.
                CourseKeywordTitle.ProductItem item = titleAdapter.getItemData(position);
                editKeyword.setText(item.name);
                showLoading();
                search(item.name);
            }
        });
        resultAdapter = new CourseSearchResultAdapter(getContext());
        resultAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, RecyclerView.ViewHolder vh) {
                // Opens the course page, passing the item's ClassGradeId under
                // EXTRA_CLASS_GRADE_ID.
                NewCourseBean item = resultAdapter.getItemData(position);
                Intent intent = new Intent(getContext(), CoursePresentationActivity.class);
                intent.putExtra("EXTRA_CLASS_GRADE_ID", item.ClassGradeId);
                startActivity(intent);
            }
        });
    }

    /**
     * removeCallbacksAndMessages(null) clears every pending message and posted runnable on this
     * handler before the new one is sent, so two quick calls leave only the second queued.
     */
    private void sendMsg(int what, String obj) {
        mainHandler.removeCallbacksAndMessages(null);
        Message msg = mainHandler.obtainMessage(what);
        msg.obj = obj;
        mainHandler.sendMessage(msg);
    }

    /**
     * Applies the same replace-then-send rule to requests that carry no text.
     */
    private void sendMsg(int what) {
        mainHandler.removeCallbacksAndMessages(null);
        Message msg = mainHandler.obtainMessage(what);
        mainHandler.sendMessage(msg);
    }


    @OnClick(R.id.img_back)
    public void finishView(View view) {
        getActivity().onBackPressed();
    }

    /**
     * Runs from the search button, the keyboard search action and the retry view: it shows the
     * loading view, then searches the current text.
     */
    @OnClick(R.id.btn_search)
    public void clickSearch() {
        showLoading();
        String text = editKeyword.getText().toString();
        search(text);
    }

    @Override
    public void setPresenter(CourseSearchContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showHotSearchList(List<CourseHotSearchAdapter.MySection> hotSearchList) {
        multiStatusLayout.showContent();
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);
        // Removing before adding keeps the divider from stacking when this method runs more than
        // once.
        recyclerView.removeItemDecoration(dividerItemDecoration);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(hotAdapter);
        // Null and empty lists both reach setNewData as null.
        if (hotSearchList == null || hotSearchList.size() == 0) {
            hotAdapter.setNewData(null);
        } else {
            hotAdapter.setNewData(hotSearchList);
        }
    }

    @Override
    public void showKeywordTitle(List<CourseKeywordTitle.ProductItem> keywordList) {
        multiStatusLayout.showContent();
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);

        recyclerView.removeItemDecoration(dividerItemDecoration);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(titleAdapter);
        // A null list falls back to requesting the hot list, while a non-null empty list is set as
        // it is.
        if (keywordList == null) {
            requestHotSearch();
        } else {
            titleAdapter.setData(keywordList);
        }
    }

    @Override
    public void refreshSearchResult(List<NewCourseBean> result) {
        multiStatusLayout.showContent();
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);
        // Resets any earlier no-more flag so that a fresh search can page again.
        refreshLayout.setLoadmoreFinished(false);
        recyclerView.removeItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(resultAdapter);
        resultAdapter.setData(result);
    }

    @Override
    public void showNextSearchResult(List<NewCourseBean> result) {
        // Appends the page at the current end; for example, after 20 items the next page starts at
        // index 20.
        resultAdapter.addItems(result, resultAdapter.getItemCount());
    }

    @Override
    public void showNoSearchResult() {
        multiStatusLayout.showEmpty();
    }

    @Override
    public void showNoMoreSearchResult() {
        // Stops further load-more until the next refreshSearchResult resets it.
        refreshLayout.setLoadmoreFinished(true);
    }

    @Override
    public void closeRefreshing() {
        // Finishes only an active refresh, so calling this when none is running has no effect.
        if (refreshLayout.isRefreshing())
            refreshLayout.finishRefresh();
    }

    @Override
    public void closeLoadingmore() {
        // Applies the same guard, for an active load-more.
        if (refreshLayout.isLoading())
            refreshLayout.finishLoadmore();
    }

    @Override
    public void showSearchError() {
        // Switches to the result adapter with no data, so no earlier list stays behind the error
        // view; the error view's retry runs clickSearch.
        recyclerView.setAdapter(resultAdapter);
        resultAdapter.setData(null);
        if (multiStatusLayout != null)
            multiStatusLayout.showError();
    }

    @Override
    public void showLoading() {
        multiStatusLayout.showLoading();
    }

    private void initEvent() {
        // Search again with the current subject whenever the subject changes
        Subscription rxSubscription = RxBus.getDefault().toObserverable(SubjectChangeEvent.class)
                .subscribe(new Action1<SubjectChangeEvent>() {
                    @Override
                    public void call(SubjectChangeEvent event) {

                        // Hides the bar, as when the fragment is opened with a class name, before
                        // searching the current subject name.
                        view_bar.setVisibility(View.GONE);
                        doSearch(CatcheUtils.getCurrentSubjectName());
                    }
                });
        // Registered under this fragment so that unSubscribe(this) in onDestroyView can end it.
        RxBus.getDefault().addSubscription(this, rxSubscription);

    }
}

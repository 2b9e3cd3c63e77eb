/*
 * Shows one class's question-and-answer list in a paged RecyclerView, with a load-more footer,
 * pull-to-refresh and a status layout for loading, empty and error states. The fragment is the
 * view side of a presenter created in onCreate, which hands itself back through setPresenter.
 * onLoadData clears the adapter, the footer and roomId, then asks the presenter to refresh. The
 * presenter answers through initView for the first page and through addData or onLoadAll for later
 * pages. A dropdown filter sets which, the presenter reads it through getWhich, and a reload
 * follows; the first page's roomId decides whether the add-question button shows.
 */
package cn.com.telnevan.i.fragment.my_study.child.qa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.MyClassActivity;
import cn.com.telnevan.i.activity.qa.AddQuestionActivity;
import cn.com.telnevan.i.activity.qa.QaSearchActivity;
import cn.com.telnevan.i.activity.qa.QuestionAnswerActivity;
import cn.com.telnevan.i.adapter.my_study.QuestionAnswerAdapter;
import cn.com.telnevan.i.adapter.recycle.HeaderAndFooterWrapperAdapter;
import cn.com.telnevan.i.base.BaseFragment;
import cn.com.telnevan.i.bean.my_study.qa.QAModule;
import cn.com.telnevan.i.bean.my_study.qa.Question;
import cn.com.telnevan.i.contract.QuestionAnswerContractList;
import cn.com.telnevan.i.event.NetworkErrorEvent;
import cn.com.telnevan.i.listener.LoadMoreDataListener;
import cn.com.telnevan.i.listener.OnItemClickListener;
import cn.com.telnevan.i.presenter.my_study.qa.QuestionAnswerListPresenter;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;
import cn.com.telnevan.i.view.LoadMoreView;
import cn.com.telnevan.i.view.MultiStatusLayout;

import com.example.zhouwei.library.CustomPopWindow;

import java.util.List;

public class QuestionAnswerListFragment extends BaseFragment implements QuestionAnswerContractList.View, LoadMoreDataListener, OnItemClickListener {

    /**
     * Key passed to setRxSubscription, together with the status layout, in onCreateView.
     */
    public static final String RXBUS_EVENT_TYPE = "QuestionAnswerListFragment";
    @BindView(R.id.recycle_view)
    public LoadMoreRecyclerView recycle_view_qa;
    @BindView(R.id.action_edit)
    public FloatingActionButton action_edit;
    @BindView(R.id.multi_status_layout_content_view)
    public SwipeRefreshLayout swipeLayout;
    @BindView(R.id.multi_status_layout)
    public MultiStatusLayout multi_status_layout;

    private QuestionAnswerAdapter mAdapter;
    private QuestionAnswerContractList.Presenter mPresenter;
    private Unbinder unbinder;
    private HeaderAndFooterWrapperAdapter mWrapperAdapter;
    private LoadMoreView mFoot;

    /**
     * Room of the first loaded module; null until initView sets it and reset to null on every
     * reload, which hides the add button and blocks asking a question.
     */
    private String roomId;
    /**
     * Filter chosen in the dropdown, taken from the tapped option's view tag and read by the
     * presenter through getWhich; null until a filter is picked.
     */
    private String which;
    @BindView(R.id.txt_spinner)
    TextView txtSpinner;
    /**
     * Current dropdown, kept so that a filter click can dismiss it.
     */
    private CustomPopWindow mCustomPopWindow;

    public static QuestionAnswerListFragment newInstance() {
        Bundle args = new Bundle();
        QuestionAnswerListFragment fragment = new QuestionAnswerListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new presenter is discarded here; mPresenter is only assigned in setPresenter, so
        // every later mPresenter call relies on that callback having run.
        new QuestionAnswerListPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_answer, container, false);
        unbinder = ButterKnife.bind(this, view);
        multi_status_layout.setEmptyImage(R.mipmap.ic_no_events);
        multi_status_layout.setEmptyContent("暂无问题");
        // The question adapter is wrapped so a LoadMoreView footer can sit after the items; the
        // footer's load type then steers loadMore and initView.
        recycle_view_qa.setLinearLayoutManager(false);
        mAdapter = new QuestionAnswerAdapter(view.getContext());
        mWrapperAdapter = new HeaderAndFooterWrapperAdapter(mAdapter);
        mFoot = new LoadMoreView(getContext());
        mWrapperAdapter.setFooterView(mFoot);
        recycle_view_qa.setAdapter(mWrapperAdapter);
        swipeLayout.setColorSchemeResources(R.color.primary);
        initEvent();
        setRxSubscription(RXBUS_EVENT_TYPE, multi_status_layout);
        return view;
    }

    /**
     * Builds a fresh dropdown on each tap. handleLogic wires the options before the popup exists,
     * which works because the listener reads mCustomPopWindow only at click time, after it has
     * been assigned.
     */
    @OnClick(R.id.layout_spinner)
    public void clickSpinner() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_qa_spinner, null);
        handleLogic(contentView);
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                .setView(contentView)
                .create()
                .showAsDropDown(txtSpinner, 0, 0);
    }

    /**
     * All four options share one listener: it dismisses the popup, copies the option's tag into
     * which and its label into the spinner text, then reloads from scratch. The cast assumes each
     * option's tag is a String.
     */
    private void handleLogic(View contentView) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                which = (String) v.getTag();
                txtSpinner.setText(((TextView) v).getText());
                onLoadData();
            }
        };
        contentView.findViewById(R.id.txt_all).setOnClickListener(listener);
        contentView.findViewById(R.id.txt_my).setOnClickListener(listener);
        contentView.findViewById(R.id.txt_classic).setOnClickListener(listener);
        contentView.findViewById(R.id.txt_no_answer).setOnClickListener(listener);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Opens search scoped to the current class and room; roomId may still be null if no page has
     * loaded a room.
     */
    @OnClick(R.id.img_search)
    public void clickSearchImg() {
        Intent intent = new Intent(getActivity(), QaSearchActivity.class);
        intent.putExtra("clazzId", getClassId());
        intent.putExtra("roomId", roomId);
        startActivity(intent);
    }

    /**
     * Retry, pull-to-refresh and the filter all funnel into onLoadData. Refresh stops the swipe
     * indicator straight after starting the reload, leaving progress to the status layout.
     */
    private void initEvent() {
        multi_status_layout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoadData();
            }
        });
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onLoadData();
                swipeLayout.setRefreshing(false);
            }
        });
        mAdapter.setOnItemClickListener(this);
        recycle_view_qa.setLoadMoreListener(this);
        action_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // roomId stays null until a loaded page supplies a room, so asking is refused
                // until then.
                if (roomId == null) {
                    showToast("没有答疑室不能提问题！");
                } else {
                    Intent intent = new Intent(getActivity(), AddQuestionActivity.class);
                    intent.putExtra(AddQuestionActivity.KEY_ROOMID, roomId);
                    intent.putExtra(AddQuestionActivity.KEY_QUESTIONTYPE, 0);
                    // 0x3a marks this launch for onActivityResult, where RESULT_OK triggers a
                    // reload.
                    startActivityForResult(intent, 0x3a);
                }
            }
        });
    }

    /**
     * The first load runs on lazy initialisation rather than in onCreateView.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        onLoadData();
    }

    /**
     * unbind clears the bound view fields, which is why later callbacks null-check them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        closeLoading();
        unbinder.unbind();
    }

    /**
     * The presenter and adapter are released before the superclass tears down.
     */
    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (mAdapter != null) {
            mAdapter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Handles the first page, and only its first module is used. Its room name goes to the header
     * view when one exists, its roomId is kept, and its questions replace the adapter data. An
     * empty page shows the empty state. Otherwise, a footer at load type 1 requests the next page
     * at once, and any other footer is set to load-more. For example, 10 questions with a footer
     * at type 0 leave 10 rows and a load-more footer. The list is cleared after use.
     */
    @Override
    public void initView(List<QAModule> list) {
        if (multi_status_layout != null) {
            multi_status_layout.showContent();
            if (recycle_view_qa != null && mAdapter != null) {
                TextView textView = (TextView) mWrapperAdapter.getHeaderView(0);

                if (textView != null) {
                    textView.setText(list.get(0).roomName);
                }
                roomId = list.get(0).roomId;
                mAdapter.setData(list.get(0).questions);
                if (list.get(0).questions == null || list.get(0).questions.isEmpty()) {
                    mFoot.setLoadEmpty();
                    multi_status_layout.showEmpty();
                } else {
                    if (mFoot.getLoadType() == 1) {
                        mFoot.setLoadMore();
                        loadMore();
                    } else if (list.get(0).questions != null && list.get(0).questions.size() > 0) {
                        mFoot.setLoadMore();
                    } else {
                        mFoot.setLoadEnd();
                    }
                }
                if (roomId == null) {
                    action_edit.setVisibility(View.GONE);
                } else {
                    action_edit.setVisibility(View.VISIBLE);
                }
            }
            list.clear();
        }
    }

    /**
     * Appends the next page's first-module questions. A null or empty page, a page without
     * questions, or a missing adapter is treated as the end of data through onLoadAll.
     */
    @Override
    public void addData(List<QAModule> examModules) {
        if (examModules == null || examModules.size() <= 0 || mAdapter == null || examModules.get(0).questions == null || examModules.get(0).questions.isEmpty()) {
            onLoadAll();
        } else {
            mAdapter.addAll(examModules.get(0).questions);
            examModules.clear();
        }
    }

    @Override
    public void setPresenter(QuestionAnswerContractList.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Registered as the RecyclerView's load-more listener and also called from initView. It asks
     * the presenter for more only while the footer reports load type 0, so any other footer state
     * stops paging.
     */
    @Override
    public void loadMore() {
        if (mFoot.getLoadType() == 0) {
            mPresenter.onLoadMore();
        }
    }

    @Override
    public void showLoading() {
        if (multi_status_layout != null)
            multi_status_layout.showLoading();
    }

    @Override
    public void closeLoading() {
        if (multi_status_layout != null) {
            multi_status_layout.stopLoading();
        }
    }

    /**
     * Marks the end of data. An empty adapter gets the empty footer and the empty screen;
     * otherwise the footer shows the end state. The add button follows roomId, as in initView.
     */
    @Override
    public void onLoadAll() {
        if (mFoot != null && (mAdapter.getDatas() == null || mAdapter.getDatas().isEmpty())) {
            mFoot.setLoadEmpty();
            if (multi_status_layout != null) {
                multi_status_layout.showEmpty();
            }
        } else if (mFoot != null) {
            mFoot.setLoadEnd();
        }
        if (action_edit != null && roomId == null) {
            action_edit.setVisibility(View.GONE);
        } else if (action_edit != null) {
            action_edit.setVisibility(View.VISIBLE);
        }
        if (multi_status_layout != null && (mAdapter == null || mAdapter.getDatas() == null || mAdapter.getDatas().isEmpty())) {
            multi_status_layout.showEmpty();
        }
    }

    /**
     * Casts the host activity, so this fragment must sit inside MyClassActivity; the class id is
     * that activity's field.
     */
    @Override
    public String getClassId() {
        return ((MyClassActivity) getActivity()).classId;
    }

    @Override
    public String getWhich() {
        return which;
    }

    /**
     * After the base handling, the footer is reset and the error view is shown; its retry click
     * reloads through initEvent.
     */
    @Override
    public void networkError(NetworkErrorEvent event, MultiStatusLayout multi_status_layout) {
        super.networkError(event, multi_status_layout);
        mFoot.setLoadEmpty();
        multi_status_layout.showError();
    }

    /**
     * Both branches open the same detail screen with the question id and type, and only the
     * request code differs: type 0 uses 0x18 and any other type uses 0x15. A null item shows a
     * toast instead.
     */
    @Override
    public void onItemClick(int position, View view, RecyclerView.ViewHolder vh) {
        Question data = mAdapter.getItemData(position);
        if (data == null) {
            showToast(R.string.has_no_question);
        } else {
            if (data.type == 0) {
                Intent i = new Intent(getActivity(), QuestionAnswerActivity.class);
                i.putExtra(AddQuestionActivity.KEY_QUESTIONID, data.questionId);
                i.putExtra("qa_type", data.type);
                startActivityForResult(i, 0x18);
            } else {
                Intent i = new Intent(getActivity(), QuestionAnswerActivity.class);
                i.putExtra(AddQuestionActivity.KEY_QUESTIONID, data.questionId);
                i.putExtra("qa_type", data.type);
                startActivityForResult(i, 0x15);
            }

        }
    }

    /**
     * A detail screen reloads the list only when it returns RESULT_OK with is_delete set, while
     * the add screen reloads on any RESULT_OK. These reloads go through mPresenter.start, not
     * onLoadData, so rows and footer are not cleared first.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && data.getBooleanExtra("is_delete", false) && requestCode == 0x15 && resultCode == Activity.RESULT_OK) {
            mPresenter.start();
        } else if (data != null && data.getBooleanExtra("is_delete", false) && requestCode == 0x18 && resultCode == Activity.RESULT_OK) {
            mPresenter.start();
        } else if (requestCode == 0x3a && resultCode == Activity.RESULT_OK) {
            mPresenter.start();
        }
    }

    /**
     * Every user-driven reload ends here. Clearing the rows, the footer and roomId first means an
     * empty or failed response leaves no stale questions, and onLoadAll hides the add button
     * unless the new response brings a room.
     */
    private void onLoadData() {
        if (mAdapter != null) {
            mAdapter.clear();
        }
        if (mFoot != null) {
            mFoot.setLoadEmpty();
        }
        roomId = null;
        mPresenter.refreshData();
    }

}

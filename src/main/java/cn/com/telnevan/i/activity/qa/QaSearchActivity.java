/*
 * Search screen for questions: each edit of the search box asks for keyword tips for the room and
 * lists them, and submitting text or choosing a tip runs a full search for the class and shows the
 * matching questions. The same RecyclerView switches between the tips adapter and the results
 * adapter through setAdapter. tipsRequestSeq ties each tips reply to the latest request, so a late
 * tips reply cannot replace newer content. Pull-to-refresh and load-more are off while tips show
 * and are switched on by a search, with load-more appending further pages from the model. Network
 * callbacks test the bound views for null because unbinding in onDestroy clears them.
 */
package cn.com.telnevan.i.activity.qa;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.my_study.QaKeywordTitleAdapter;
import cn.com.telnevan.i.adapter.my_study.QuestionAnswerAdapter;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.bean.my_study.QaSearchTips;
import cn.com.telnevan.i.bean.my_study.qa.QAData;
import cn.com.telnevan.i.bean.my_study.qa.QAModule;
import cn.com.telnevan.i.bean.my_study.qa.Question;
import cn.com.telnevan.i.listener.OnItemClickListener;
import cn.com.telnevan.i.model.my_study.QaSearchModel;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.utils.KeyboardUtils;
import cn.com.telnevan.i.view.LastInputEditText;
import cn.com.telnevan.i.view.MultiStatusLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class QaSearchActivity extends BaseActivity {

    private Unbinder unbinder;
    @BindView(R.id.edit_keyword)
    LastInputEditText editText;
    @BindView(R.id.img_delete)
    ImageView imgDelete;
    @BindView(R.id.multi_status_layout)
    MultiStatusLayout multiStatusLayout;
    @BindView(R.id.txt_search)
    TextView txtSearch;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private QaKeywordTitleAdapter tipAdapter;
    private QuestionAnswerAdapter searchAdapter;
    private List<Question> questionList;
    private QaSearchModel model;
    /**
     * Room id used for tips requests; when it is empty, tips are never requested.
     */
    private String roomId;
    /**
     * Class id used for full searches; when it is empty, a search only stops the refresh spinner.
     */
    private String clazzId;
    /**
     * Last keyword whose search was actually sent; pull-to-refresh reruns it.
     */
    private String keyword;
    /**
     * Increases with each tips request and each sent search; a tips response from an older value is
     * ignored.
     */
    private int tipsRequestSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qa_search);
        unbinder = ButterKnife.bind(this);
        handleIntent();
        initView();
        // Created after initView; the listeners set up there reach the list and model only when a
        // later user action or callback runs.
        questionList = new ArrayList<Question>();
        model = new QaSearchModel();
    }

    private void handleIntent() {
        clazzId = getIntent().getStringExtra("clazzId");
        roomId = getIntent().getStringExtra("roomId");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
    }


    @OnClick(R.id.img_back)
    public void finishView(View view) {
        onBackPressed();
    }

    @OnClick(R.id.txt_search)
    public void clickSearch() {
        // This local keyword shadows the field; empty text does nothing, and the field is set only
        // once a search is sent.
        String keyword = editText.getText().toString();
        if (!TextUtils.isEmpty(keyword)) {
            refreshKeywordSearch(keyword);
        }
    }

    private void initView() {

        imgDelete.setVisibility(View.GONE);
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });

        editText.setHint(R.string.str_qa_search_hint);

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    clickSearch();
                    handled = true;
                }
                return handled;
            }
        });

        // Enter from a key event also runs the search, and returning true consumes the key so no
        // default handling follows.
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    clickSearch();
                    handled = true;
                }
                return handled;
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Tips are requested on every change, including text set by a tip click or cleared
                // by the delete icon; the delete icon shows only when there is text.
                requestKeywordTips(s.toString());
                if (TextUtils.isEmpty(s.toString())) {
                    imgDelete.setVisibility(View.GONE);
                } else {
                    imgDelete.setVisibility(View.VISIBLE);
                }
            }
        });


        // Paging gestures stay off until the first search turns them on.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh reruns the last sent keyword, not the current box text.
                refreshKeywordSearch(keyword);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                requestKeywordSearchNext();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // 设置布局管理器
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);

        tipAdapter = new QaKeywordTitleAdapter(this);
        tipAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, RecyclerView.ViewHolder vh) {
                QaSearchTips.OptionBean qaTip = tipAdapter.getItemData(position);
                if (qaTip != null) {
                    // Tip click trace: setText fires afterTextChanged, which sends a tips request
                    // with seq n; clickSearch then raises tipsRequestSeq to n+1, so that tips
                    // reply is ignored and the results stay shown.
                    editText.setText(qaTip.value);
                    clickSearch();
                }
            }
        });

        searchAdapter = new QuestionAnswerAdapter(this);
        searchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, RecyclerView.ViewHolder vh) {
                Question data = searchAdapter.getItemData(position);
                if (data == null) {
                    showToast(R.string.has_no_question);
                } else {
                    // Both branches open QuestionAnswerActivity with the question id and its type;
                    // only the request code differs, 24 for type 0 and 21 for any other type.
                    if (data.type == 0) {
                        Intent i = new Intent(QaSearchActivity.this, QuestionAnswerActivity.class);
                        i.putExtra(AddQuestionActivity.KEY_QUESTIONID, data.questionId);
                        i.putExtra("qa_type", data.type);
                        QaSearchActivity.this.startActivityForResult(i, 24);
                    } else {
                        Intent i = new Intent(QaSearchActivity.this, QuestionAnswerActivity.class);
                        i.putExtra(AddQuestionActivity.KEY_QUESTIONID, data.questionId);
                        i.putExtra("qa_type", data.type);
                        QaSearchActivity.this.startActivityForResult(i, 21);
                    }
                }
            }
        });
    }

    private void requestKeywordTips(String keyword) {
        // Each call claims a new sequence number; the callbacks compare against the field to see
        // whether a newer tips request or search has started since.
        final int seq = ++tipsRequestSeq;
        // Paging is switched off because the list now shows tips, which have no pages.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        // With no room id or empty text, the tips adapter is shown empty, which also replaces any
        // search results when the box is cleared.
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(keyword)) {
            recyclerview.setAdapter(tipAdapter);
            tipAdapter.clear();
            return;
        }
        multiStatusLayout.showLoading();
        QaSearchModel.requestKeywordTips(roomId, keyword, new JsonCallback<QaSearchTips>() {
            @Override
            public void onSuccess(QaSearchTips qaSearchTips, Call call, Response response) {
                // The reply counts only when views are still bound and no newer request started;
                // typing "ab" sends seq 1 then 2, and the reply for seq 1 is dropped.
                if (multiStatusLayout != null && seq == tipsRequestSeq) {
                    multiStatusLayout.showContent();
                    // A null or unsuccessful reply ends the loading view but leaves the list as it
                    // was.
                    if (qaSearchTips != null && qaSearchTips.success) {
                        recyclerview.setAdapter(tipAdapter);
                        tipAdapter.setData(qaSearchTips.options);
                    }
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                // As in onSuccess, the layout may already be unbound after onDestroy.
                if (multiStatusLayout != null && seq == tipsRequestSeq) {
                    multiStatusLayout.showContent();
                }
            }
        });
    }

    private void refreshKeywordSearch(String keyword) {
        KeyboardUtils.hideSoftInput(editText, QaSearchActivity.this);
        // Paging is enabled and the load-more finished flag reset, so a new search can page again
        // after an earlier one ran out.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setLoadmoreFinished(false);
        // Paging stays enabled in this early return, but only the refresh spinner is stopped.
        if (TextUtils.isEmpty(clazzId) || TextUtils.isEmpty(keyword)) {
            refreshLayout.finishRefresh();
            return;
        }
        multiStatusLayout.showLoading();
        this.keyword = keyword;
        // Bumping the sequence discards any tips reply still in flight, so it cannot switch the
        // adapter back over the results.
        tipsRequestSeq++;
        model.requestKeywordSearch(clazzId, keyword, new JsonCallback<QAData>() {
            @Override
            public void onSuccess(QAData qaData, Call call, Response response) {
                // A null view means unbind ran in onDestroy, so the reply is dropped.
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishRefresh();
                // Questions from the first room replace the list; an empty result shows the empty
                // state rather than the adapter.
                if (qaData.success) {
                    QAModule qaModule = qaData.rooms.get(0);
                    questionList.clear();
                    questionList.addAll(qaModule.questions);
                    if (questionList.size() > 0) {
                        multiStatusLayout.showContent();
                        recyclerview.setAdapter(searchAdapter);
                        searchAdapter.setData(questionList);
                    } else {
                        multiStatusLayout.showEmpty();
                    }
                } else {
                    multiStatusLayout.showError();
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishRefresh();
                multiStatusLayout.showError();
            }
        });
    }

    private void requestKeywordSearchNext() {
        // No keyword or class id is passed, so the next page depends on the state held by the
        // model instance that ran the last search.
        model.requestKeywordSearchNext(new JsonCallback<QAData>() {
            @Override
            public void onSuccess(QAData qaData, Call call, Response response) {
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishLoadmore();
                // A non-empty page is appended and the whole list handed to the adapter again; an
                // empty page marks load-more finished; an unsuccessful reply only stops the
                // spinner.
                if (qaData.success) {
                    QAModule qaModule = qaData.rooms.get(0);
                    if (qaModule.questions.size() > 0) {
                        questionList.addAll(qaModule.questions);
                        searchAdapter.setData(questionList);
                    } else {
                        refreshLayout.setLoadmoreFinished(true);
                    }
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                // Only the spinner is stopped; the list keeps what it already had.
                if (refreshLayout != null) {
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }
}

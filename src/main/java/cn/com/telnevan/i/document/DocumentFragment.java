package cn.com.telnevan.i.document;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.HeaderAndFooterWrapperAdapter;
import cn.com.telnevan.i.base.BaseFragment;
import cn.com.telnevan.i.listener.OnItemClickListener;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.utils.EduSharedPreferences;
import cn.com.telnevan.i.utils.ToastUtils;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;
import cn.com.telnevan.i.view.MultiStatusLayout;

import com.lzy.okgo.OkGo;

import java.io.Serializable;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Lists the materials under one folder and lets the user drill down. newInstance stores the four
 * ids as arguments, and onCreate copies them into fields. onCreateView binds the views, sets up
 * swipe refresh, the adapter, the empty view and retry, and then calls onLoadData. onLoadData
 * sends a GET with those ids and the stored student id, and the callback shows the rows, the empty
 * state or the error state. Tapping a folder opens a new DocumentActivity with that folder's Id as
 * parentId, so each level is its own screen; tapping a file opens PreviewActivity with the whole
 * DocumentBean.
 */
public class DocumentFragment extends BaseFragment {

    private MultiStatusLayout multi_status_layout;
    private LoadMoreRecyclerView recycle_view_exam;
    private DocumentAdapter mAdapter;
    private HeaderAndFooterWrapperAdapter mWraaperAdapter;
    private SwipeRefreshLayout swipeLayout;

    String classId;
    String parentId;
    String classGradeId;
    String CourseID;


    /**
     * The keys class_id, parentId, classGradeId and CourseID are read back in onCreate, so
     * renaming one means changing both places.
     */
    public static DocumentFragment newInstance(String class_id, String parentId,String classGradeId,String CourseID) {

        Bundle args = new Bundle();
        args.putString("class_id", class_id);
        args.putString("parentId", parentId);
        args.putString("classGradeId", classGradeId);
        args.putString("CourseID", CourseID);
        DocumentFragment fragment = new DocumentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance, because getArguments() returns null when no
        // arguments were set.
        classId = getArguments().getString("class_id");
        parentId = getArguments().getString("parentId");
        classGradeId = getArguments().getString("classGradeId");
        CourseID = getArguments().getString("CourseID");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exam, container, false);
        bindView(view);
        initView();
        // Runs each time the view is created, so recreating the view after it was destroyed sends
        // a fresh request.
        onLoadData();
        return view;
    }

    private void initView() {
        swipeLayout.setColorSchemeResources(R.color.primary);
        swipeLayout.setOnRefreshListener(() -> {
            // The refresh indicator is hidden right away, not when the request finishes, so no
            // spinner is shown while the reload runs.
            swipeLayout.setRefreshing(false);
            onLoadData();
        });

        mAdapter = new DocumentAdapter(getContext());
        // The RecyclerView holds the wrapper, while the rows live in mAdapter, which onLoadData
        // fills through setData.
        mWraaperAdapter = new HeaderAndFooterWrapperAdapter(mAdapter);
        recycle_view_exam.setLinearLayoutManager(false);
        recycle_view_exam.setAdapter(mWraaperAdapter);

        multi_status_layout.setEmptyImage(R.mipmap.poor_man);
        multi_status_layout.setEmptyContent("暂无资料");
        multi_status_layout.setOnRetryClickListener(v -> {
            onLoadData();
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, RecyclerView.ViewHolder holder) {
                // A folder opens another DocumentActivity, passing classId under the "classId" key
                // that DocumentActivity reads and the folder's Id as the new parentId;
                // classGradeId and CourseID are carried down unchanged.
                if (mAdapter.getItemData(position).IsFolder){
                    Intent intent = new Intent(getContext(),DocumentActivity.class);
                    intent.putExtra("classId",classId);
                    intent.putExtra("title",mAdapter.getItemData(position).Name);
                    intent.putExtra("parentId",mAdapter.getItemData(position).Id);
                    intent.putExtra("classGradeId",classGradeId);
                    intent.putExtra("CourseID",CourseID);
                    startActivity(intent);
                }else {
                    // A file goes to PreviewActivity with the bean under "data", the key
                    // PreviewActivity reads back with getSerializableExtra.
                    Intent intent = new Intent(getContext(), PreviewActivity.class);
                    intent.putExtra("data", (Serializable) mAdapter.getItemData(position));
                    startActivity(intent);
                }
            }
        });
    }

    private void onLoadData() {
        // Read from shared preferences on every load, so a changed student id applies from the
        // next refresh or retry.
        String studentId = EduSharedPreferences.getValue("studentId");
        // The server names differ from the field names: classId is sent as clazzId and CourseID as
        // courseID. The response is parsed into a DocumentBean whose Success, Data and Msg fields
        // drive the screen.
        OkGo.<DocumentBean>get("https://api.learning-site.example/App_Study/App_Study/MaterialList")
                .params("clazzId",classId)
                .params("parentId",parentId)
                .params("classGradeId",classGradeId)
                .params("courseID",CourseID)
                .params("studentId",studentId)
                .execute(new JsonCallback<DocumentBean>() {
                    @Override
                    public void onSuccess(DocumentBean documentBean, Call call, Response response) {

                        // If Success is set and Data is non-empty, the rows are shown. If Success
                        // is set but Data is null or empty, the "暂无资料" empty view appears and the
                        // adapter keeps its previous rows. Otherwise Msg is toasted and the error
                        // view is shown.
                        if (documentBean.Success) {
                            if (documentBean.Data != null && documentBean.Data.size() > 0) {
                                multi_status_layout.showContent();
                                mAdapter.setData(documentBean.Data);
                            } else {
                                multi_status_layout.showEmpty();
                            }
                        } else {
                            ToastUtils.showToast(documentBean.Msg);
                            multi_status_layout.showError();
                        }
                    }

                    @Override
                    public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                        // The error view's retry button, wired in initView, calls onLoadData
                        // again.
                        multi_status_layout.showError();
                        // e is marked nullable, so the message is only shown when the error
                        // carries an exception.
                        if (e != null) {
                            ToastUtils.showToast(e.getMessage());
                        }
                    }
                });
    }

    private void bindView(View view) {
        recycle_view_exam = view.findViewById(R.id.recycle_view);
        // The status layout id comes from the cn.com.telnevan.zk R class, unlike the other two
        // views.
        multi_status_layout = view.findViewById(cn.com.telnevan.zk.R.id.multi_status_layout);
        swipeLayout = view.findViewById(R.id.swipeLayout);
    }
}

/*
 * Lists the sub-classes of one class and opens the chosen one in MyClassActivity. onCreate binds
 * the views, builds the list adapter, sends the enter-class request, then requests the sub-class
 * list; only the list request feeds the screen. Cached and network replies both go through
 * onLoadData, so the list can be filled twice, first from cache and then from the network. Tapping
 * a row packs that sub-class's id, name and modules, plus the auth source type this screen was
 * given, into the extras MyClassActivity reads.
 */
package cn.com.telnevan.i.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.my_study.SubClassAdapter;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.bean.EnterClassResult;
import cn.com.telnevan.i.bean.my_study.SubClass;
import cn.com.telnevan.i.bean.my_study.SubClassList;
import cn.com.telnevan.i.listener.OnItemClickListener;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.utils.ToastUtils;
import cn.com.telnevan.i.utils.Urls;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class SubClassListActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    LoadMoreRecyclerView recyclerView;

    @BindView(R.id.textview)
    TextView textView;

    private String classId;

    private SubClassAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subclass_list);
        setTitleAndBackspace(getIntent().getExtras().getString("class_name"));
        ButterKnife.bind(this);
        classId = getIntent().getExtras().getString("class_id");
        initRecyclerView();
        // The reply is used only to toast a failure; the list loads either way.
        Urls.enterClass(classId, new JsonCallback<EnterClassResult>() {

            @Override
            public void onSuccess(EnterClassResult enterClassResult, Call call, Response response) {
                if (enterClassResult == null || !enterClassResult.success) {
                    ToastUtils.showToastInUIQueue(R.string.enter_class_error);
                    return;
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                ToastUtils.showToastInUIQueue(R.string.enter_class_error);
            }
        });
        loadData(classId);
    }

    private void initRecyclerView() {
        adapter = new SubClassAdapter(this);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, RecyclerView.ViewHolder vh) {
                // The position indexes the data that onLoadData handed to the adapter, so each row
                // holds a SubClass.
                SubClass subClass = (SubClass) adapter.getItemData(position);
                Intent intent = new Intent(view.getContext(), MyClassActivity.class);
                Bundle bundle = new Bundle();
                // Concatenating with the empty string turns clazzId into text whatever its type,
                // which matches the getString read in MyClassActivity.
                bundle.putString("class_id", "" + subClass.clazzId);
                bundle.putString("class_name", subClass.clazzName);
                // Passes on the value this activity was launched with; it is 0 if this activity's
                // own intent lacked the key.
                bundle.putInt("class_authsourcetype", getIntent().getExtras().getInt
                        ("class_authsourcetype"));
                // Serialized so the plugin list fits in a string extra; MyClassActivity turns it
                // back into a list with JSON.parseArray.
                bundle.putString("class_plugins", JSON.toJSONString(subClass.plugins));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        recyclerView.setLinearLayoutManager(true);
        recyclerView.setAdapter(adapter);
    }

    private void loadData(String classId) {
        // The class id fills the single %s placeholder in the path.
        String url = String.format("http://www.study-portal.example/lms/home/my/app/clazz/subclazzes/%s/json",
                classId);
        // A GET request that sends _closed=false as a query parameter, with the reply parsed into
        // SubClassList.
        OkGo.<SubClassList>get(url)
                .params("_closed", false)
                .execute(new JsonCallback<SubClassList>() {
                    @Override
                    public void onSuccess(SubClassList subClassList, Call call, Response
                            response) {
                        onLoadData(subClassList, false);
                    }

                    @Override
                    public void onCacheSuccess(SubClassList subClassList, Call call) {
                        // Cached data is shown at once; if the network reply then succeeds,
                        // onSuccess replaces it with fresh data.
                        super.onCacheSuccess(subClassList, call);
                        onLoadData(subClassList, true);
                    }
                });
    }

    private void onLoadData(SubClassList subClassList, boolean isCache) {
        // On an unsuccessful reply the earlier count and rows stay unchanged. For example, three
        // sub-classes give the text "共有 3 门课" and three rows.
        if (subClassList.success) {
            textView.setText("共有 " + subClassList.clazzes.size() + " 门课");
            adapter.setData(subClassList.clazzes);
        }
    }
}

/*
 * Shows a course's video catalogue as an expandable tree in a vertical RecyclerView, loaded from
 * one of two endpoints chosen by productNew.type. Types 1 and 3 load through getDKBData, whose
 * per-class results are merged by course in showAdapter. Other types load through getZZYData once
 * a course and school are known, from setCollegesBean or the selection popup. Both paths end in
 * conversionDataToAdapter, which links the nested response objects into sub-items, expands
 * everything, then collapses every type-3 row but the first. The change button opens a selection
 * popup that reloads the list, and a preview icon fetches a play URL and opens a player popup.
 */
package cn.com.telnevan.i.fragment.homepage;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.new_course.VideoListAdapter;
import cn.com.telnevan.i.base.BaseFragment;
import cn.com.telnevan.i.bean.new_course.NewClassBean;
import cn.com.telnevan.i.bean.new_course.NewClassBean_dkb;
import cn.com.telnevan.i.bean.new_course.NewClassBean_xmb;
import cn.com.telnevan.i.bean.new_course.VideoItem_1;
import cn.com.telnevan.i.bean.new_course.VideoItem_2;
import cn.com.telnevan.i.bean.new_course.VideoItem_3;
import cn.com.telnevan.i.bean.products.Colleges;
import cn.com.telnevan.i.bean.products.ProductNew;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.utils.ToastUtils;
import cn.com.telnevan.i.view.popup.PlayVideoPopupView;
import cn.com.telnevan.i.view.popup.VideoListPopupView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.XPopupUtils;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class VideoListFragment extends BaseFragment {
    /**
     * Set directly by newInstance and again from the argument bundle in onCreate; initView and
     * every loader read productNew.type, so it must be non-null before the view is created.
     */
    private ProductNew productNew;
    Colleges colleges;
    private VideoListAdapter videoListAdapter;
    /**
     * Rebuilt on every showPopup call, so this holds only the latest popup.
     */
    private VideoListPopupView videoListPopupView;
    /**
     * Last entry picked in the popup, handed to each new popup through setCheckID so the current
     * choice stays marked; null until the first selection.
     */
    private ProductNew.ClassGradeItem selectClassGradeItem;

    private RecyclerView recyclerView;
    private LinearLayout layout_no_data;
    /**
     * Becomes true once collapse has passed the first type-3 row, and is reset to false before
     * each walk.
     */
    private boolean expandFirst = false;

    public static VideoListFragment newInstance(ProductNew productNew, Colleges colleges) {
        VideoListFragment fragment = new VideoListFragment();
        fragment.productNew = productNew;
        fragment.colleges = colleges;

        // The same objects also go into the arguments as Serializable, so onCreate can restore
        // them when the fragment is recreated and the fields set above are gone.
        Bundle args = new Bundle();
        args.putSerializable("productNew", productNew);
        args.putSerializable("colleges", colleges);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            productNew = (ProductNew) args.getSerializable("productNew");
            colleges = (Colleges) args.getSerializable("colleges");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_recyclerview, container, false);
        initView(view);
        return view;
    }

    /**
     * Reloads from the first course of the first course type in the given colleges; both lists
     * must be non-empty, or get(0) throws before any request.
     */
    public void setCollegesBean(Colleges colleges) {
        this.colleges = colleges;
        String courseId = colleges.courseType.get(0).courseList.get(0).courseId;
        String schoolId = colleges.schoolId;
        getZZYData(courseId, schoolId);
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerview);
        layout_no_data = view.findViewById(R.id.layout_no_data);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Button label: type 2 gets the "switch course" text, type 1 an empty label, and every
        // other type the "switch class" text.
        String tvChangeName = productNew.type == 2 ? "切换课程" : "切换班级";
        if (productNew.type == 1) {
            tvChangeName = "";
        }
        // Starts with no rows; getData fills the adapter asynchronously.
        videoListAdapter = new VideoListAdapter(null, tvChangeName);
        recyclerView.setAdapter(videoListAdapter);
        getData();
        videoListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_change) {
                    showPopup();
                } else if (view.getId() == R.id.iv_st) {
                    // Row types 3, 4 and 5 hold VideoItem_1, VideoItem_2 and VideoItem_3; any
                    // other row type leaves catalogIds empty and still requests a preview URL.
                    String catalogIds = "";
                    if (videoListAdapter.getItem(position).getItemType() == 3) {
                        catalogIds = ((VideoItem_1) videoListAdapter.getItem(position)).catalogIds;
                    } else if (videoListAdapter.getItem(position).getItemType() == 4) {
                        catalogIds = ((VideoItem_2) videoListAdapter.getItem(position)).catalogIds;
                    } else if (videoListAdapter.getItem(position).getItemType() == 5) {
                        catalogIds = ((VideoItem_3) videoListAdapter.getItem(position)).catalogIds;
                    }
                    getStData(catalogIds);
                }
            }
        });
    }

    public void showPopup() {
        // Built fresh from the current productNew and colleges each time the button is tapped.
        videoListPopupView = new VideoListPopupView(getContext(), productNew, colleges
        );
        videoListPopupView.setOnSelectListener(new VideoListPopupView.OnSelectListener() {
            @Override
            public void onSelect(ProductNew.ClassGradeItem item) {
                selectClassGradeItem = item;
                getSelectData(item);
            }
        });
        // Marks the previously chosen class so the new popup opens with it selected.
        if(selectClassGradeItem!=null)
            videoListPopupView.setCheckID(selectClassGradeItem.Id);
        new XPopup.Builder(getContext())
                .isDestroyOnDismiss(false)
                .isViewMode(true)
                .autoOpenSoftInput(false)
                .asCustom(videoListPopupView)
                .show();
    }

    public void getStData(String catalogIds) {
        // Catalog ids are sent Base64-encoded with the platform encoder's DEFAULT flags.
        OkGo.get("https://api.example/App/CourseDetail/GetPlayUrl")
                .params("catalogId", Base64.encodeToString(catalogIds.getBytes(), Base64.DEFAULT), new boolean[0])
                .execute(new JsonCallback<String>() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        JSONObject jsonObject = JSONObject.parseObject(s);
                        String url = "";
                        // Without a Data key, url stays empty and the player still opens with an
                        // empty URL; a Data value that parses to null or lacks videoUrl shows an
                        // error toast and stops instead.
                        if (jsonObject.containsKey("Data")) {
                            JSONObject dataJSONObject = JSONObject.parseObject(jsonObject.getString("Data"));
                            if (dataJSONObject == null) {
                                ToastUtils.showToast("试听地址返回错误，请联系客服");
                                return;
                            }
                            if (dataJSONObject.containsKey("videoUrl")) {
                                url = dataJSONObject.getString("videoUrl");
                            } else {
                                ToastUtils.showToast("试听地址返回错误，请联系客服");
                                return;
                            }
                        }
                        showVideoPopup(url);
                    }

                    @Override
                    public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    public void showVideoPopup(String url) {
        PlayVideoPopupView playVideoPopupView = new PlayVideoPopupView(getContext(), url);

        // The player spans the full app width (factor 1.0) and ignores outside touches, so only
        // its own controls close it.
        new XPopup.Builder(getContext())
                .isDestroyOnDismiss(false)
                .isViewMode(true).dismissOnTouchOutside(false)
                .maxWidth((int) (XPopupUtils.getAppWidth(getContext()) * 1.0f))
                .autoOpenSoftInput(false)
                .asCustom(playVideoPopupView)
                .show();
    }

    public void getData() {
        // Types 1 and 3 load by class grade: type 1 from productNew.classGradeId, type 3 from the
        // first classGrade entry, which must exist. Other types pass empty ids, which getZZYData
        // rejects, so nothing loads until setCollegesBean or a popup choice supplies a course and
        // school.
        if (productNew.type == 1 || productNew.type == 3) {
            String classGradeId = productNew.classGradeId;
            if (productNew.type == 3) {
                classGradeId = productNew.classGrade.get(0).Id;
            }
            getDKBData(classGradeId);
        } else {
            getZZYData("", "");
        }
    }

    public void getSelectData(ProductNew.ClassGradeItem classGradeItem) {
        // Follows getData's split: type 3 reloads by the chosen class grade id, while every other
        // type uses the chosen item's Id as the course id together with its SchoolId.
        if (productNew.type == 3) {
            getDKBData(classGradeItem.Id);
        } else {
            getZZYData(classGradeItem.Id, classGradeItem.SchoolId);
        }
    }

    public void getDKBData(String classGradeId) {
        // Sends the class grade id with the product's type and roomTypeId; only success is
        // overridden here, so failures get JsonCallback's own handling.
        OkGo.get("https://api.example/APP/CourseDetail/GetCosPeriodInfo")
                .params("classGradeIds", classGradeId, new boolean[0])
                .params("type", productNew.type, new boolean[0])
                .params("roomTypeId", productNew.roomTypeId, new boolean[0])
                .execute(new JsonCallback<NewClassBean_dkb>() {
                    @Override
                    public void onSuccess(NewClassBean_dkb newClassBean_dkb, Call call, Response response) {
                        showAdapter(newClassBean_dkb);
                    }
                });
    }

    private void showAdapter(NewClassBean_dkb newClassBean_dkb) {
        List<NewClassBean.ClassItem> list = new ArrayList<>();
        // Data is iterated without a null check; null beans and beans without cosPeriod are
        // skipped.
        for (NewClassBean newClassBean : newClassBean_dkb.Data) {
            if (newClassBean != null) {
                if (newClassBean.cosPeriod != null) {
                    for (int i = 0; i < newClassBean.cosPeriod.size(); i++) {
                        NewClassBean.ClassItem item = newClassBean.cosPeriod.get(i);
                        // Merge later entries of the same course into this one
                        for (int j = i + 1; j < newClassBean.cosPeriod.size(); j++) {
                            NewClassBean.ClassItem intemNew = newClassBean.cosPeriod.get(j);
                            // A later entry matches when both c_courseId and courseName are equal;
                            // its modulesInfo is appended to the earlier entry's list, or adopted
                            // if that is null, and it is removed from cosPeriod, so the response
                            // is changed in place. Example: [A(m1), B, A(m2)] becomes [A(m1, m2),
                            // B].
                            if (intemNew.c_courseId.equals(item.c_courseId) && intemNew.courseName.equals(item.courseName)) {
                                if (item.modulesInfo == null) {
                                    item.modulesInfo = intemNew.modulesInfo;
                                } else if (intemNew.modulesInfo != null) {
                                    item.modulesInfo.addAll(intemNew.modulesInfo);
                                }
                                newClassBean.cosPeriod.remove(j);
                                // Steps back after removal so the element shifted into slot j is
                                // still compared; with [A, A2, A3], skipping this would leave A3
                                // unmerged.
                                j--;
                            }
                        }
                        // Merging stays inside one bean's cosPeriod, so equal courses from
                        // different beans in Data remain separate rows.
                        list.add(item);
                    }
                }
            }
        }
        conversionDataToAdapter(list);
    }

    public void getZZYData(String courseId, String schoolId) {
        // Returns without a request or any UI change if either id is null or empty.
        if (TextUtils.isEmpty(courseId) || TextUtils.isEmpty(schoolId)) {
            return;
        }
        OkGo.get("https://api.example/APP/CourseDetail/GetCosPeriodInfoByWhere")
                .params("courseId", courseId, new boolean[0])
                .params("schoolId", schoolId, new boolean[0])
                .params("classGradeId", productNew.classGradeId, new boolean[0])
                .execute(new JsonCallback<NewClassBean_xmb>() {
                    @Override
                    public void onSuccess(NewClassBean_xmb newClassBean_xmb, Call call, Response response) {
                        showZZY(newClassBean_xmb);
                    }

                    @Override
                    public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    private void showZZY(NewClassBean_xmb newClassBean_xmb) {
        List<NewClassBean.ClassItem> list = new ArrayList<>();
        layout_no_data.setVisibility(View.GONE);
        // Data is passed straight through with no merging, unlike the DKB path, and must be
        // non-null.
        conversionDataToAdapter(newClassBean_xmb.Data);
    }

    private void conversionDataToAdapter(List<NewClassBean.ClassItem> list) {
        // The empty-state view starts hidden on each rebuild and is shown if any item is null or
        // has no modulesInfo, even when other items have content; an empty list leaves it hidden
        // with an empty adapter.
        layout_no_data.setVisibility(View.GONE);
        List<MultiItemEntity> moduleList = new ArrayList();
        // Builds the tree bottom-up: VideoItem_3 under VideoItem_2, VideoItem_2 under VideoItem_1,
        // VideoItem_1 under VideoData, VideoData under the ClassItem. Null entries are skipped at
        // every level, and a VideoData without cosPeriodList is not attached at all.
        for (NewClassBean.ClassItem item : list) {
            if (item != null && item.modulesInfo != null) {
                for (NewClassBean.ClassItem.VideoData videoData : item.modulesInfo) {
                    if (videoData != null) {
                        if (videoData.cosPeriodList != null) {
                            for (VideoItem_1 videoItem_1 : videoData.cosPeriodList) {
                                if (videoItem_1 != null) {
                                    if (videoItem_1.childPeriod != null) {
                                        for (VideoItem_2 videoItem_2 : videoItem_1.childPeriod) {
                                            if (videoItem_2 != null) {
                                                if (videoItem_2.childPeriod != null) {
                                                    for (VideoItem_3 videoItem_3 : videoItem_2.childPeriod) {
                                                        if (videoItem_3 != null) {
                                                            videoItem_2.addSubItem(videoItem_3);
                                                            // Marked collapsed here, but expandAll below opens
                                                            // the whole tree before collapse trims it.
                                                            videoItem_2.setExpanded(false);
                                                        }
                                                    }
                                                }
                                                videoItem_1.addSubItem(videoItem_2);
                                                videoItem_1.setExpanded(false);
                                            }
                                        }
                                    }
                                    videoData.addSubItem(videoItem_1);
                                }
                            }
                            item.addSubItem(videoData);
                        }
                    }
                }
                moduleList.add(item);
            } else {
                // Items without modules still appear as top-level rows, with no children.
                moduleList.add(item);
                layout_no_data.setVisibility(View.VISIBLE);
            }
        }
        videoListAdapter.setNewData(moduleList);
        // expandAll flattens every sub-item into the adapter data, so collapse can find the type-3
        // rows by position; expandFirst is cleared so the first such row in the new data stays
        // open.
        videoListAdapter.expandAll();
        expandFirst = false;
        collapse(0);
    }

    // Keeps the first type-3 entry expanded and collapses all later ones
    private void collapse(int position) {
        // Rereads the size at each step because collapsing removes child rows from the data.
        // Example: if rows 2 and 4 are type 3, row 2 stays open, row 4 is collapsed, and the walk
        // continues at row 5 of the shortened list. Each row adds one level of recursion.
        if (position < videoListAdapter.getData().size()) {
            if (videoListAdapter.getItem(position).getItemType() == 3) {
                if (expandFirst)
                    videoListAdapter.collapse(position);
                expandFirst = true;
            }
            collapse(++position);
        }
    }

}

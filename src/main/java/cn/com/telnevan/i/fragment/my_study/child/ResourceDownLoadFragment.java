package cn.com.telnevan.i.fragment.my_study.child;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseFragment;
import cn.com.telnevan.i.document.DocumentFragment;

/**
 * 课程的资料下载页: 显示课程资料的根目录, 文件夹和文件的打开由资料列表处理
 */
public class ResourceDownLoadFragment extends BaseFragment {

    private String classId;
    private String classGradeId;
    private String courseId;

    public static ResourceDownLoadFragment newInstance(String classId, String classGradeId, String courseId) {
        Bundle args = new Bundle();
        args.putString("class_id", classId);
        args.putString("classGradeId", classGradeId);
        args.putString("CourseID", courseId);
        ResourceDownLoadFragment fragment = new ResourceDownLoadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classId = getArguments().getString("class_id");
        classGradeId = getArguments().getString("classGradeId");
        courseId = getArguments().getString("CourseID");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_resource_download, container, false);
        // 重建时资料列表已由FragmentManager恢复
        if (getChildFragmentManager().findFragmentById(R.id.frame_layout_resource) == null) {
            // 根目录没有上级目录
            getChildFragmentManager().beginTransaction()
                    .add(R.id.frame_layout_resource, DocumentFragment.newInstance(classId, "", classGradeId, courseId))
                    .commit();
        }
        return view;
    }
}

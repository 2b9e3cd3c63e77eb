/*
 * Shows course groups, each row holding an optional title and a nested list of classes driven by
 * its own ClassAdapter. Tapping a class either opens a web page for maintaining student status
 * details, or goes through intoClass, which opens a class screen only if the class status allows
 * entry. The class data reaches the next screen as string, long and int extras in a Bundle, with
 * plugins sent as a JSON string.
 */
package cn.com.telnevan.i.adapter.my_study;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.MyClassActivity;
import cn.com.telnevan.i.activity.SubClassListActivity;
import cn.com.telnevan.i.activity.WebViewActivity;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.CommonAdapter;
import cn.com.telnevan.i.bean.my_study.ClassData;
import cn.com.telnevan.i.bean.my_study.ClassListNew;
import cn.com.telnevan.i.listener.OnItemClickListener;
import cn.com.telnevan.i.utils.ToastUtils;
import cn.com.telnevan.i.utils.Urls;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;

import com.alibaba.fastjson.JSON;

/**
 * 我的课程（新）
 */
public class ClassAdapter2 extends CommonAdapter<ClassListNew> {

    public ClassAdapter2(Context context) {
        super(context, R.layout.layout_item_class2);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ClassListNew item, int position) {
        // The title is hidden when Title is null or empty.
        viewHolder
                .setText(R.id.tv_title, item.Title)
                .setVisible(R.id.tv_title, !TextUtils.isEmpty(item.Title))
        ;

        LoadMoreRecyclerView recycleView = (LoadMoreRecyclerView) viewHolder.getView(R.id.recycle_view);
        // A new inner adapter is created on every bind, so a reused row never keeps the previous
        // group's classes or click handler.
        final ClassAdapter classAdapter = new ClassAdapter(mContext);
        recycleView.setLinearLayoutManager(false);
        recycleView.setAdapter(classAdapter);
        classAdapter.setData(item.ClassList);
        classAdapter.setOnItemClickListener(new OnItemClickListener(){
            @Override
            public void onItemClick(int position, View itemView, RecyclerView.ViewHolder holder) {
                // The position here belongs to the inner class list, not the outer group row; a
                // null item ends the click with no action.
                ClassData bean = (ClassData)classAdapter.getItemData(position);
                if (bean == null) return;
                if(bean.requiresUserInfo){
                    //跳转状态信息维护页面
                    Intent mIntent = new Intent(mContext, WebViewActivity.class);
                    // The status page URL is built by putting clazzId into the Urls format string,
                    // and the jump extra is the inverse of enterEditRequired.
                    mIntent.putExtra("url", String.format(Urls.URL_STATUS_INFORMATION, bean.clazzId));//学生状态信息维护地址
                    mIntent.putExtra("jump", !bean.enterEditRequired);
                    mContext.startActivity(mIntent);
                }else {
                    intoClass(bean);
                }
            }
        });
    }

    private void intoClass(ClassData classData) {
        if (classData == null) return;
        // Only a status of exactly "1" allows entry; any other value, including null, shows
        // statusMsg as a toast and opens nothing.
        if (!"1".equals(classData.status)) {//无法进入
            ToastUtils.showToast(classData.statusMsg);
            return;
        }
        Bundle bundle = new Bundle();
        Intent intent;
        // clazzType 2 opens the sub-class list screen and every other type opens the single class
        // screen; both receive the same extras.
        if (2 == classData.clazzType) {
            intent = new Intent(mContext, SubClassListActivity.class);
        } else {
            intent = new Intent(mContext, MyClassActivity.class);
        }

        bundle.putString("class_name", classData.clazzName);
        // clazzId is turned into a string by concatenation, so the receiving screen must read it
        // with getString.
        bundle.putString("class_id", classData.clazzId + "");//课包id
        bundle.putString("classGradeId", classData.classGradeId);
        bundle.putString("CourseID", classData.CourseID);//课程id
        bundle.putString("studentId", classData.studentId);//学生id
        bundle.putLong("class_expireTimestamp", classData.expireTimestamp);
        bundle.putInt("class_authsourcetype", classData.authSourceType);

        // plugins is sent as a JSON string, so the receiving screen has to parse it back.
        bundle.putString("class_plugins", JSON.toJSONString(classData.plugins));
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }
}

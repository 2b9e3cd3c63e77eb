/*
 * Binds class records to cards. Each card shows the full name, the end time, a score formatted by
 * MathUtils, a short name cut before the first bracket, and an image picked from five fixed
 * resources by clazzId.
 */
package cn.com.telnevan.i.adapter.my_study;

import android.content.Context;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.CommonAdapter;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.bean.my_study.ClassData;
import cn.com.telnevan.i.utils.MathUtils;

public class ClassAdapter extends CommonAdapter<ClassData> {
    public ClassAdapter(Context context) {
        super(context, R.layout.layout_item_class);
    }

    @Override
    protected void convert(BaseViewHolder holder, ClassData item, int position) {
        String uri = "res://" + BaseApplication.getInstance().getPackageName() + "/";
        if (item.clazzId % 5 == 0) {
            uri += "2131558453";
        } else if (item.clazzId % 5 == 1) {
            uri += "2131558454";
        } else if (item.clazzId % 5 == 2) {
            uri += "2131558455";
        } else if (item.clazzId % 5 == 3) {
            uri += "2131558456";
        } else if (item.clazzId % 5 == 4) {
            uri += "2131558457";
        }
        // The full-width "（" is tested before the ASCII "(", and only the text before the first
        // match is kept, so "Java基础（一期）" gives "Java基础". A name that starts with a bracket gives
        // "". The ASCII form is escaped because split takes a regex, and clazzName must be
        // non-null.
        String txt0=item.clazzName;
        if(item.clazzName.contains("（")){
           txt0 = item.clazzName.split("（")[0];
        }else if(item.clazzName.contains("(")){
            txt0 = item.clazzName.split("\\(")[0];
        }
        holder.setText(R.id.courseware_name, item.clazzName)
                .setText(R.id.item_name, "结课时间："+item.expireTime)
                .setText(R.id.file_size,"得分：" +  MathUtils.formatCommaAnd2Point(item.score))
                .setText(R.id.txt0,txt0)
                .setImage(R.id.img, uri);
    }
}

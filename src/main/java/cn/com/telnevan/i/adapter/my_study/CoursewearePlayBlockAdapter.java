/*
 * Binds each course outline module to a row built from the shared block layout, handing the row's
 * rendering to a CoursewarePlayBlock. The class id, auth source type, expiry timestamp and class
 * name given once to the constructor are passed unchanged to every block it creates, so all rows
 * of one list share them.
 */
package cn.com.telnevan.i.adapter.my_study;

import android.content.Context;
import android.widget.LinearLayout;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.CommonAdapter;
import cn.com.telnevan.i.bean.my_study.cws.CoursewareModule;
import cn.com.telnevan.i.view.my_study.cws.CoursewarePlayBlock;

/**
 * 课件点播列表Adapter，每一项是一个课程大纲模块(模块名 + 模块下的课件列表)
 */
public class CoursewearePlayBlockAdapter extends CommonAdapter<CoursewareModule> {

    private String classId;
    private int authSourceType;
    private long expireTimestamp;
    private String className;

    public CoursewearePlayBlockAdapter(Context context, String classId, int authSourceType, long expireTimestamp, String className) {
        super(context, R.layout.layout_category_block);
        this.classId = classId;
        this.authSourceType = authSourceType;
        this.expireTimestamp = expireTimestamp;
        this.className = className;
    }

    @Override
    protected void convert(BaseViewHolder holder, CoursewareModule item, int position) {
        // 模块视图第一次绑定时创建CoursewarePlayBlock, 之后从tag中取回复用
        CoursewarePlayBlock block = (CoursewarePlayBlock) holder.itemView.getTag();
        if (block == null) {
            // A block is built only when the row has no tag yet, and init then refills it with the
            // module at this position.
            block = new CoursewarePlayBlock((LinearLayout) holder.itemView, classId, authSourceType, expireTimestamp, className);
        }
        block.init(item);
    }
}

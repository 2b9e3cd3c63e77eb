/*
 * Shows a course catalogue as a five-level expandable list, with each entity's item type (1 to 5)
 * mapped to its own row layout. Level 1 rows show a course name, plus an optional action label at
 * the top position only. Level 2 rows show a module name. Levels 3 to 5 show catalogue entries:
 * their icons follow the media and listen flags, and tapping the row expands or collapses its
 * children through the base adapter. Clicks on tv_change and iv_st are passed to the adapter's
 * item-child click listener.
 */
package cn.com.telnevan.i.adapter.new_course;

import android.text.TextUtils;
import android.view.View;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.bean.new_course.NewClassBean;
import cn.com.telnevan.i.bean.new_course.VideoItem_1;
import cn.com.telnevan.i.bean.new_course.VideoItem_2;
import cn.com.telnevan.i.bean.new_course.VideoItem_3;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class VideoListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_LEVEL_2 = 2;
    public static final int TYPE_LEVEL_3 = 3;
    public static final int TYPE_LEVEL_4 = 4;
    public static final int TYPE_LEVEL_5 = 5;
    /**
     * Text of the action label on the first row; when it is null or empty, the label is hidden.
     */
    private String changeText;

    /**
     * Every type constant must be registered here before binding, or rows of that type have no
     * layout.
     */
    public VideoListAdapter(List<MultiItemEntity> data, String changeText) {
        super(data);
        addItemType(TYPE_LEVEL_1, R.layout.item_class_list_1);
        addItemType(TYPE_LEVEL_2, R.layout.item_class_list_2);
        addItemType(TYPE_LEVEL_3, R.layout.item_class_list_3);
        addItemType(TYPE_LEVEL_4, R.layout.item_class_list_4);
        addItemType(TYPE_LEVEL_5, R.layout.item_class_list_5);
        this.changeText = changeText;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The view type decides which bean class the entity is cast to, so an entity's type and
        // class must agree.
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_1:
                NewClassBean.ClassItem lv0 = (NewClassBean.ClassItem) item;
                helper.setText(R.id.tv, lv0.courseName);
                // Only position 0 gets the label, and only when changeText is non-empty; the else
                // branch hides it, which recycled views need if they showed it before.
                if (!TextUtils.isEmpty(changeText) && helper.getAdapterPosition() == 0) {
                    helper.setVisible(R.id.tv_change, true);
                    helper.setText(R.id.tv_change, changeText);
                    helper.addOnClickListener(R.id.tv_change);
                } else {
                    helper.setGone(R.id.tv_change, false);
                }
                break;
            case TYPE_LEVEL_2:
                NewClassBean.ClassItem.VideoData lv1 = (NewClassBean.ClassItem.VideoData) item;
                helper.setText(R.id.tv, lv1.modulesName);
                break;
            case TYPE_LEVEL_3:
                final VideoItem_1 lv3 = (VideoItem_1) item;
                helper.setText(R.id.tv, lv3.catalogName);
                // setGone shows the icon when the flag equals 1 and removes it from the layout
                // otherwise.
                helper.setGone(R.id.iv_play, lv3.isMedia == 1);
                helper.setGone(R.id.iv_st, lv3.isCanListen == 1);
                // The arrow is shown whenever childPeriod is non-null.
                helper.setGone(R.id.iv_down, lv3.childPeriod != null && lv3.childPeriod.size() >= 0);
                helper.addOnClickListener(R.id.iv_st);
                // The arrow is set from the stored expanded state on every bind, so recycled rows
                // show the right one: tl1 when expanded, tg1 when collapsed.
                helper.setImageResource(R.id.iv_down, lv3.isExpanded() ? R.mipmap.tl1 : R.mipmap.tg1);
                helper.setOnClickListener(R.id.layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (lv3.isExpanded()) {
                            // The position is read at click time, because expanding or collapsing
                            // rows above shifts this row's index after it was bound.
                            collapse(helper.getAdapterPosition());
                            helper.setImageResource(R.id.iv_down, R.mipmap.tg1);
                        } else {
                            expand(helper.getAdapterPosition());
                            helper.setImageResource(R.id.iv_down, R.mipmap.tl1);
                        }
                    }
                });
                break;
            case TYPE_LEVEL_4:
                // Levels 4 and 5 repeat the level 3 binding with their own bean classes.
                final VideoItem_2 lv4 = (VideoItem_2) item;
                helper.setText(R.id.tv, lv4.catalogName);
                helper.setGone(R.id.iv_play, lv4.isMedia == 1);
                helper.setGone(R.id.iv_st, lv4.isCanListen == 1);
                helper.setGone(R.id.iv_down, lv4.childPeriod != null && lv4.childPeriod.size() >= 0);
                helper.addOnClickListener(R.id.iv_st);
                helper.setImageResource(R.id.iv_down, lv4.isExpanded() ? R.mipmap.tl1 : R.mipmap.tg1);
                helper.setOnClickListener(R.id.layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (lv4.isExpanded()) {
                            collapse(helper.getAdapterPosition());
                            helper.setImageResource(R.id.iv_down, R.mipmap.tg1);
                        } else {
                            expand(helper.getAdapterPosition());
                            helper.setImageResource(R.id.iv_down, R.mipmap.tl1);
                        }
                    }
                });
                break;
            case TYPE_LEVEL_5:
                final VideoItem_3 lv5 = (VideoItem_3) item;
                helper.setText(R.id.tv, lv5.catalogName);
                helper.setGone(R.id.iv_play, lv5.isMedia == 1);
                helper.setGone(R.id.iv_st, lv5.isCanListen == 1);
                helper.setGone(R.id.iv_down, lv5.childPeriod != null && lv5.childPeriod.size() >= 0);
                helper.addOnClickListener(R.id.iv_st);
                helper.setImageResource(R.id.iv_down, lv5.isExpanded() ? R.mipmap.tl1 : R.mipmap.tg1);
                helper.setOnClickListener(R.id.layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (lv5.isExpanded()) {
                            collapse(helper.getAdapterPosition());
                            helper.setImageResource(R.id.iv_down, R.mipmap.tg1);
                        } else {
                            expand(helper.getAdapterPosition());
                            helper.setImageResource(R.id.iv_down, R.mipmap.tl1);
                        }
                    }
                });
                break;
            // Any other view type is left unbound.
            default:
                break;
        }
    }
}

package cn.com.telnevan.i.adapter;

import android.content.Context;
import android.view.View;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.ItemViewDelegate;
import cn.com.telnevan.i.adapter.recycle.MultiItemTypeAdapter;
import cn.com.telnevan.i.adapter.recycle.MultiItemTypeItemView;
import cn.com.telnevan.i.bean.ZKSubjectInfoBean;
import cn.com.telnevan.i.bean.my_study.FinishClassBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists subjects under section titles so the user can mark subjects as selected. Each row is a
 * MultiItemTypeItemView; the delegate that renders it is the one whose layout id equals the row's
 * getLayoutId(). Title rows carry a String, and subject rows carry a SubjectMap.Public with a name
 * and an isSelected flag. Clicking a subject row reports its position to the callback.
 * getCheckData collects the selected subjects by scanning every row.
 */
public class ZKSubjectListAdapter extends MultiItemTypeAdapter<MultiItemTypeItemView> {
    /**
     * View-type keys under which the two delegates are registered; a row's type is matched by
     * layout id, not by these numbers.
     */
    private int titleType = 11000;
    private int subjectType = 11001;
    private SubjectCollectAdapterCallback mCallback;

    public ZKSubjectListAdapter(Context context, SubjectCollectAdapterCallback callback) {
        super(context);
        mCallback = callback;
        addItemViewDelegate(titleType, new TitleItemView());
        addItemViewDelegate(subjectType, new SubjectItemView());
    }

    /**
     * The row at pos must carry a FinishClassBean, otherwise the cast throws ClassCastException;
     * setChildren has the same precondition.
     */
    public List<MultiItemTypeItemView> getChildren(int pos) {
        return ((FinishClassBean) getItemData(pos).getT()).children;
    }

    public void setChildren(int pos, List<MultiItemTypeItemView> list) {
        ((FinishClassBean) getItemData(pos).getT()).children = list;
    }

    /**
     * Title rows fail the cast and are skipped, so the result holds only subject rows whose
     * isSelected is true, in list order. With no rows selected it returns an empty list.
     */
    public List<ZKSubjectInfoBean.SubjectMap.Public> getCheckData() {
        List<ZKSubjectInfoBean.SubjectMap.Public> list = new ArrayList<>();
        List<MultiItemTypeItemView> li = getDatas();
        for (MultiItemTypeItemView multiItemTypeItemView : li) {
            try {
                ZKSubjectInfoBean.SubjectMap.Public publi = (ZKSubjectInfoBean.SubjectMap.Public) multiItemTypeItemView.getT();
                if (publi.isSelected) {
                    list.add(publi);
                }
            } catch (Exception e) {
                // not a subject item (e.g. a title), skip it
            }
        }

        return list;
    }

    private class TitleItemView implements ItemViewDelegate<MultiItemTypeItemView> {
        private int mLayoutId = R.layout.zk_layout_subject_title;

        @Override
        public int getItemViewLayoutId() {
            return mLayoutId;
        }

        @Override
        public boolean isForViewType(MultiItemTypeItemView item, int position) {
            return item.getLayoutId() == mLayoutId;
        }

        @Override
        public void convert(BaseViewHolder holder, MultiItemTypeItemView recycleWrapperView, int position) {
            try {
                // The payload is cast to String; any failure is printed and the title is left
                // unchanged.
                holder.setText(R.id.text_title, (String) recycleWrapperView.getT());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class SubjectItemView implements ItemViewDelegate<MultiItemTypeItemView> {
        private int mLayoutId = R.layout.zk_layout_subject_item;

        @Override
        public int getItemViewLayoutId() {
            return mLayoutId;
        }

        @Override
        public boolean isForViewType(MultiItemTypeItemView item, int position) {
            return item.getLayoutId() == mLayoutId;
        }

        @Override
        public void convert(BaseViewHolder holder, MultiItemTypeItemView recycleWrapperView, final int position) {
            try {
                ZKSubjectInfoBean.SubjectMap.Public publi = (ZKSubjectInfoBean.SubjectMap.Public) recycleWrapperView.getT();
                holder.setText(R.id.text_subject, publi.name);
                // The icon reflects isSelected at bind time, so a change to the flag shows only
                // after the row is rebound.
                if (publi.isSelected) {
                    holder.setImageResource(R.id.image_subject_select, R.mipmap.icon_selected);
                } else {
                    holder.setImageResource(R.id.image_subject_select, R.mipmap.icon_unselected);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position passed on is the one given at bind time.
                        mCallback.onSubjectItemClick(position);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only onSubjectItemClick is called from this adapter.
     */
    public interface SubjectCollectAdapterCallback {
        void showToast(String s);

        void onSubjectItemClick(int pos);
    }


}

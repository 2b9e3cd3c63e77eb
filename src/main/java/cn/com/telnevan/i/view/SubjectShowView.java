/*
 * Shows a full-screen popup with a vertical subject list above a tap-to-close background. The
 * constructor inflates the layout, highlights the item whose name equals the given text, and
 * forwards item taps and taps on the "more" text to the callback. showView creates a new popup on
 * every call, so it must run before onDestroyView or onDismiss, which use popupWindowShow.
 */
package cn.com.telnevan.i.view;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.CommonAdapter;
import cn.com.telnevan.i.bean.zk.ZKSubjectInfoBean;
import cn.com.telnevan.i.listener.OnItemClickListener;
import cn.com.telnevan.i.utils.DensityUtils;
import cn.com.telnevan.i.utils.ScreenUtils;
import cn.com.telnevan.i.utils.popwindowUtil.PopWindowBuilder;
import cn.com.telnevan.i.utils.popwindowUtil.PopupWindowShow;

import java.util.List;

/**
 * 历史 --- 学科 recycleview
 */

public class SubjectShowView implements PopupWindowShow.PopupWindowShowCallBack {

    private Context mContext;
    //popwindow
    private PopupWindowShow popupWindowShow;
    //需要显示popwindow的控件
    private View mTargetView;
    //显示view
    private View mView;
    private CommonAdapter<ZKSubjectInfoBean.SubjectMap.Public> mAdapter;
    private SubjectShowViewCallback mCallback;
    //显示学科筛选
    private TextView mMoreSubject;
    private LoadMoreRecyclerView mRecyclerView;
    //popview背景
    private View mViewBack;

    /**
     * text must be non-null, because equals is called on it for every bound item.
     */
    public SubjectShowView(Context context, View targetView, SubjectShowViewCallback callback, final String text) {
        mTargetView = targetView;
        mContext = context;
        mCallback = callback;
        mView = LayoutInflater.from(context).inflate(R.layout.zk_layout_recyclerview, null);

        mMoreSubject = (TextView) mView.findViewById(R.id.text_more_subject);

        mViewBack = mView.findViewById(R.id.view_back);

        mViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the popup created by the latest showView call.
                popupWindowShow.dismissPop();
            }
        });

        mRecyclerView = (LoadMoreRecyclerView) mView.findViewById(R.id.recyclerview);
        mAdapter = new CommonAdapter<ZKSubjectInfoBean.SubjectMap.Public>(context, R.layout.zk_layout_text_item) {
            @Override
            protected void convert(BaseViewHolder holder, ZKSubjectInfoBean.SubjectMap.Public t, int position) {
                holder.setText(R.id.text_view_item, t.name);
                // Exact, case-sensitive name match. The matching item gets the primary colour and
                // every other item gets the secondary text colour.
                if (text.equals(t.name)) {
                    holder.setTextColor(R.id.text_view_item, context.getResources().getColor(R.color.primary));
                } else {
                    holder.setTextColor(R.id.text_view_item, context.getResources().getColor(R.color.secondary_text));
                }
            }
        };

        mMoreSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.openSubjectMore();
            }
        });

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLinearLayoutManager(true);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, RecyclerView.ViewHolder vh) {
                // Hands the tapped bean to the callback. The popup itself is not dismissed here.
                mCallback.onClickItem(mAdapter.getItemData(position));
            }
        });
    }

    public void showView(List<ZKSubjectInfoBean.SubjectMap.Public> data) {
        mAdapter.setData(data);
        // The list height is capped at seven 45dp rows, so 3 items give 135dp and 10 items give
        // 315dp.
        int viewSize = data.size() > 7 ? 7 * DensityUtils.dp2px(45) : data.size() * DensityUtils.dp2px(45);
        int screenHight = ScreenUtils.getScreenHeight(mContext);
        // One more 45dp row is added on top of the list rows.
        viewSize = viewSize + DensityUtils.dp2px(45);

        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) mViewBack.getLayoutParams();
        // The background fills whatever screen height the list area does not use, so more items
        // leave less tappable background.
        lp1.height = screenHight - viewSize;

        mViewBack.setLayoutParams(lp1);
        // The popup spans the full screen width and height and is anchored to the target view.
        popupWindowShow = PopWindowBuilder.createBuilder()
                .setWidth(ScreenUtils.getScreenWidth(mContext))
                .setHeight(screenHight)
                .setTargetView(mTargetView)
                .setShowView(mView)
                .createPopupWindow();
        popupWindowShow.showView();
    }

    /**
     * Requires an earlier showView call, because popupWindowShow is created there. The view
     * references are cleared afterwards.
     */
    public void onDestroyView() {
        popupWindowShow.dismissPop();
        mTargetView = null;
        mView = null;
    }

    @Override
    public void onDismiss() {
        popupWindowShow.dismissPop();
    }


    /**
     * Receives subject selections and requests to open the full subject filter.
     */
    public interface SubjectShowViewCallback {
        void onClickItem(ZKSubjectInfoBean.SubjectMap.Public bean);

        void openSubjectMore();
    }


}

/*
 * Lists files attached to a question as link-styled text and passes download requests to a
 * QuestionTitleView callback.
 */
package cn.com.telnevan.i.adapter.my_study;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import java.io.File;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.CommonAdapter;
import cn.com.telnevan.i.bean.my_study.qa.AttachedFile;
import cn.com.telnevan.i.utils.SDCardUtils;
import cn.com.telnevan.i.view.my_study.qa.QuestionTitleView;

public class QAFilesAdapter extends CommonAdapter<AttachedFile> {

    private QuestionTitleView.QuestionTitleViewCallback mCallback;

    public QAFilesAdapter(Context context, QuestionTitleView.QuestionTitleViewCallback callback) {
        super(context,R.layout.view_question_file_item);
        mCallback=callback;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, AttachedFile item, int position) {
        TextView fileLink = (TextView) viewHolder.getView(R.id.tv_file_link);
        // The title is wrapped in an HTML anchor so it is styled as a link, while the tap itself
        // goes to the click listener below.
        fileLink.setText(Html.fromHtml("附件："+"<a href='"+item.Path+"'>"+item.Title+"</a>"));
        fileLink.setOnClickListener(v -> {
            // The callback gets the remote path and a local target made of the qa folder path plus
            // the last segment of Title, so a title "docs/a.pdf" is saved as a.pdf; mCallback must
            // be non-null here.
            mCallback.onDownLoadFile(item.Path, SDCardUtils.SDPath(mContext, "qa") + new File(item.Title).getName());
        });
    }
}

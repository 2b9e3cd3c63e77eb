/*
 * HTML is rendered into the text view, with images loaded through a URLImageGetter bound to this
 * view. When images may be clicked, each image span gets a ClickableSpan over the same range,
 * which opens a preview screen with the full list of image sources and that image's index.
 * Otherwise link handling is switched off.
 */
package cn.com.telnevan.i.view;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import cn.com.telnevan.i.view.htmltextview.URLImageGetter;

import java.util.ArrayList;

/**
 * 显示题目的 html 文字和图片; 图片可点击时打开大图预览
 */
public class ZKExamTextImageView extends AppCompatTextView {

    private boolean mImgClickable = true;

    public ZKExamTextImageView(Context context) {
        super(context);
    }

    public ZKExamTextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This is read only by the next setDisplayContent call; text already shown keeps its spans.
     */
    public void setImgClickable(boolean clickable) {
        mImgClickable = clickable;
    }

    public void setDisplayContent(String content) {
        // Null or empty content clears the text without parsing.
        if (TextUtils.isEmpty(content)) {
            setText("");
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(Html.fromHtml(content, new URLImageGetter(this), null));
        ImageSpan[] images = builder.getSpans(0, builder.length(), ImageSpan.class);
        if (mImgClickable && images.length > 0) {
            // One list is shared by every span and indexed the same as images, so span i opens the
            // preview at position i.
            final ArrayList<String> urls = new ArrayList<>();
            for (ImageSpan image : images) {
                urls.add(image.getSource());
            }
            for (int i = 0; i < images.length; i++) {
                final int position = i;
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // 大图预览页(imgpreview.ImagePreviewActivity), 与问答图片使用相同的参数
                        Intent intent = new Intent();
                        intent.setClassName(widget.getContext(), "cn.com.telnevan.i.imgpreview.ImagePreviewActivity");
                        intent.putExtra("imagelist_url", urls);
                        intent.putExtra("image_position", position);
                        widget.getContext().startActivity(intent);
                    }
                }, builder.getSpanStart(images[i]), builder.getSpanEnd(images[i]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // setMovementMethod makes the view focusable and clickable again, so the three resets
            // below must come after it.
            setMovementMethod(LinkMovementMethod.getInstance());
            // 只有点在图片上才由自己处理, 其余点击交给父布局(如选项整行)
            setClickable(false);
            setLongClickable(false);
            setFocusable(false);
        } else {
            // Removes link handling left over from earlier content that had images.
            setMovementMethod(null);
        }
        setText(builder);
    }
}

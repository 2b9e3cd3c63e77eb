/*
 * Gives Html.fromHtml an empty placeholder drawable for each image source and loads the real image
 * into it with Glide. When the load finishes, the image is scaled down to the TextView's content
 * width. The placeholder then takes the image's bounds and delegates drawing to it, and the text
 * is set again so the layout picks up the new size.
 */
package cn.com.telnevan.i.view.htmltextview;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Html.fromHtml 的图片加载: 先返回空占位, Glide 下载完成后按 TextView 宽度缩放并刷新文字
 */
public class URLImageGetter implements Html.ImageGetter {

    private TextView mTextView;

    public URLImageGetter(TextView textView) {
        mTextView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        final URLDrawable urlDrawable = new URLDrawable();
        Glide.with(mTextView.getContext()).asDrawable().load(source).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                int width = resource.getIntrinsicWidth();
                int height = resource.getIntrinsicHeight();
                // This is the content width. It is zero or less before layout, and then no scaling
                // happens.
                int maxWidth = mTextView.getWidth() - mTextView.getPaddingLeft() - mTextView.getPaddingRight();
                if (maxWidth > 0 && width > maxWidth) {
                    // Keeps the aspect ratio: 1200x800 fitted into 600 becomes 600x400.
                    height = height * maxWidth / width;
                    width = maxWidth;
                }
                resource.setBounds(0, 0, width, height);
                // The text layout measures the placeholder's bounds, so they must match the loaded
                // image.
                urlDrawable.setBounds(0, 0, width, height);
                urlDrawable.drawable = resource;
                // 重新设置文字, 让 TextView 按新的图片尺寸重新排版
                mTextView.setText(mTextView.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        return urlDrawable;
    }

    private static class URLDrawable extends BitmapDrawable {
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}

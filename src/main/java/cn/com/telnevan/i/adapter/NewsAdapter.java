/*
 * Binds Article items to news rows with a thumbnail, title, publish time and category. The
 * thumbnail URL comes from a template built from the article id and the first path segment of
 * titleImage. If building the image throws, the error is printed and the text fields are still
 * set.
 */
package cn.com.telnevan.i.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.CommonAdapter;
import cn.com.telnevan.i.bean.Article;
import cn.com.telnevan.i.utils.FlavorUtils;
import cn.com.telnevan.i.utils.TimeUtils;

import com.facebook.drawee.view.SimpleDraweeView;

public class NewsAdapter extends CommonAdapter<Article> {

    public NewsAdapter(Context context) {
        super(context, R.layout.fragment_information_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, Article item, int position) {
        try {
            SimpleDraweeView imageView = holder.getView(R.id.image_article_thumbnail);
            FlavorUtils.changePlaceholderImage(imageView);

            // An empty or null titleImage clears the image with "". Otherwise the URL is built
            // from the template.
            if (!TextUtils.isEmpty(item.titleImage)) {
                // Plain string replace stands in for both placeholders. With id "12" and
                // titleImage "a.jpg/x", %d becomes 12 and %s becomes "a.jpg", the part before the
                // first slash.
                holder.setImage(R.id.image_article_thumbnail, "http://www.school.example/cms/public/article/%d/images/%s"
                        .replace("%d", item.id)
                        .replace("%s", item.titleImage.split("/")[0]));
            } else {
                holder.setImage(R.id.image_article_thumbnail, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.setText(R.id.text_view_article_title, item.title)
                .setText(R.id.text_view_article_time, TimeUtils.format(null, item.publishTime))
                .setText(R.id.text_view_article_classification, item.categoryName);
    }
}

/*
 * Binds ranking entries to rows showing each member's avatar, nick and subordinate count.
 */
package cn.com.telnevan.i.adapter.distribution;

import android.content.Context;
import android.net.Uri;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.CommonAdapter;
import cn.com.telnevan.i.bean.my_account.distribution.Rankings;
import cn.com.telnevan.i.utils.ScreenUtils;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;

public class RankingsAdapter extends CommonAdapter<Rankings.RankBean> {

    public RankingsAdapter(Context context) {
        super(context, R.layout.layout_rankings_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, Rankings.RankBean item, int position) {
        // This runs first on every bind, with the fixed argument 3.0F, before any of the row's
        // content is set.
        ScreenUtils.resetWidth(holder.itemView, 3.0F);
        String headUrl = "https://api.example/cas/web/account/head" + File.separator + item.accountId;

        Uri headUri = Uri.parse(headUrl);

        // Each bind evicts the avatar address, built from accountId, from Fresco's caches, so the
        // picture is loaded again rather than served from the cache.
        Fresco.getImagePipeline().evictFromCache(headUri);

        holder.setImage(R.id.rankings_portrait, headUrl)
                .setText(R.id.text_rankings_name, item.nick)
                .setText(R.id.text_rankings_content, item.subordinateCount);
    }
}

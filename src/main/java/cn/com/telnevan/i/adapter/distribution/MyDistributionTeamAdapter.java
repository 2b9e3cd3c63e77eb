/*
 * Binds team members to rows that show the member's nick, avatar and a summary line built as HTML,
 * with the counts in the highlight colour. The constructor flag decides whether the summary starts
 * with the subordinate count or gives only the income count.
 */
package cn.com.telnevan.i.adapter.distribution;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.CommonAdapter;
import cn.com.telnevan.i.bean.my_account.distribution.MyTeam;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;

public class MyDistributionTeamAdapter extends CommonAdapter<MyTeam.TeamMember> {

    private boolean isShowTeamCount = true;

    public MyDistributionTeamAdapter(Context context, boolean isShowTeamCount) {
        super(context, R.layout.layout_distribution_team_item);
        this.isShowTeamCount = isShowTeamCount;
    }

    @Override
    protected void convert(BaseViewHolder holder, MyTeam.TeamMember item, int position) {
        Spanned content;
        // The resolved colour int is written into each font tag as decimal text, and Html.fromHtml
        // turns the tags into coloured spans.
        int color = holder.itemView.getResources().getColor(R.color.text_org);
        String text;
        if (isShowTeamCount) {
            text = "<font color='" + color + "'>" + item.subordinateCount + "</font> 名团员，贡献了 <font color='" + color + "'>" + item.incomeCount + "</font> 笔互惠金";
        } else {
            text = "贡献了 <font color='" + color + "'>" + item.incomeCount + "</font> 笔互惠金";
        }
        content = Html.fromHtml(text);
        // The avatar address ends with the member's accountId, joined with File.separator, which
        // is "/" on Android.
        String headUrl = "https://api.example/cas/web/account/head" + File.separator + item.accountId;
        Uri uri = Uri.parse(headUrl);
        // Evicting the address from Fresco's caches before setting it makes every bind load the
        // avatar afresh instead of showing a cached copy.
        Fresco.getImagePipeline().evictFromCache(uri);
        holder.setText(R.id.text_view_team_title, item.nick)
                .setText(R.id.text_view_article_classification, content)
                .setImage(R.id.image_team_thumbnail, headUrl);
    }
}

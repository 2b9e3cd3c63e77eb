/*
 * Shows a share board and shares a web link through the Umeng share SDK. A showShareboard overload
 * stores the title, content, URL and thumbnail in fields, then openBoard lists the default
 * platforms that pass an install check. When a platform is tapped, shareBoardlistener builds the
 * share from those fields at that moment, and umShareListener shows a toast for success, failure
 * or cancel. Because the fields persist between calls, each share uses whatever the latest calls
 * left in them. Sina Weibo gets text plus an image instead of a web card, with the text cut to a
 * weighted length.
 */
package cn.com.telnevan.i.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import cn.com.telnevan.i.base.BaseApplication;

import com.orhanobut.logger.Logger;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

/**
 * ShareAction使用
 */
public class ShareActionHelper {
    /**
     * Sets the order of the board; public and not final, so other code can replace the array.
     */
    public static SHARE_MEDIA[] DEFAULT_SHARE_MEDIAS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
            SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};

    private String mTitle, mContent, mUrl;
    private String mThumbUrl;
    /**
     * -1 means no drawable id has been set.
     */
    private int mThumbId = -1;
    private ShareBoardConfig mShareBoardConfig;
    private ShareAction mShareAction;

    private Activity mActivity;

    public ShareActionHelper(Activity activity) {
        this.mActivity = activity;
        // The board config and the ShareAction that opens it are built once and reused for every
        // call on this helper.
        mShareBoardConfig = new ShareBoardConfig();
        mShareBoardConfig.setIndicatorVisibility(false);
        mShareAction = new ShareAction(activity);
    }

    public void showShareboard(String title, String content, String url, String thumbUrl) {
        this.mTitle = title;
        this.mContent = content;
        this.mUrl = url;
        this.mThumbUrl = thumbUrl;
        openBoard();
    }


    /**
     * Sets only the drawable id; a thumbnail URL left by an earlier call still wins in buildImage.
     */
    public void showShareboard(String title, String content, String url, int imgId) {
        this.mTitle = title;
        this.mContent = content;
        this.mUrl = url;
        this.mThumbId = imgId;
        openBoard();
    }

    private void openBoard() {
        SHARE_MEDIA[] shareMedias = filterShareMedias(DEFAULT_SHARE_MEDIAS);
        if (shareMedias == null || shareMedias.length == 0) {
            shareMedias = DEFAULT_SHARE_MEDIAS;
        }
        mShareAction.setDisplayList(shareMedias)
                .setShareboardclickCallback(shareBoardlistener)
                .open(mShareBoardConfig);
    }


    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // Built on each tap from the current fields, so it reflects the latest showShareboard
            // values.
            UMWeb umweb = new UMWeb(mUrl);
            umweb.setTitle(mTitle);//标题
            umweb.setDescription(mContent);//描述
            umweb.setThumb(buildImage());  //缩略图

            // A fresh ShareAction per tap, separate from the one that opened the board.
            ShareAction shareAction = new ShareAction(mActivity);
            shareAction.setPlatform(share_media);

            //新浪微博需要另外处理
            if (share_media.equals(SHARE_MEDIA.SINA)) {
                // Sina gets title, URL and trimmed content as plain text plus the thumbnail image,
                // which is null when neither a URL nor an id was set.
                String sinaContext = cutSinaContent(mTitle, mUrl, mContent);
                shareAction.withText(sinaContext);
                shareAction.withMedia((UMImage) buildImage());
            } else {
                shareAction.withMedia(umweb);
            }
            shareAction.setCallback(umShareListener).share();
        }
    };

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            //分享成功的回调
            Toast.makeText(mActivity, " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            //分享失败的回调
            Toast.makeText(mActivity, " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Logger.e("throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            //分享取消的回调
            Toast.makeText(mActivity, " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    private SHARE_MEDIA[] filterShareMedias(SHARE_MEDIA[] shareMedias) {
        List<SHARE_MEDIA> temp = new ArrayList<>();
        for (SHARE_MEDIA share_media : shareMedias) {
            // Sina is always kept without an install check, Qzone is kept only if QQ is installed,
            // and every other platform is checked on its own; with the default list the result
            // therefore holds at least Sina.
            if (share_media == SHARE_MEDIA.SINA) {
                temp.add(share_media);
            } else if (share_media == SHARE_MEDIA.QZONE) {
                boolean isInstall = BaseApplication.getInstance().getUmShareAPI().isInstall(mActivity, SHARE_MEDIA.QQ);
                if (isInstall) {
                    temp.add(share_media);
                }
            } else {
                boolean isInstall = BaseApplication.getInstance().getUmShareAPI().isInstall(mActivity, share_media);
                if (isInstall) {
                    temp.add(share_media);
                }
            }
        }
        return temp.toArray(new SHARE_MEDIA[temp.size()]);
    }

    private UMImage buildImage() {
        UMImage umimage = null;
        // A non-empty thumbnail URL takes precedence over the drawable id; with neither, null is
        // returned.
        if (!TextUtils.isEmpty(mThumbUrl)) {
            umimage = new UMImage(mActivity, mThumbUrl);
        } else if (mThumbId != -1) {
            umimage = new UMImage(mActivity, mThumbId);
        }
        return umimage;
    }

    private String cutSinaContent(String title, String url, String content) {
        StringBuffer sb = new StringBuffer();
        sb.append(title).append(" ").append(url).append(" ");
        int space_num = 10;
        int titleNum = countNum(title);
        // Budget of 140 weighted units minus the title's weight and 10 reserved for spaces and
        // URL. Example: title "Hello" weighs ceil(5/2)=3, leaving 127 for the content.
        int count = 140 - titleNum - space_num;
        String temp = cutString(content, count);
        sb.append(temp);
        return sb.toString();
    }

    private int countNum(String str) {
        int ascii_count = 0;
        int other_count = 0;
        char[] chars = str.toCharArray();
        for (char c : chars) {
            if (isAscii(c)) {
                ascii_count++;
            } else {
                other_count++;
            }
        }
        // Two ASCII chars count as one unit, rounded up, and each other char as one: "ab中" weighs
        // 1+1=2.
        return (int) Math.ceil((float) ascii_count / 2) + other_count;
    }

    private String cutString(String str, int max) {
        int ascii_count = 0;
        int other_count = 0;
        char[] chars = str.toCharArray();
        StringBuffer sb = new StringBuffer();
        for (char c : chars) {
            sb.append(c);
            if (isAscii(c)) {
                ascii_count++;
            } else {
                other_count++;
            }
            // The check runs after appending, so the char that reaches max is kept. Example: max 2
            // on "abcde" stops after "c" (ceil(3/2)=2) and gives "abc"; a max of 0 or less still
            // keeps the first char.
            int count = other_count + (int) Math.ceil((float) ascii_count / 2);
            if (count >= max) {
                break;
            }
        }
        return sb.toString().trim();
    }

    private boolean isAscii(char c) {
        // Chars below 128 are ASCII; each UTF-16 unit is tested alone, so an emoji made of two
        // surrogates weighs 2.
        return c < 128;
    }
}

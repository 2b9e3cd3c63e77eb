/*
 * Plays the recorded videos of one course item in landscape, with a clickable list of its parts
 * under the player. The presenter loads the catalog for the "id" extra and hands it to
 * showCatalog, which fills the list and starts the first entry; tapping a row does the same for
 * that row. playItem highlights the row and fetches its VideoInfo. playVideo then builds the
 * address with getUrl and prepares the player according to the video's protocol number. Pausing
 * the activity pauses the player, and destroying it releases the presenter and all players.
 */
package cn.com.telnevan.i.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.CommonAdapter;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.bean.my_study.cws.VideoCwCatalogItem;
import cn.com.telnevan.i.bean.my_study.cws.VideoInfo;
import cn.com.telnevan.i.contract.PolyvPlaybackContract;
import cn.com.telnevan.i.courseware.download.CwUtils;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.presenter.my_study.PolyvPlaybackPresenter;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;

import com.edu.videoplayer_lib.VideoPlayerManager;
import com.edu.videoplayer_lib.player.AbsVideoPlayer;
import com.edu.videoplayer_lib.player.VideoPlayerStandard;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class PolyvLivePlaybackActivity extends BaseActivity implements
        PolyvPlaybackContract.View {
    private VideoPlayerStandard player_live_record;

    private Toolbar toolbar;
    private LoadMoreRecyclerView recycle_view;

    public static final String TITLE = "title";
    public static final String ID = "id";
    private String id;
    private String title;
    private PolyvPlaybackContract.Presenter mPresenter;
    private Adapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class already sees a non-portrait screen while it
        // creates the activity.
        isScreenPortrait=false;
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // This static flag of the player library is set to false before any player here is set up.
        VideoPlayerManager.IS_LIVE=false;
        setContentView(R.layout.activity_live_playback);
        bindView(getWindow().getDecorView());
        initView();
    }

    @Override
    public void onBackPressedSupport() {
        // A true result means the player library consumed the back press, so the activity is not
        // finished.
        if (AbsVideoPlayer.backPressed())return ;
        super.onBackPressedSupport();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player_live_record!=null) {
            player_live_record.pauseVideo();
        }
    }

    @Override
    public void onDestroy() {
        if (mPresenter!=null) mPresenter.onDestroy();
        super.onDestroy();
        AbsVideoPlayer.releaseAllVideos();

    }

    private void initView() {
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        setTitleAndBackspace(title);
        mAdapter = new Adapter(this);
        // The row's mediaId becomes the video id, and its position is passed along for the
        // highlight.
        mAdapter.setOnItemClickListener((pos,itemView,holder)->{
            VideoCwCatalogItem item = (VideoCwCatalogItem)mAdapter.getItemData(pos);
            playItem(pos,item.mediaId);
        });
        recycle_view.setLinearLayoutManager(true);
        recycle_view.setAdapter(mAdapter);
        // the presenter hands itself back through setPresenter
        new PolyvPlaybackPresenter(this);
        mPresenter.initCourseware(id);
    }

    @Override
    public void closeLoading() {

    } @Override
    public void showLoading() {

    }

    @Override
    public void showCatalog(List<VideoCwCatalogItem> list) {
        // When the adapter or list view is null, the catalog is ignored.
        if(mAdapter!=null && recycle_view!=null) {
            mAdapter.setData(list);
            // Only a non-empty catalog starts playback, and it always starts with entry 0.
            if (!list.isEmpty()) {
                playItem(0,list.get(0).mediaId);
            }
        }
    }

    @Override
    public void setPresenter(PolyvPlaybackContract.Presenter presenter) {
        mPresenter = presenter;
    }


    private void playItem(int pos,long vid) {
        // The highlight moves before the info request, so it changes even if that request fails.
        mAdapter.setPos(pos);
        mAdapter.notifyDataSetChanged();
        CwUtils.requestVideoInfo(vid+"", new JsonCallback<VideoInfo>() {
            @Override
            public void onSuccess(VideoInfo response, Call call, Response response2) {
                // Replies that arrive while isRunning is false are dropped, and no player is set
                // up.
                if (!isRunning)return;
                playVideo( response);
            }
        });
    }

    private void playVideo(VideoInfo videoItem) {
        if (videoItem == null) {
            return;
        }

        String url = getUrl(videoItem);
        // getUrl returns an empty string for missing info or an unknown protocol, and then nothing
        // is played.
        if (TextUtils.isEmpty(url)){
            return ;
        }


        // Protocols 2 and 32 share the normal set-up and 16 uses the CC set-up; any other value
        // leaves the player as it was.
        switch (videoItem.url.protocol) {
            case 2:
            case 32:
                //http/hls
                player_live_record.setUpNormal(url,0,title);
                // auth source type 5 does not start playback automatically
                if (getIntent().getIntExtra("class_authsourcetype", -1) != 5) {
                    player_live_record.performStartClick();
                }
                break;
            case 16:
                //cc
                player_live_record.setUpCC(url,0,title);
                if (getIntent().getIntExtra("class_authsourcetype", -1) != 5) {
                    player_live_record.performStartClick();
                }
                break;

        }
    }



    private String getUrl(VideoInfo videoItem) {
        // Null info or a null url block yields an empty string, which playVideo treats as nothing
        // to play.
        if (videoItem == null) return "";
        if (videoItem.url==null) return "";

        // 按协议拼接播放地址
        String path = "http://"+videoItem.url.defaultHost + "/" + videoItem.url.url;

        switch (videoItem.url.protocol) {
            case 2:
                //http/hls
                return path +"?"+ videoItem.url.token;
            case 32:
                //阿里播放
                return ""+ videoItem.url.aLiUrl;
            case 16:
                //cc
                return ""+ videoItem.url.url;
        }
        return "";
    }

    private class Adapter extends CommonAdapter<VideoCwCatalogItem>{
        /**
         * -1 matches no row, so nothing is highlighted until playItem sets a position.
         */
        private int pos=-1;
        public Adapter(Context context) {
            super(context, R.layout.layout_textview);
        }


        @Override
        protected void convert(BaseViewHolder holder, VideoCwCatalogItem item, int pos) {
            // Reset on every bind because rows are recycled; color 0 is transparent.
            holder.itemView.setBackgroundColor(0);
            TextView textView = holder.getView(R.id.txt);
            textView.setText(item.title);
            // The playing row uses the primary color and all other rows the primary text color.
            if(pos==this.pos){
                textView.setTextColor(mContext.getResources().getColor(R.color.primary));
            }else{
                textView.setTextColor(mContext.getResources().getColor(R.color.primary_text));
            }
        }

        public void setPos(int pos) {
            this.pos = pos;
        }
    }


    private void bindView(View root) {
        player_live_record = (VideoPlayerStandard) root.findViewById(R.id.player_live_record);
        toolbar = (Toolbar) root.findViewById(R.id.toolbar);
        recycle_view = (LoadMoreRecyclerView) root.findViewById(R.id.recycle_view);
    }


}

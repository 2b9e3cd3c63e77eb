/*
 * Builds the header block of a Q&A question screen: it inflates a layout into the given parent,
 * fills the title, description, asker, time, remark and parent-question link from a
 * CommonQuestion, and shows the question's attachment. The attachment kind code from
 * AppUtils.isPicOrfile picks the path: image grid, download link, or audio/video that is played
 * from a local copy or downloaded first with OkGo. The host is told about loading, refresh and
 * download requests through QuestionTitleViewCallback, while AudioView reports playback time and
 * icon back through the AudioViewCallback methods. onDestroy cancels the pending downloads tagged
 * with this object and drops every reference; later callbacks check mCallback for null.
 */
package cn.com.telnevan.i.view.my_study.qa;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.my_study.QAImagesAdapter;
import cn.com.telnevan.i.bean.my_study.qa.CommonQuestion;
import cn.com.telnevan.i.bean.my_study.qa.Question;
import cn.com.telnevan.i.listener.OnItemClickListener;
import cn.com.telnevan.i.utils.AppUtils;
import cn.com.telnevan.i.utils.DensityUtils;
import cn.com.telnevan.i.utils.FileUtils;
import cn.com.telnevan.i.utils.SDCardUtils;
import cn.com.telnevan.i.utils.ScreenUtils;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class QuestionTitleView implements View.OnClickListener, AudioView.AudioViewCallback {

    /**
     * Holds the value inflate returns; with attachToRoot true that is the parent itself, so the
     * padding and findViewById calls below act on the parent.
     */
    private View convertView;
    private CommonQuestion commonQuestion;
    private Context mContext;
    /**
     * Created lazily only for audio attachments, and released and set to null in onDestroy.
     */
    private AudioView mAudioView;
    /*语音的TextView*/
    private TextView mAudioText;
    /*语音的image*/
    private ImageView mAudioImage;
    /**
     * Appended to the attachment URL used for image, file and audio/video downloads.
     */
    private String questionId;

    /**
     * Set to null by onDestroy; the download callbacks test it to detect that the view was torn
     * down.
     */
    private QuestionTitleViewCallback mCallback;

    /*简要说明*/
    private TextView titleView;
    /*详细描述*/
    private TextView contentView;
    /*提问者*/
    private TextView desc_creator;
    /*提问时间*/
    private TextView desc_create_time;
    /*选择题的备注*/
    private TextView remarkView;

    private View ll_ParentView;

    private TextView parentView;

    private TextView fileLink;

    /**
     * Gets 20 px of top padding when an image or file attachment is shown, spacing it from the
     * text above.
     */
    private RelativeLayout relativeLayout;
    // 图片的列表数
    private int mLinesPictureCount = 4;
    private LoadMoreRecyclerView recycle_images;
    private QAImagesAdapter imagesAdapter;

    private ImageView image;

    /**
     * All views must be looked up before initView runs, since initView reads these fields straight
     * away.
     */
    public QuestionTitleView(Context context, ViewGroup parent, CommonQuestion commonQuestion, String questionId, QuestionTitleViewCallback mCallback) {
        this.convertView = LayoutInflater.from(context).inflate(R.layout.view_question_title_item, parent, true);
        // 设置内边距
        convertView.setPadding((int) context.getResources().getDimension(R.dimen.padding_8_dp),
                (int) context.getResources().getDimension(R.dimen.padding_8_dp),
                (int) context.getResources().getDimension(R.dimen.padding_8_dp),
                (int) context.getResources().getDimension(R.dimen.padding_8_dp));
        this.mContext = context;
        this.mCallback = mCallback;
        this.questionId = questionId;
        this.commonQuestion = commonQuestion;
        titleView = (TextView) convertView.findViewById(R.id.title);
        contentView = (TextView) convertView.findViewById(R.id.content);
        desc_creator = (TextView) convertView.findViewById(R.id.desc_creator);
        desc_create_time = (TextView) convertView.findViewById(R.id.desc_creatime);
        remarkView = (TextView) convertView.findViewById(R.id.remark_content);
        ll_ParentView = convertView.findViewById(R.id.ll_parent_question);
        image = (ImageView) convertView.findViewById(R.id.image_question);
        ll_ParentView.setOnClickListener(this);
        parentView = (TextView) convertView.findViewById(R.id.parent_title);
        fileLink = (TextView) convertView.findViewById(R.id.tv_file_link);
        relativeLayout = (RelativeLayout) convertView.findViewById(R.id.relativeLayout);
        recycle_images = (LoadMoreRecyclerView) convertView.findViewById(R.id.recycle_images);
        initView();
    }

    /**
     * Fills every view once from commonQuestion; there is no rebind method, so a new instance is
     * needed for other data.
     */
    private void initView() {

        // Codes 3 and 4 share loadQuestionAV, which checks the code again to choose audio or
        // video; any other code hides the image, link and grid.
        switch (AppUtils.isPicOrfile(commonQuestion.question.fileExtension)) {
            case 1:
                loadImage();
                break;
            case 2:
                loadFile();
                break;
            case 3:
                loadQuestionAV();
                break;
            case 4:
                loadQuestionAV();
                break;
            default:
                image.setVisibility(View.GONE);
                fileLink.setVisibility(View.GONE);
                recycle_images.setVisibility(View.GONE);
                break;
        }

        // Only one badge is shown, checked in order choice, classic, revision; a question that is
        // both a choice question and classic gets only the choice badge.
        if (commonQuestion.questionChoice != null) {
            // The drawable resource id travels as the img src text, and the ImageGetter parses it
            // back to an int to load the drawable.
            String html = "<img src='" + R.drawable.qa_new_multi_choice
                    + "'/>";
            CharSequence result = Html.fromHtml(html, new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    int resource_id = Integer.parseInt(source);
                    Drawable mDrawable = mContext.getResources().getDrawable(
                            resource_id);
                    // The badge needs explicit bounds or it is drawn with zero size; 22 dp is
                    // converted to pixels by DensityUtils.
                    mDrawable.setBounds(0, 0, DensityUtils.dp2px(22), DensityUtils.dp2px(22));
                    return mDrawable;
                }

            }, null);
            titleView.setText(result);
            titleView.append(" " + commonQuestion.question.shortTitle);
        } else if (commonQuestion.question.isClassic) {
            String html = "<img src='" + R.drawable.qa_new_classic + "'/>";
            CharSequence result = Html.fromHtml(html, new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    int resource_id = Integer.parseInt(source);
                    Drawable mDrawable = mContext.getResources().getDrawable(
                            resource_id);
                    mDrawable.setBounds(0, 0, DensityUtils.dp2px(22), DensityUtils.dp2px(22));
                    return mDrawable;
                }

            }, null);
            titleView.setText(result);
            titleView.append(" " + commonQuestion.question.shortTitle);
        } else if (commonQuestion.question.targetQuestionId > -1) {
            String html = "<img src='" + R.drawable.qa_new_revise + "'/>";
            CharSequence result = Html.fromHtml(html, new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    int resource_id = Integer.parseInt(source);
                    Drawable mDrawable = mContext.getResources().getDrawable(
                            resource_id);
                    mDrawable.setBounds(0, 0, DensityUtils.dp2px(22), DensityUtils.dp2px(22));
                    return mDrawable;
                }

            }, null);
            titleView.setText(result);
            titleView.append(" " + commonQuestion.question.shortTitle);
        } else {
            titleView.setText(commonQuestion.question.shortTitle);
        }
        // Content is rendered as HTML, so tags in it are formatted rather than shown literally.
        if (commonQuestion.question.content != null && !TextUtils.isEmpty(commonQuestion.question.content)) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(Html.fromHtml(commonQuestion.question.content));
        } else {
            contentView.setVisibility(View.GONE);
        }
        // Concatenation with an empty string turns the owner id into text whatever its type.
        desc_creator.setText("" + commonQuestion.question.ownerUserid);
        desc_create_time.setText(AppUtils.formatTime(commonQuestion.question.createTime));
        // When remark is null the remark view keeps whatever visibility the layout gives it.
        if (commonQuestion.remark != null) {
            if (!TextUtils.isEmpty(commonQuestion.remark.content)) {
                remarkView.setVisibility(View.VISIBLE);
                remarkView.setText(mContext.getString(R.string.remark_label) + commonQuestion.remark.content);
            } else {
                remarkView.setVisibility(View.GONE);
            }
        }

        if (commonQuestion.parentQuestion != null) {
            ll_ParentView.setVisibility(View.VISIBLE);
            parentView.setText(commonQuestion.parentQuestion.title);
        } else {
            ll_ParentView.setVisibility(View.GONE);
        }
    }

    /**
     * The link only shows the file name; the tap goes to onDownLoadFile with the server URL and
     * the local target path, leaving the download to the host.
     */
    private void loadFile() {
        fileLink.setVisibility(View.VISIBLE);
        relativeLayout.setPadding(0, 20, 0, 0);
        final String url = "http://www.campus-portal.example/qa/home/room/attach/question/image/" + questionId;
        String text = "附件：<a href='" + url + "'>" + commonQuestion.question.fileName + "</a>";
        final String file_path = getFilePath() + getLocalFileName();
        fileLink.setText(Html.fromHtml(text));
        fileLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mCallback.onDownLoadFile(url, file_path);
            }
        });
    }

    /**
     * Expects the video to be already on disk at the qa folder path; loadQuestionAV calls it only
     * after the file exists or its download succeeded.
     */
    private void loadMp4() {
        System.gc();
        image.setVisibility(View.VISIBLE);
        convertView.findViewById(R.id.image_play).setVisibility(View.VISIBLE);
        final String file_path = getFilePath() + getLocalFileName();
        // On OutOfMemoryError the thumbnail is skipped and the image view stays without a bitmap,
        // but the play icon and click handler still work.
        try {
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(file_path, MediaStore.Images.Thumbnails.MICRO_KIND);
            image.setImageBitmap(bitmap);
        } catch (OutOfMemoryError err) {
            System.gc();
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openMp4(v.getContext(), file_path);
            }
        });
    }

    /**
     * Must run after mAudioView is created and startMediaPlayer is called, since it calls init on
     * it.
     */
    private void loadMp3() {
        // This local layout shadows the field of the same name and is sized as a square of a
        // quarter of the usable width.
        RelativeLayout relativeLayout = (RelativeLayout) convertView.findViewById(R.id.relative_layout);
        relativeLayout.setVisibility(View.VISIBLE);
        mAudioImage = (ImageView) convertView.findViewById(R.id.audio_image);
        int width = acquireWidth(mContext);
        relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(width / 4, width / 4));
        mAudioText = (TextView) convertView.findViewById(R.id.audio_text);
        mAudioView.init();
        mAudioImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAudioView.onClick();
            }
        });
    }

    /**
     * Adds exactly one item: the local file path when a non-empty file name has a copy on disk,
     * otherwise the remote attachment URL.
     */
    private void loadImage() {
        recycle_images.setVisibility(View.VISIBLE);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, mLinesPictureCount);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recycle_images.setLayoutManager(layoutManager);
        // Example: usable width 1032 px split over 4 columns gives 258 px per cell.
        imagesAdapter = new QAImagesAdapter(mContext, acquireWidth(mContext) / mLinesPictureCount);
        recycle_images.setAdapter(imagesAdapter);
        relativeLayout.setPadding(0, 20, 0, 0);
        String filePath = SDCardUtils.SDPath(mContext, "qa") + getLocalFileName();
        if (!commonQuestion.question.fileName.isEmpty() && FileUtils.isFileExists(filePath)) {
            imagesAdapter.addItem(filePath);
        } else {
            imagesAdapter.addItem("http://www.campus-portal.example/qa/home/room/attach/question/image/" + questionId);
        }
        imagesAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, RecyclerView.ViewHolder vh) {
                // An item that is an existing file is decoded to a Bitmap for the popup; otherwise
                // the string is passed as a URL for the popup to load.
                if (FileUtils.isFileExists((String) imagesAdapter.getItemData(position))) {
                    AppUtils.pushSingleImagePopupWindow(mContext, null, BitmapFactory.decodeFile((String) imagesAdapter.getItemData(position)));
                } else {
                    AppUtils.pushSingleImagePopupWindow(mContext, (String) imagesAdapter.getItemData(position), null);
                }
            }
        });
    }

    private String getFilePath() {
        return SDCardUtils.SDPath(mContext, "qa");
    }

    /**
     * Keeps only the last path segment, so a stored name like dir/a.mp3 becomes a.mp3 inside the
     * qa folder; returns null when there is no file name.
     */
    private String getLocalFileName() {
        String name = commonQuestion.question.fileName;
        if (name == null) {
            return null;
        }
        return new File(name).getName();
    }

    @Override
    public void setAudioText(String time) {
        if (mAudioText != null) {
            mAudioText.setText(time);
        }
    }

    @Override
    public void setAudioImage(int res) {
        if (mAudioImage != null) {
            mAudioImage.setImageResource(res);
        }
    }

    /**
     * Only the parent-question row is registered with this listener, so a tap asks the host to
     * reload with the parent's id and then tears this view down.
     */
    @Override
    public void onClick(View v) {
        mCallback.onRefresh(((Question) commonQuestion.parentQuestion).id);
        onDestroy();
    }

    /**
     * Implemented by the hosting screen; closeLoading is called after an audio/video download ends
     * either way.
     */
    public interface QuestionTitleViewCallback {
        void showLoading();

        void closeLoading();

        /**
         * 重新加载数据
         */
        void onRefresh(String id);

        void onDownLoadFile(String requestUrl, String filePath);
    }

    /**
     * Lets the host halt playback, for example when leaving the screen, without releasing the
     * view.
     */
    public void stop() {
        if (mAudioView != null) {
            mAudioView.stop();
        }
    }

    /**
     * A file already in the qa folder is used directly; otherwise it is downloaded there under the
     * same name and the same audio or video setup runs on success.
     */
    private void loadQuestionAV() {
        final String localFileName = getLocalFileName();
        final String path = getFilePath() + localFileName;
        final File file = new File(path);
        // Recomputed here because initView sends both code 3 and code 4 to this method.
        final int type = AppUtils.isPicOrfile(commonQuestion.question.fileExtension);
        if (file.exists()) {
            if (type == 3) {
                if (mAudioView == null) {
                    mAudioView = new AudioView(this);
                }
                mAudioView.startMediaPlayer(path);
                loadMp3();
                return;
            } else if (type == 4) {
                loadMp4();
                return;
            }
        }
        String requestUrl = "http://www.campus-portal.example/qa/home/room/attach/question/image/" + questionId;
        // Tagging with this object lets onDestroy cancel the request through cancelTag.
        OkGo.get(requestUrl).tag(this).execute(new FileCallback(getFilePath(), localFileName) {
            @Override
            public void onSuccess(File file, Call call, Response response) {
                // A null callback means onDestroy already ran, so the views and context are gone
                // and nothing is set up.
                if (mCallback == null) {
                    return;
                }
                if (type == 3) {
                    if (mAudioView == null) {
                        mAudioView = new AudioView(QuestionTitleView.this);
                    }
                    mAudioView.startMediaPlayer(path);
                    loadMp3();
                } else if (type == 4) {
                    loadMp4();
                }
                mCallback.closeLoading();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (mCallback != null) {
                    mCallback.closeLoading();
                }
                // Removes the possibly partial file so the next load does not take it for a
                // finished download.
                file.delete();
            }
        });
    }

    /**
     * Uses the shorter screen side so sizes stay the same in landscape, minus the 8 dp padding on
     * both sides; example: 1920x1080 with padding of 24 px gives 1080 - 48 = 1032.
     */
    private int acquireWidth(Context content) {
        int widthPixels = ScreenUtils.getScreenWidth(content);
        int temp_height = ScreenUtils.getScreenHeight(content);
        if (widthPixels > temp_height) {
            widthPixels = temp_height;
        }
        int padding = (int) content.getResources().getDimension(R.dimen.padding_8_dp);
        return widthPixels - padding * 2;
    }

    /**
     * Call when the screen goes away; after it every method that touches views or context would
     * fail, so no other method may be called except through the guarded callbacks.
     */
    public void onDestroy() {
        OkGo.getInstance().cancelTag(this);
        if (mAudioView != null) {
            mAudioView.onDestroy();
            mAudioView = null;
        }
        commonQuestion = null;
        mCallback = null;
        convertView = null;
        mContext = null;
    }
}

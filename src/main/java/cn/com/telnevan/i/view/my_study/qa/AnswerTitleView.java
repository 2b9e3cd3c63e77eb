/*
 * Builds the header of a question-and-answer screen: the question title, the answer text with its
 * author and time, and any attachment the answer carries. initView picks by a type code between an
 * image grid, a file link, audio playback and a video thumbnail, and downloads media into the
 * local "qa" folder when no copy exists. Downloads and the audio player report back through
 * AnswerTitleViewCallback and the AudioView callbacks. onDestroy releases the player and adapter
 * and drops references, after which a finishing download does nothing.
 */
package cn.com.telnevan.i.view.my_study.qa;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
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
import cn.com.telnevan.i.bean.my_study.qa.Answer;
import cn.com.telnevan.i.bean.my_study.qa.Question;
import cn.com.telnevan.i.imgpreview.ImagePreviewActivity;
import cn.com.telnevan.i.listener.OnItemClickListener;
import cn.com.telnevan.i.utils.AppUtils;
import cn.com.telnevan.i.utils.DensityUtils;
import cn.com.telnevan.i.utils.FileUtils;
import cn.com.telnevan.i.utils.SDCardUtils;
import cn.com.telnevan.i.utils.ScreenUtils;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class AnswerTitleView implements AudioView.AudioViewCallback {
    private Context mContext;
    private Answer mAnswer;
    private Question mQuestion;
    private View convertView;
    private AnswerTitleViewCallback mCallback;
    private TextView titleView, contentView, desc_creator, desc_create_time;
    private ImageView image;
    private TextView fileLink;
    private RelativeLayout relativeLayout;
    private LoadMoreRecyclerView recycle_images;
    private QAImagesAdapter imagesAdapter;
    /**
     * Base download URL for this answer's attachments, ending in a slash; the answer id or an
     * attachment index is appended to form each URL.
     */
    private final String image_url;

    private ImageView mAudioImage;
    private TextView mAudioText;
    private AudioView mAudioView;
    /**
     * Set by loadQuestionAV and read by loadMp4 to build the local video path, so it must be set
     * before loadMp4 runs.
     */
    private String mVideoFile;

    /**
     * Number of grid columns; each image cell also gets acquireWidth divided by this count as its
     * width.
     */
    public int mLinesPictureCount = 4;

    public AnswerTitleView(Context context, ViewGroup parent, Answer answer, Question
            question, AnswerTitleViewCallback callback) {
        // With attachToRoot true, inflate returns parent itself, so convertView is parent and the
        // padding and view lookups below apply to it.
        convertView = LayoutInflater.from(context).inflate(R.layout.view_question_title_item,
                parent, true);
        convertView.setPadding((int) context.getResources().getDimension(R.dimen.padding_8_dp),
                (int) context.getResources().getDimension(R.dimen.padding_8_dp),
                (int) context.getResources().getDimension(R.dimen.padding_8_dp),
                (int) context.getResources().getDimension(R.dimen.padding_8_dp)
        );
        mContext = context;
        mCallback = callback;
        mAnswer = answer;
        mQuestion = question;
        image_url = "http://www.learnhub.example/qa/home/room/attach/answer/image/" + answer.id
                + "/";

        titleView = (TextView) convertView.findViewById(R.id.title);
        contentView = (TextView) convertView.findViewById(R.id.content);
        desc_creator = (TextView) convertView.findViewById(R.id.desc_creator);
        desc_create_time = (TextView) convertView.findViewById(R.id.desc_creatime);
        image = (ImageView) convertView.findViewById(R.id.image_question);
        fileLink = (TextView) convertView.findViewById(R.id.tv_file_link);
        relativeLayout = (RelativeLayout) convertView.findViewById(R.id.relativeLayout);
        recycle_images = (LoadMoreRecyclerView) convertView.findViewById(R.id.recycle_images);

        initView();
    }

    private void initView() {
        // The cases below use these codes: 1 image, 2 file, 3 audio, 4 video, 5 attachment list.
        // attachFileList takes priority over stuFile, and with neither set the default case hides
        // every attachment view.
        int type = -1;
        if (!TextUtils.isEmpty(mAnswer.attachFileList)) {
            type = 5;
        } else if (!TextUtils.isEmpty(mAnswer.stuFile)) {
            type = AppUtils.isPicOrfile(mAnswer.stuFile);
        }

        switch (type) {
            case 1:// 图片
                // loadImage must run first because it creates the imagesAdapter that addImageData
                // fills.
                loadImage();
                addImageData(null);
                break;
            case 2:// 文件
                loadFile(null);
                break;
            case 3:// 音频
                loadQuestionAV(mAnswer.stuFile);
                break;
            case 4:// 视频
                loadQuestionAV(mAnswer.stuFile);
                break;
            case 5:// 试题附件列表(多图片、多文件混合)
                // Example: for ["a.jpg","b.pdf","c.doc"], if a.jpg is classed as an image and the
                // others as files, imageUrls is [base+"0"] and fileMap is
                // {"1":"b.pdf","2":"c.doc"}. Keys are list indexes, so each download URL matches
                // its attachment position.
                List<String> imageUrls = new ArrayList<String>();
                ArrayMap<String, String> fileMap = new ArrayMap<String, String>();
                List<String> list = JSONArray.parseArray(mAnswer.attachFileList, String.class);
                final int count = list.size();
                for (int i = 0; i < count; i++) {
                    type = AppUtils.isPicOrfile(list.get(i));
                    if (type == 1) {// 图片
                        imageUrls.add(image_url + i);
                    } else if (type == 3 || type == 4) {
                        loadQuestionAV(list.get(i), i);
                        // Leaves the loop at the first audio or video entry, so later entries are
                        // neither sorted nor loaded.
                        break;
                    } else {
                        fileMap.put(i + "", list.get(i));
                    }
                }
                if (!imageUrls.isEmpty()) {
                    loadImage();
                    addImageData(imageUrls);
                }
                if (!fileMap.isEmpty()) {
                    loadFile(fileMap);
                }
                break;
            default:
                image.setVisibility(View.GONE);
                fileLink.setVisibility(View.GONE);
                recycle_images.setVisibility(View.GONE);
                break;
        }


        if (mQuestion.isClassic) {
            // The img src holds the drawable resource id as a decimal string. The ImageGetter
            // parses it back and draws the drawable 20 dp square, and the short title is then
            // appended after it.
            String html = "<img src='" + R.mipmap.classic_question + "'/>";
            CharSequence reslut = Html.fromHtml(html, new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    int resId = Integer.parseInt(source);
                    Drawable drawable = mContext.getResources().getDrawable(resId);
                    drawable.setBounds(0, 0, DensityUtils.dp2px(20), DensityUtils.dp2px(20));

                    return drawable;
                }
            }, null);
            titleView.setText(reslut);
            titleView.append(" " + mQuestion.shortTitle);
        } else {
            titleView.setText(mQuestion.shortTitle);
        }

        contentView.setVisibility(View.VISIBLE);
        if (mAnswer.isGoodAnswer) {
            // The same badge trick at 22 dp. Here content is appended as is, while the other
            // branch renders the HTML and keeps only its plain text, trimmed at both ends.
            String html = "<img src='" + R.mipmap.good_answer + "'/>";
            CharSequence reslut = Html.fromHtml(html, new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    int resId = Integer.parseInt(source);
                    Drawable drawable = mContext.getResources().getDrawable(resId);
                    drawable.setBounds(0, 0, DensityUtils.dp2px(22), DensityUtils.dp2px(22));

                    return drawable;
                }
            }, null);
            contentView.setText(reslut);
            contentView.append(" " + mAnswer.content);
        } else {
            contentView.setText(Html.fromHtml(mAnswer.content.trim()).toString().trim());
        }

        desc_creator.setText(mAnswer.creatorAlias);
        desc_create_time.setText(mAnswer.createTime);
    }

    /**
     * With null, shows the single stuFile image from its local copy in the qa folder if present,
     * otherwise from the answer URL. stuFile must contain a "/"; the segment after the first one
     * is the local name, e.g. "x/y.png" gives "y.png".
     */
    private void addImageData(List<String> list) {
        if (list == null) {
            String filePath = SDCardUtils.SDPath(mContext, "qa") +
                    mAnswer.stuFile.split("/")[1];

            if (FileUtils.isFileExists(filePath)) {
                imagesAdapter.addItem(filePath);
            } else {
                imagesAdapter.addItem(image_url + mAnswer.id);
            }
        } else {
            imagesAdapter.setData(list);
            list.clear();
        }
    }

    /**
     * With null, the text is an anchor to the answer URL showing stuFile. With a map, the text
     * shows the file count, and a click requests a download for every entry at the base URL plus
     * its index key.
     */
    private void loadFile(ArrayMap<String, String> map) {
        fileLink.setVisibility(View.VISIBLE);
        // Adds a top padding of 20 raw pixels to separate the attachment area; loadImage sets the
        // same value.
        relativeLayout.setPadding(0, 20, 0, 0);


        if (map == null) {
            final String url = image_url + mAnswer.id;
            String fileText = "附件：<a href='" + url + "'>" + mAnswer.stuFile + "</a>";

            fileLink.setText(Html.fromHtml(fileText));
            fileLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String filePath = resolveFilePath(mAnswer.stuFile);
                    if (filePath != null) {
                        // A null result means the name resolves outside the qa folder, and that
                        // entry is skipped without a message.
                        mCallback.onDownLoadFile(url, filePath);
                    }

                }
            });
        } else {
            String fileText = "附件：" + map.values().size() + "个文件";
            fileLink.setText(fileText);
            fileLink.setTextColor(mContext.getResources().getColor(R.color.primary));
            final ArrayMap<String, String> files = map;
            fileLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Iterator<Map.Entry<String, String>> it = files.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, String> entry = it.next();
                        String filePath = resolveFilePath(entry.getValue());
                        if (filePath != null) {
                            mCallback.onDownLoadFile(image_url + entry.getKey(), filePath);
                        }
                    }
                }
            });
        }
    }

    private void loadMp4() {
        try {
            System.gc();
            image.setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.image_play).setVisibility(View.VISIBLE);
            final String file_path = getFilePath() + FileUtils.getFilename(mVideoFile);

            // 获取视频第一帧的bitmap
            Bitmap bitmap = null;
            try {
                // Builds a small first-frame thumbnail. On OutOfMemoryError the image stays empty,
                // but the click handler below is still set.
                bitmap = ThumbnailUtils.createVideoThumbnail(file_path, MediaStore.Video.Thumbnails.MICRO_KIND);
                image.setImageBitmap(bitmap);
            } catch (OutOfMemoryError e) {
                System.gc();
            }

            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.openMp4(v.getContext(), file_path);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadMp3() {
        try {
            // This local variable is the audio container, a different view from the relativeLayout
            // field. It is sized as a square one quarter of acquireWidth.
            RelativeLayout relativeLayout = (RelativeLayout) convertView.findViewById(R.id.relative_layout);
            relativeLayout.setVisibility(View.VISIBLE);
            mAudioImage = (ImageView) convertView.findViewById(R.id.audio_image);
            int width = acquireWidth(mContext);
            relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(width / 4, width / 4));
            mAudioText = (TextView) convertView.findViewById(R.id.audio_text);
            // mAudioView must already exist here; loadQuestionAV creates it and starts the player
            // before calling this method.
            mAudioView.init();
            mAudioImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAudioView.onClick();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void loadImage() {
        recycle_images.setVisibility(View.VISIBLE);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext,
                mLinesPictureCount);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recycle_images.setLayoutManager(layoutManager);

        // Example: a 1080 x 1920 screen with padding_8_dp at 24 px gives (1080 - 48) / 4 = 258 px
        // per cell.
        imagesAdapter = new QAImagesAdapter(mContext, acquireWidth(mContext) / mLinesPictureCount);
        recycle_images.setAdapter(imagesAdapter);
        relativeLayout.setPadding(0, 20, 0, 0);

        imagesAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final int position, View view,
                                    RecyclerView.ViewHolder vh) {
                // This unchecked cast requires getDatas to return an ArrayList, which then goes
                // into the intent whole along with the tapped position.
                @SuppressWarnings("unchecked")
                ArrayList<String> list = (ArrayList<String>) imagesAdapter.getDatas();

                Intent intent = new Intent(mContext, ImagePreviewActivity.class);
                intent.putExtra("imagelist_url", list);
                intent.putExtra("image_position", position);
                mContext.startActivity(intent);
            }
        });
    }

    private String getFilePath() {
        return SDCardUtils.SDPath(mContext, "qa");
    }

    /**
     * Joins fileName to the qa folder and returns the path only when its canonical form lies
     * inside the folder's canonical path. For example, "../x" resolves outside and returns null;
     * an IOException also returns null.
     */
    private String resolveFilePath(String fileName) {
        String base = getFilePath();
        String path = base + fileName;
        try {
            String basePath = new File(base).getCanonicalPath();
            String targetPath = new File(path).getCanonicalPath();
            if (targetPath.startsWith(basePath + File.separator)) {
                return path;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void setAudioText(String time) {
        // These null checks are needed because startMediaPlayer runs before loadMp3 looks up the
        // views, so AudioView can report before they exist.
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

    public void stop() {
        if (mAudioView != null) {
            mAudioView.stop();
        }
    }

    private void loadQuestionAV(String fileName) {
        loadQuestionAV(fileName, null);
    }

    /**
     * A null index means the single stuFile, fetched from the base URL plus the answer id;
     * otherwise the URL is the base plus the attachment index. An existing local copy is used at
     * once; otherwise the file is downloaded into the qa folder under the same name and handled
     * the same way on success.
     */
    private void loadQuestionAV(String fileName, Integer index) {
        final String path = getFilePath() + FileUtils.getFilename(fileName);
        mVideoFile = fileName;
        // The type comes from the local path. Codes other than 3 and 4 are downloaded but then
        // neither played nor shown.
        final int type = AppUtils.isPicOrfile(path);

        final File file = new File(path);
        if (file.exists()) {
            if (type == 3) {// mp3
                if (mAudioView == null) {
                    mAudioView = new AudioView(this);
                }
                mAudioView.startMediaPlayer(path);
                loadMp3();
                return;
            } else if (type == 4) {// mp4
                loadMp4();
                return;
            }
        }
        String url;
        if (index == null) {
            url = image_url + mAnswer.id;
        } else {
            url = image_url + index;
        }

        OkGo.get(url).execute(new FileCallback(getFilePath(),
                FileUtils.getFilename(fileName)) {

            @Override
            public void onSuccess(File file, Call call, Response response) {
                // onDestroy sets mCallback to null, so a download that finishes after teardown
                // leaves the released views alone.
                if (mCallback == null) {
                    return;
                }
                if (type == 3) {// mp3
                    if (mAudioView == null) {
                        mAudioView = new AudioView(AnswerTitleView.this);
                    }
                    mAudioView.startMediaPlayer(path);
                    loadMp3();
                } else if (type == 4) {// mp4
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
                // Removes the target path so that a partial file is not taken as a local copy on
                // the next attempt.
                file.delete();
            }
        });
    }

    @SuppressWarnings("deprecation")
    private int acquireWidth(Context content) {
        int widthPixels = ScreenUtils.getScreenWidth(content);
        int temp_height = ScreenUtils.getScreenHeight(content);
        // 宽高中小的是宽
        if (widthPixels > temp_height) {
            widthPixels = temp_height;
        }
        int padding = (int) content.getResources().getDimension(R.dimen.padding_8_dp);
        int width = widthPixels - padding * 2;

        return width;
    }

    /**
     * onDownLoadFile receives the remote URL and the local destination path. closeLoading is
     * called when an audio or video download ends, whether it succeeded or failed.
     */
    public interface AnswerTitleViewCallback {
        void onDownLoadFile(String uri, String file_path);

        void showLoading();

        void closeLoading();
    }

    /**
     * Releases the audio player and the image adapter and clears references. This view must not be
     * used afterwards, since its context and root are gone.
     */
    public void onDestroy() {
        if (mAudioView != null) {
            mAudioView.onDestroy();
            mAudioView = null;
        }

        if (imagesAdapter != null) {
            imagesAdapter.onDestroy();
        }

        mAnswer = null;
        mCallback = null;
        convertView = null;
        mContext = null;
    }
}

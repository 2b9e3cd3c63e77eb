package cn.com.telnevan.i.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.core.content.FileProvider;

import cn.com.telnevan.i.base.BaseApplication;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 应用信息、校验与小工具
 */
public class AppUtils {

    /**
     * Exactly 11 digits with the second digit 3 to 9; spaces, dashes or a "+86" prefix do not
     * match.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * Two clicks closer together than this count as one.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Shared by every caller, so a click on one button blocks a click on another within the delay.
     */
    private static long lastClickTime;

    public static String getAppName() {
        Context context = BaseApplication.getInstance();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo() {
        Context context = BaseApplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 手机号校验: 11 digits starting with 13-19, e.g. "13812345678".
     */
    public static boolean isPhoneLegal(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * True when called again within a second of the last call that returned false.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // A repeat inside the delay does not move lastClickTime, so the window counts from the
        // accepted click.
        if (now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * A millisecond time as "yyyy-MM-dd HH:mm".
     */
    public static String formatTime(long time) {
        // A new formatter each call because SimpleDateFormat is not thread-safe; uses the default
        // time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Attachment type from a file name, path or bare extension: 1 image, 2 other file, 3 audio,
     * 4 video, 0 when there is none.
     */
    public static int isPicOrfile(String name) {
        if (name == null || name.trim().length() == 0) {
            return 0;
        }
        // Extensions are matched without the dot, so "png", "a.png" and "/x/a.PNG" all give 1.
        String lower = name.trim().toLowerCase(Locale.ROOT);
        for (String ext : new String[]{"jpg", "jpeg", "png", "gif", "bmp", "webp"}) {
            if (lower.endsWith(ext)) return 1;
        }
        for (String ext : new String[]{"mp3", "amr", "wav", "aac", "m4a"}) {
            if (lower.endsWith(ext)) return 3;
        }
        for (String ext : new String[]{"mp4", "3gp", "avi", "mov", "flv"}) {
            if (lower.endsWith(ext)) return 4;
        }
        // Any other non-blank name, including one with no extension, counts as a file.
        return 2;
    }

    /**
     * Hands a local video file or a video URL to the system's player.
     */
    public static void openMp4(Context context, String path) {
        Uri uri;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Remote URLs go to the player unchanged; anything else is read as a local file path.
        if (path.startsWith("http://") || path.startsWith("https://")) {
            uri = Uri.parse(path);
        } else {
            // The authority must match a FileProvider declared in the manifest, and the file must
            // lie under one of its paths.
            uri = FileProvider.getUriForFile(context, "cn.com.telnevan.zk" + ".fileProvider", new File(path));
            // Lets the player read the content URI without storage permission of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "video/mp4");
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Shows one image full screen on a black background; a tap closes it. The bitmap is used when
     * given, otherwise the image is loaded from the URL.
     */
    public static void pushSingleImagePopupWindow(Context context, String url, Bitmap bitmap) {
        // A popup needs an activity window to attach to; other contexts show nothing.
        if (!(context instanceof Activity)) return;
        Activity activity = (Activity) context;
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(Color.BLACK);
        // Focusable so the back key dismisses the popup.
        final PopupWindow popupWindow = new PopupWindow(imageView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        imageView.setOnClickListener(v -> popupWindow.dismiss());
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            // Glide bound to the activity stops the load when the activity is destroyed.
            Glide.with(activity).load(url).into(imageView);
        }
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Same as {@link FlavorUtils#changePlaceholderImage}: puts the home placeholder on the view.
     */
    public static void changePlaceholderImage(SimpleDraweeView view) {
        FlavorUtils.changePlaceholderImage(view);
    }
}

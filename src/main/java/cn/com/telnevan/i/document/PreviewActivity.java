/*
 * Shows one downloadable file and lets the user download, open or share it. onCreate reads the
 * DocumentBean from the "data" extra. initView then builds the local path from the download
 * directory, the bean's Id and the file name at the end of its Url, and whether that file exists
 * sets the button text and decides whether a click opens the file or starts a download. download
 * saves through OkGo's FileCallback to that same path and updates the button with progress and the
 * final state. The share menu item passes the existing file to the system chooser through
 * shareFile.
 */
package cn.com.telnevan.i.document;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.utils.GetIconByFileName;
import cn.com.telnevan.i.utils.StringUtils;
import cn.com.telnevan.i.utils.ToastUtils;

import com.blankj.utilcode.util.FileUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.rey.material.widget.Button;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class PreviewActivity extends BaseActivity {


    private AlertDialog dialog;
    private Button button_download;
    DocumentBean documentBean;
    private TextView tv_tile;
    private TextView tv_size;
    private ImageView imageView;
    private Toolbar toolbar;
    String fileName;
    /**
     * Resolved once when the activity object is created; fileName and filePath stay null until
     * initView finds a non-empty Url.
     */
    String dir = StorageUtils.getDownLoadDir();
    String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        View decorView = getWindow().getDecorView();
        bindView(decorView);

        documentBean = (DocumentBean) getIntent().getSerializableExtra("data");

        setTitleAndBackspace("");

        initView();

    }

    private void initView() {
        toolbar.inflateMenu(R.menu.menu_share);
        // Set up before the null and empty-Url checks below, so the share item is wired even when
        // those checks return early; returning false leaves the menu event unconsumed.
        toolbar.getMenu().findItem(R.id.menu_share).setOnMenuItemClickListener(item -> {
            if (FileUtils.isFileExists(filePath)){
                shareFile(this, filePath);
            }else {
                ToastUtils.showToast("请先下载");
            }
            return false;
        });

        if (documentBean == null) return;
        if (TextUtils.isEmpty(documentBean.Url)) {
            ToastUtils.showToast("下载地址为空");
            return;
        }

        // Prefixing the Id stops two documents whose URLs end in the same file name from sharing
        // one local file; for example, Id "12" with file name "notes.pdf" gives "12notes.pdf".
        fileName = documentBean.Id + StringUtils.getUrlFileName(documentBean.Url);
        filePath = dir + File.separator + fileName;

        tv_tile.setText(documentBean.Name);
        tv_size.setText(documentBean.FileSizeName);

        // The label is set once here, but the click handler checks for the file again at click
        // time, so a file deleted in between leads to a new download instead of a failed open.
        if (FileUtils.isFileExists(filePath)){
            button_download.setText("打开");
        }else {
            button_download.setText("下载");
        }
        button_download.setOnClickListener(v -> {
            if (FileUtils.isFileExists(filePath)){
                OpenFileUtils.openFile(this, new File(filePath));
            }else {
                onPermissions();
            }
        });


        // Uses Format for the icon when it is present, and falls back to the computed fileName
        // when Format is empty.
        if(TextUtils.isEmpty(documentBean.Format)){
            int iconId = GetIconByFileName.getIcon("", fileName);
            imageView.setImageResource(iconId);
        }else {
            int iconId = GetIconByFileName.getIcon("", documentBean.Format);
            imageView.setImageResource(iconId);
        }
    }

    private void download() {
        // Clicks are turned off until the download succeeds, so taps cannot start a second
        // download; after a failure they are turned back on so the user can retry.
        button_download.setClickable(false);
        OkGo.<File>get(documentBean.Url)
                .tag(documentBean.Url)
                .execute(new FileCallback(dir, fileName) {
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        button_download.setClickable(true);
                        // From now on a click finds the file and opens it instead of downloading
                        // again.
                        button_download.setText("打开");
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        button_download.setClickable(true);
                        button_download.setText("下载");
                    }
                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        // progress is a fraction and the cast truncates, so 0.375 shows as "37%".
                        button_download.setText(((int)(progress*100))+"%");
                        super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
                    }
                });
    }

    /**
     * 跳转系统的分享列表 分享文件
     */
    public static void shareFile(Context mContext, String filePath) {
        File file = new File(filePath);
        if (file != null && file.exists()) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            if (Build.VERSION.SDK_INT >= 24) {
                Uri uri = FileProvider.getUriForFile(mContext,"cn.com.telnevan.zk" +".fileProvider", file);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            }
            shareIntent.setType("application/vnd.ms-excel");
            // setFlags replaces every flag set so far, including the read grant added for API 24,
            // which is why the grant is added again on the next line; NEW_TASK lets a Context that
            // is not an Activity start the chooser.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mContext.startActivity(Intent.createChooser(shareIntent, "分享文件"));
        } else {
            ToastUtils.showToast("分享文件不存在");
        }
    }


    @Override
    protected void onDestroy() {
        // Dismisses the dialog, if one exists, before the window goes away.
        if(dialog != null) dialog.dismiss();
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 shows the permission notice whatever the resultCode is.
        if (requestCode == 1) {
            ToastUtils.showToast("权限未开启，部分功能可能使用异常，打开权限后恢复");
        }
    }

    private void onPermissions() {
        download();
    }

    private interface PermissionsSuccessListener{
        void OnPermissionsFail();
        void OnPermissionsSuccess();
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE and reports success only when it is granted; a denial and an
     * error in the request both report failure.
     */
    public void onPermissions(PermissionsSuccessListener listener) {
        RxPermissions.getInstance(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        if(listener != null) listener.OnPermissionsSuccess();
                    } else {
                        listener.OnPermissionsFail();
                    }
                }, throwable -> {
                    listener.OnPermissionsFail();
                });
    }


    private void bindView(View decorView) {
         button_download = decorView.findViewById(R.id.button_download);
        tv_tile = decorView.findViewById(R.id.tv_tile);
        tv_size = decorView.findViewById(R.id.tv_size);
        imageView = decorView.findViewById(R.id.imageView);
        toolbar = decorView.findViewById(R.id.toolbar);
    }

}

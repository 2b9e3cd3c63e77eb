/*
 * Lists the file names in the current user's courseware folder in a ListView, switching the
 * MultiStatusLayout between empty and content. Pause calls pauseAllTask on CwDownloadService's
 * download manager. Delete asks for confirmation, then calls deleteAllTask for this user and
 * showFiles to refresh. userId is read once in onCreate and gates both the folder lookup and the
 * delete.
 */
package cn.com.telnevan.i.activity.cws;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.bean.my_account.User;
import cn.com.telnevan.i.courseware.download.CwDownloadService;
import cn.com.telnevan.i.utils.DialogUtils;
import cn.com.telnevan.i.utils.FileUtils;
import cn.com.telnevan.i.utils.SDCardUtils;
import cn.com.telnevan.i.view.MultiStatusLayout;

import com.rey.material.app.SimpleDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 离线课件管理: 列出当前用户已下载的课件文件, 可暂停全部下载或清空已下载的课件
 */
public class DownloadManagerActivity extends BaseActivity {

    private MultiStatusLayout multi_status_layout;
    private ListView mListView;
    /**
     * Null when nobody is signed in; the list is then always empty and delete does nothing.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_manager);
        setTitleAndBackspace("离线课件");
        multi_status_layout = (MultiStatusLayout) findViewById(R.id.multi_status_layout);
        multi_status_layout.setEmptyContent("暂无离线课件");
        mListView = (ListView) findViewById(R.id.list_view_download);
        Button pause = (Button) findViewById(R.id.button_pause_all);
        Button delete = (Button) findViewById(R.id.button_delete_all);
        User user = (User) BaseApplication.getInstance().getUserData();
        userId = user == null ? null : user.id;
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pause does not use userId, so it works even without a user.
                CwDownloadService.getDownloadManager().pauseAllTask();
                showToast("已暂停全部下载");
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a user there is no folder to clear, so no dialog appears.
                if (userId == null) {
                    return;
                }
                DialogUtils.showDialog(getSupportFragmentManager(), getString(R.string.delete), "确定清空已下载的课件吗？", null, null, new DialogUtils.DialogListener() {
                    @Override
                    public void onPositiveActionClicked(SimpleDialog.Builder builder) {
                        CwDownloadService.getDownloadManager().deleteAllTask(userId);
                        // Re-reads the folder right after deleteAllTask returns so the list shows
                        // what is left.
                        showFiles();
                    }

                    @Override
                    public void onNegativeActionClicked() {

                    }
                });
            }
        });
        showFiles();
    }

    /**
     * 下载目录与CwDownloadService相同: 每个用户一个文件夹
     */
    private void showFiles() {
        List<String> files = null;
        if (userId != null) {
            // The user id is appended straight to the result of SDPath, followed by a separator.
            files = FileUtils.getFileNames(SDCardUtils.SDPath(this, "courseware") + userId + File.separator);
        }
        if (files == null || files.isEmpty()) {
            // An empty adapter clears rows left over from before a delete.
            mListView.setAdapter(new ArrayAdapter<>(this, R.layout.layout_textview, new ArrayList<String>()));
            multi_status_layout.showEmpty();
        } else {
            mListView.setAdapter(new ArrayAdapter<>(this, R.layout.layout_textview, files));
            multi_status_layout.showContent();
        }
    }
}

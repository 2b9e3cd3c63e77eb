// Stand-in for the vendor courseware player com.edu.hxdd_player, written from this app's calls: there is no player here, so play() only says so in a toast.
package com.edu.hxdd_player.utils;

import android.content.Context;
import android.widget.Toast;

import com.edu.hxdd_player.bean.parameters.GetChapter;

public class StartPlayerUtils {

    private final Context mContext;

    public StartPlayerUtils(Context context, GetChapter chapter) {
        mContext = context;
    }

    public StartPlayerUtils colorPrimary(int color) {
        return this;
    }

    public StartPlayerUtils videoPath(String path) {
        return this;
    }

    public StartPlayerUtils downLoad(boolean downLoad) {
        return this;
    }

    public void play() {
        Toast.makeText(mContext, "课件播放器在此不可用 (player not available here)", Toast.LENGTH_SHORT).show();
    }
}

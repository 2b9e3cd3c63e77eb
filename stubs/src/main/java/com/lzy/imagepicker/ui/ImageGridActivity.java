// Stand-in for ImagePicker 0.6.x (com.lzy.imagepicker), written from this app's calls: there is no picker screen here, so it finishes at once as cancelled (no RESULT_CODE_ITEMS, no items).
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.os.Bundle;

public class ImageGridActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}

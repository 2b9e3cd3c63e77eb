// Stand-in for the QR-code capture screen: a camera scanner is a device, so this screen only says
// that scanning is not available here and returns no result (callers get RESULT_CANCELED and no
// data, which they already ignore).
package cn.com.telnevan.i.activity.account.distribution;

import android.os.Bundle;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseActivity;

/**
 * 扫一扫
 */
public class MyCaptureActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_capture);
        setTitleAndBackspace(getString(R.string.distribution_scan));
        // Callers always get RESULT_CANCELED with no data. The screen only shows its layout and
        // title.
        setResult(RESULT_CANCELED);
    }
}

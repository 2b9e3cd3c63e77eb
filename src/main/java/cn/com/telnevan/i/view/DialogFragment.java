/*
 * Makes every subclass's dialog window as wide as its parent and only as tall as its content. It
 * is applied in onStart, once the dialog and its window exist.
 */
package cn.com.telnevan.i.view;

import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 宽度占满屏幕的对话框基类
 */
public class DialogFragment extends androidx.fragment.app.DialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // null when the fragment is not shown as a dialog.
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }
}

/*
 * Two-button callback for PickerDialog, with each method receiving the dialog that was clicked.
 */
package cn.com.telnevan.i.listener;

import cn.com.telnevan.i.view.piker.PickerDialog;

/**
 * 选择对话框的确定/取消回调
 */
public interface OnPickerListener {

    void onPositiveActionClicked(PickerDialog picker);

    void onNegativeActionClicked(PickerDialog picker);
}

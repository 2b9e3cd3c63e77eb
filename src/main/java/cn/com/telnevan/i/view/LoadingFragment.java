/*
 * Shows a material DialogFragment that holds a circular ProgressView and runs its animation only
 * while the dialog is up. The factory stores the given builder in the inherited mBuilder field,
 * onCreateDialog starts the progress view once the base class has built the dialog, and onDismiss
 * stops it before the normal dismiss.
 */
package cn.com.telnevan.i.view;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import cn.com.telnevan.i.R;

import com.rey.material.app.Dialog;
import com.rey.material.widget.ProgressView;

/**
 * 自定义的加载控件（圆形）
 * 手动控制开始和暂停
 * 保证进度框显示出来后，总有一个开始和暂停进度的控制
 */
public class LoadingFragment extends com.rey.material.app.DialogFragment {
    public static LoadingFragment newInstance(com.rey.material.app.DialogFragment.Builder builder) {
        LoadingFragment fragment = new LoadingFragment();
        fragment.mBuilder = builder;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The progress view exists only after the base class builds the dialog from mBuilder, so
        // it is looked up afterwards.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        ProgressView pv_circular = (ProgressView) dialog.findViewById(R.id.progress_pv_circular);
        // The lookup is null when the builder's layout has no view with this id, and nothing is
        // started then.
        if (pv_circular != null) {
            pv_circular.start();
        }
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Only the library's Dialog type can be searched here; for any other dialog the stop step
        // is skipped and the dismiss still goes ahead.
        if (dialog instanceof com.rey.material.app.Dialog) {
            com.rey.material.app.Dialog dialog1 = (com.rey.material.app.Dialog) dialog;
            ProgressView pv_circular = (ProgressView) dialog1.findViewById(R.id.progress_pv_circular);
            if (pv_circular != null) {
                pv_circular.stop();
            }
        }
        super.onDismiss(dialog);
    }
}

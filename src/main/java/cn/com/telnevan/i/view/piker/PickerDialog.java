/*
 * Base DialogFragment for picker dialogs. onCreateDialog builds an AlertDialog from the subclass's
 * title and picker view. The OK and Cancel buttons pass this fragment to the listener, which reads
 * the choice through getPickerValue; the dialog closes after either button.
 */
package cn.com.telnevan.i.view.piker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import cn.com.telnevan.i.listener.OnPickerListener;

/**
 * 选择对话框基类: 子类提供选择控件和选中的值, 确定/取消回调 OnPickerListener
 */
public abstract class PickerDialog extends DialogFragment {

    /**
     * Set only by the one-argument constructor. With the no-argument constructor it stays null,
     * and button clicks are not reported.
     */
    private OnPickerListener mListener;

    public PickerDialog() {
    }

    public PickerDialog(OnPickerListener listener) {
        mListener = listener;
    }

    protected abstract String getTitle();

    protected abstract View createPickerView(Context context);

    /**
     * @return 当前选中的值
     */
    public abstract String getPickerValue();

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // createPickerView runs each time the dialog is built, so subclasses restore their stored
        // selection into the new view.
        return new AlertDialog.Builder(requireContext())
                .setTitle(getTitle())
                .setView(createPickerView(requireContext()))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            // Passes the fragment itself so the listener can call getPickerValue.
                            mListener.onPositiveActionClicked(PickerDialog.this);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.onNegativeActionClicked(PickerDialog.this);
                        }
                    }
                })
                .create();
    }
}

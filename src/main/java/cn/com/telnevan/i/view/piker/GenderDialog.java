/*
 * Two-choice picker dialog built on a NumberPicker whose values 0 and 1 are indexes into the
 * GENDERS labels; the chosen label is returned as the value.
 */
package cn.com.telnevan.i.view.piker;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import cn.com.telnevan.i.listener.OnPickerListener;

/**
 * 性别选择: 男 / 女
 */
public class GenderDialog extends PickerDialog {

    private static final String[] GENDERS = {"男", "女"};

    /**
     * Index into GENDERS. It survives picker rebuilds and is used as the picker's initial value.
     */
    private int mSelected = 0;

    public GenderDialog() {
    }

    public GenderDialog(OnPickerListener listener) {
        super(listener);
    }

    @Override
    protected String getTitle() {
        return "选择性别";
    }

    @Override
    protected View createPickerView(Context context) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(GENDERS.length - 1);
        picker.setDisplayedValues(GENDERS);
        // Stops the wheel from cycling past either end of the two entries.
        picker.setWrapSelectorWheel(false);
        picker.setValue(mSelected);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mSelected = newVal;
            }
        });
        return picker;
    }

    @Override
    public String getPickerValue() {
        return GENDERS[mSelected];
    }
}

/*
 * Date picker dialog that starts on the current day, copies each wheel change into its own fields,
 * and formats them as a zero-padded year-month-day string on request.
 */
package cn.com.telnevan.i.view.piker;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import cn.com.telnevan.i.listener.OnPickerListener;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择, 值为 yyyy-MM-dd
 */
public class DatePickerDialog extends PickerDialog {

    private int mYear;
    private int mMonth;
    private int mDay;

    public DatePickerDialog() {
        this(null);
    }

    public DatePickerDialog(OnPickerListener listener) {
        super(listener);
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        // The month is zero-based as in Calendar; getPickerValue adds 1.
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected String getTitle() {
        return "选择日期";
    }

    @Override
    protected View createPickerView(Context context) {
        DatePicker picker = new DatePicker(context);
        // Days after the current moment cannot be chosen.
        picker.setMaxDate(System.currentTimeMillis());
        picker.init(mYear, mMonth, mDay, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                mYear = year;
                mMonth = monthOfYear;
                mDay = dayOfMonth;
            }
        });
        return picker;
    }

    @Override
    public String getPickerValue() {
        // A fixed locale keeps ASCII digits whatever the device language. Example: month index 0
        // and day 7 end the string with -01-07.
        return String.format(Locale.CHINA, "%04d-%02d-%02d", mYear, mMonth + 1, mDay);
    }
}

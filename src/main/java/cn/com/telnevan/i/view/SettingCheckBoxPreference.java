/*
 * Shows a checkbox preference with the preference_checkbox layout, using a SwitchButton in place
 * of a stock check box. onClick raises is_click before the parent flips the checked state. The
 * next bind then syncs the switch through the boolean overloads of setToggleOn/setToggleOff and
 * clears the flag. Binds not caused by a click use the no-argument overloads, and every bind
 * copies the title and summary into the layout's text views.
 */
package cn.com.telnevan.i.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.com.telnevan.i.R;

public class SettingCheckBoxPreference extends CheckBoxPreference {
    SwitchButton switchButton;
    boolean is_click=false;
    public SettingCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.preference_checkbox);
    }
    public SettingCheckBoxPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutResource(R.layout.preference_checkbox);
    }
    @SuppressLint("NewApi")
    public SettingCheckBoxPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setLayoutResource(R.layout.preference_checkbox);
    }

    @Override
    protected void onBindView(View view) {
        initview(view);
        super.onBindView(view);
    }

    private void initview(View view) {
        switchButton = view.findViewById(R.id.switchButton_preference);
        if (is_click){
            if (isChecked()) {
                switchButton.setToggleOn(true);
            } else {
                switchButton.setToggleOff(true);
            }
        }else {
            if (isChecked()) {
                switchButton.setToggleOn();
            } else {
                switchButton.setToggleOff();
            }
        }
        // Cleared after every bind, so only the first bind after a click takes the
        // boolean-overload path.
        is_click=false;
        ((TextView) view.findViewById(R.id.textview_preference_title)).setText(getTitle());
        ((TextView)view.findViewById(R.id.textview_preference_summary)).setText(getSummary());
    }

    @Override
    protected void onClick() {
        // Must be set before super.onClick, which flips the checked state that the next bind
        // reads.
        is_click=true;
        super.onClick();
    }
}

/*
 * A preference category header that reuses the preference_text layout also used by
 * SettingPreference, but styles it differently on every bind. It gets a bold title in
 * primary_text, a row 45dp high and the divider color as its background. The three constructors
 * differ only in which parent constructor they call.
 */
package cn.com.telnevan.i.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.preference.PreferenceCategory;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.utils.DensityUtils;

public class SettingPreferenceCategory extends PreferenceCategory {

    public SettingPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutResource(R.layout.preference_text);

    }

    @SuppressLint("NewApi")
    public SettingPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setLayoutResource(R.layout.preference_text);

    }

    public SettingPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.preference_text);

    }


    @Override
    protected void onBindView(View view) {
        TextView textView_preference_text = view.findViewById(R.id.textview_preference_text);
        TextPaint paint=textView_preference_text.getPaint();
        // Fake bold is set on this TextView's own paint, so the title renders bold without a bold
        // typeface.
        paint.setFakeBoldText(true);
        textView_preference_text.setText(getTitle());
        textView_preference_text.setTextColor(getContext().getResources().getColor(R.color.primary_text));
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(45));
        textView_preference_text.setLayoutParams(params);
        // R.color.divider is a color resource, applied here as the background resource behind the
        // full-width row.
        textView_preference_text.setBackgroundResource(R.color.divider);
        super.onBindView(view);
    }
}

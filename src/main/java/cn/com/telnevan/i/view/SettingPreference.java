/*
 * A plain text preference whose layout is picked once, at construction. A title equal to the
 * setting_about string gets preference_text_link, and any other title gets preference_text. On
 * each bind it writes the title into textview_preference_text, colors it with secondary_text and
 * fixes its height at 50dp, then lets the parent bind the rest.
 */
package cn.com.telnevan.i.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.utils.DensityUtils;

public class SettingPreference extends Preference {

    public SettingPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource();
    }

    public SettingPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutResource();
    }

    @SuppressLint("NewApi")
    public SettingPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setLayoutResource();
    }

    private void setLayoutResource(){
        // Runs in the constructor, so the title must already come from the XML attributes and must
        // not be null, since equals is called on it; a later title change does not switch the
        // layout.
        if(getTitle().equals(getContext().getResources().getString(R.string.setting_about)))
            setLayoutResource(R.layout.preference_text_link);
        else
            setLayoutResource(R.layout.preference_text);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onBindView(View view) {
        TextView textView_preference_text = view.findViewById(R.id.textview_preference_text);
        textView_preference_text.setTextColor(getContext().getResources().getColor(R.color.secondary_text));
        textView_preference_text.setText(getTitle());
        // New LinearLayout params replace any from the layout file: full parent width and a height
        // of 50dp converted to pixels by DensityUtils.dp2px.
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(50));
        textView_preference_text.setLayoutParams(params);
        super.onBindView(view);
    }
}

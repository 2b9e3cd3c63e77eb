/*
 * Subclasses the AppCompat SearchView and restyles its private child views by reading them through
 * reflection. The constructors call init(), which looks up the search button, text field, search
 * plate and close button by their field names in SearchView and applies the icon, hint, colors,
 * text size and background kept in this class's fields. Each public setter stores its value and
 * calls init() again, so every style value is re-applied after any single change.
 */
package cn.com.telnevan.i.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;

import cn.com.telnevan.i.R;

import java.lang.reflect.Field;

public class BeautifyWhiteSearchView extends SearchView {
    public BeautifyWhiteSearchView(Context context) {
        this(context, null);
    }

    public BeautifyWhiteSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Runs from the constructor, so the field initializers below are already applied; setters
     * called afterwards run it again so the views pick up the new values.
     */
    private void init() {
        // Each lookup can return null if SearchView has no field of that name, so every view is
        // null-checked before styling.
        ImageView serach_button = (ImageView) getFieldByReflect("mSearchButton", SearchView.class, BeautifyWhiteSearchView.this);
        if (serach_button != null)
            serach_button.setImageResource(search_icon);
        AutoCompleteTextView search_text = (AutoCompleteTextView) getFieldByReflect("mSearchSrcTextView", SearchView.class, BeautifyWhiteSearchView.this);
        if (search_text != null) {
            search_text.setHint(search_hint);
            search_text.setHint(search_hint);
            search_text.setHintTextColor(hint_color);
            search_text.setTextColor(search_color);
            // TextView.setTextSize(float) reads the value in scaled pixels, so the default of 15
            // means 15sp.
            search_text.setTextSize(text_size);
        }
        View search_context = (View) getFieldByReflect("mSearchPlate", SearchView.class, BeautifyWhiteSearchView.this);
        if (search_context != null)
            search_context.setBackgroundResource(search_border_bg);
        // A value of 0 means no close icon was chosen, and SearchView's own close button image is
        // left unchanged.
        if (search_close_icon != 0) {
            ImageView close_button = (ImageView) getFieldByReflect("mCloseButton", SearchView.class, BeautifyWhiteSearchView.this);
            if (close_button != null)
                close_button.setImageResource(search_close_icon);
        }

    }

    private int get_search_view_id(String id) {
        return getContext().getResources().getIdentifier(id, null, null);
    }

    /**
     * Reads a field by name with getDeclaredField, which only searches fields declared on
     * targetClass itself and not its superclasses, so callers pass SearchView.class rather than
     * this subclass. Returns null and prints the stack trace when the field is missing or cannot
     * be read.
     */
    public static Object getFieldByReflect(String name, Class<?> targetClass, Object object) {
        try {
            Field f = targetClass.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(object);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setSearch_icon(int search_icon) {
        this.search_icon = search_icon;
        init();
    }

    public void setSearch_hint(String search_hint) {
        this.search_hint = search_hint;
        init();
    }

    public void setHint_color(int hint_color) {
        this.hint_color = hint_color;
        init();
    }

    public void setSearch_color(int search_color) {
        this.search_color = search_color;
        init();
    }

    public void setSearch_border_bg(int search_border_bg) {
        this.search_border_bg = search_border_bg;
        init();
    }

    public void setText_size(int text_size) {
        this.text_size = text_size;
        init();
    }

    private int search_icon = R.mipmap.ic_search;
    private String search_hint = "搜索内容";
    /**
     * Both text colors are ARGB ints, so 0xffffffff is opaque white.
     */
    private int hint_color = 0xffffffff;
    private int search_color = 0xffffffff;
    private int search_border_bg = R.drawable.text_white_border_bg;
    private int search_close_icon;
    private int text_size = 15;
}

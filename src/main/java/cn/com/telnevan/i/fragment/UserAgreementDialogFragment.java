/*
 * Shows a consent dialog whose text carries two tappable, coloured links, each opening
 * WebViewActivity with a url and a title extra. onViewCreated builds the text through initView and
 * then blocks both cancel paths, touching outside and the back key. This leaves the button as the
 * only way out. Tapping it dismisses the dialog and stores 1 under KEY_USER_AGREEMENT in
 * EduSharedPreferences. onStart centres the window and sizes it to a share of the screen each time
 * the dialog starts.
 */
package cn.com.telnevan.i.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.WebViewActivity;
import cn.com.telnevan.i.utils.EduSharedPreferences;

public class UserAgreementDialogFragment extends DialogFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_* attributes in the layout file are
        // not applied; the window size is set in onStart instead.
        return inflater.inflate(R.layout.dialog_user_agreement, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // Returning true for KEYCODE_BACK consumes both its down and up events, so back never
        // closes the dialog; every other key falls through to default handling.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
            return false;
        });
    }

    private void initView(View view) {
        TextView tv = (TextView) view.findViewById(R.id.tv_content);
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append("尊敬的用户：本产品尊重并保护所有使用网络服务用户的个人隐私权。为了给您提供更准确、更有个性化的服务，会按照《用户隐私政策》和《用户使用协议》的规定使用和披露您的个人信息。但将以高度的勤勉、审慎义务对待这些信息。除《用户隐私政策》和《用户使用协议》另有规定外，在未征得您事先许可的情况下，本产品不会将这些信息对外披露或向第三方提供。本产品会不时更新《用户隐私政策》和《用户使用协议》。");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", "https://www.app-vendor.example/privacy/");
                intent.putExtra("title", "用户隐私政策");
                startActivity(intent);
            }
        };
        // Offsets are hard-coded and the end is exclusive: 53 to 61 covers the first 《用户隐私政策》
        // including its brackets, so any edit to the text before it shifts the link onto the wrong
        // characters.
        style.setSpan(clickableSpan, 53, 61, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(style);

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", "http://www.app-vendor.example/agreement/");
                intent.putExtra("title", "用户使用协议");
                startActivity(intent);
            }
        };
        // 62 to 70 covers the first 《用户使用协议》, the eight characters right after 和.
        style.setSpan(clickableSpan2, 62, 70, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(style);

        // The colour spans reuse exactly the same two ranges as the click spans, so the links look
        // tappable where they really are.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.primary));
        style.setSpan(foregroundColorSpan, 53, 61, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.primary));
        style.setSpan(foregroundColorSpan2, 62, 70, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what routes taps to the ClickableSpans; without it the spans are
        // drawn but never clicked. The last setText displays the text with all four spans.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(style);


        view.findViewById(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the only path that closes the dialog. The agreement flag is written
                // right after dismissal.
                getDialog().dismiss();
                EduSharedPreferences.saveValue("KEY_USER_AGREEMENT", 1);
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.CENTER;
        window.setAttributes(windowParams);
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Example: a 1080 by 1920 pixel screen gives an 810 by 864 pixel dialog; the int casts
            // drop any fraction.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.75), (int) (dm.heightPixels * 0.45));
        }
    }
}

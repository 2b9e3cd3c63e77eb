/*
 * Shows the about screen. After binding views it loads a portrait image and makes the website line
 * open in a browser. It then sets a fixed version label and lets the phone line place a service
 * call through the application object. The ButterKnife binding made in onCreate is released in
 * onDestroy.
 */
package cn.com.telnevan.i.activity.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.base.BaseApplication;

import com.facebook.drawee.view.SimpleDraweeView;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.text_company_version)
    public TextView text_company_version;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding must come after setContentView so the annotated fields resolve against the
        // inflated layout; text_company_version is used below and would be null otherwise.
        unbinder = ButterKnife.bind(this);
        setTitleAndBackspace("关于我们");

        // An exception while setting up the image or the website click handler is printed and
        // swallowed, so the version label below is still filled in.
        try {
            Uri uri = Uri.parse("res:///2131558476");
            SimpleDraweeView view = (SimpleDraweeView) findViewById(R.id.portrait);
            view.setImageURI(uri);

            findViewById(R.id.text_company_url).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // An ACTION_VIEW intent carrying the website string as its data lets the
                    // system choose an app that can handle that URI.
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(getString(R.string.official_website_url));
                    intent.setData(content_url);
                    startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        text_company_version.setText("版本信息 : " + "2.0");
    }

    @OnClick(R.id.text_company_phone)
    public void toPhone() {
        BaseApplication.getInstance().callService(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}

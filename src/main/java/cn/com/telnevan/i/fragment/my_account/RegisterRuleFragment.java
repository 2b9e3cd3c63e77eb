/*
 * Shows the service agreement by downloading an HTML page, taking its section elements apart with
 * Jsoup and rendering the pieces into two TextViews. initView starts the request right after it
 * finds the views, so both fields are set before any result can arrive. A loading dialog opens
 * when the request is subscribed and closes on both the success path and the error path.
 */
package cn.com.telnevan.i.fragment.my_account;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseBackFragment;
import cn.com.telnevan.i.utils.DialogUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okrx.RxAdapter;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class RegisterRuleFragment extends BaseBackFragment {

    private static final String URL = "http://portal.example/agreement/";
    private TextView mRule;
    private TextView mTitle;


    public static RegisterRuleFragment newInstance() {
        Bundle args = new Bundle();
        RegisterRuleFragment fragment = new RegisterRuleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_regsiter_rule, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mRule = (TextView) view.findViewById(R.id.text_view_rule);
        mTitle = (TextView) view.findViewById(R.id.text_view_rule_title);
        initToolbarNav((Toolbar) view.findViewById(R.id.toolbar), "服务使用协议");


        // The response is converted to a String and wrapped as an Observable; observeOn moves
        // delivery to the main thread so the TextViews can be updated.
        OkGo.get(URL)
                .getCall(new StringConvert(), RxAdapter.<String>create())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs at subscription on the thread that calls subscribe, which here is
                        // the main thread inside onCreateView.
                        DialogUtils.showLoadingDialog(getContext());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String html) {
                        Document document = Jsoup.parse(html);
                        // Jsoup's html() on an Elements joins the inner HTML of every match, so
                        // several h2 or article elements across sections are shown together, and
                        // no match gives an empty string and blank text.
                        Elements element = document.select("section");
                        // The title's inner HTML is wrapped in h2 again so Html.fromHtml renders
                        // it as a heading.
                        mTitle.setText(Html.fromHtml("<h2>" + element.select("h2").html()+"</h2>"));
                        mRule.setText(Html.fromHtml(element.select("article").html()));
                        DialogUtils.disMissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The dialog is closed before the toast, so a failed request does not
                        // leave it open.
                        DialogUtils.disMissLoadingDialog();
                        throwable.printStackTrace();
                        showToast(R.string.load_error_msg);
                    }
                });
    }


}

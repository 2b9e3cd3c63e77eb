/*
 * Static helpers that build and show dialogs, mostly with the rey material SimpleDialog and in two
 * methods with the platform-style AlertDialog. Fragment-based methods wrap a builder in a
 * DialogFragment shown through the given FragmentManager, while Context-based ones build and show
 * a Dialog directly. Several pick a light or dark style from ThemeManager, with theme 0 meaning
 * light, and fill empty titles and button texts from string resources. Loading dialogs are
 * collected in a shared static list so disMissLoadingDialog can close them all after a short
 * delay. Most methods only print errors raised while building, so a failure just means nothing is
 * shown.
 */
package cn.com.telnevan.i.utils;

import android.content.Context;
import android.content.DialogInterface;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseApplication;

import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.rey.material.app.ThemeManager;
import com.rey.material.widget.ProgressView;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * 系统弹窗
 */

public class DialogUtils {

    /**
     * Loading dialogs waiting to be dismissed; shared by every caller and drained all at once by
     * disMissLoadingDialog.
     */
    private static LinkedList <Dialog> list = new LinkedList<>();

    //自定义Theme
    public static void showRadioDialog(FragmentManager fragmentManager, String title, String[] datas,final DialogListener listener) {
        DialogFragment fragment;
        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.LightRadioButtonDialogSimple) {
            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                // The listener gets the builder so it can read the chosen index; here it runs
                // after the builder's own handling, while showDialog calls its listener before.
                super.onPositiveActionClicked(fragment);
                getSelectedIndex();
                if(listener != null){
                    listener.onPositiveActionClicked(this);
                }
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
                if(listener != null){
                    listener.onNegativeActionClicked();
                }
            }
        };
        // datas supplies the choices and 0 is the preselected index; the button texts come from
        // the ok and cancel string resources.
        builder.items(datas,0).title(title)
                .positiveAction(BaseApplication.getInstance().getString(R.string.str_ok))
                .negativeAction(BaseApplication.getInstance().getString(R.string.str_cancel));
        fragment = DialogFragment.newInstance(builder);
        fragment.show(fragmentManager, null);
    }

    /**
     * 系统弹窗
     * @param msg 内容
     */
    public static void showSimpleDialog(FragmentManager fragmentManager, String msg){
        DialogFragment dialogFragment   ;
        DialogFragment fragment;
        // Theme 0 is treated as light; any other value picks the dark style.
        boolean isLightTheme = ThemeManager.getInstance().getCurrentTheme() == 0 ? true : false;
        int dialogStyle = isLightTheme ? R.style.SimpleDialogLight : R.style.SimpleDialog;
        try {
            Dialog.Builder builder = new SimpleDialog.Builder(dialogStyle) {
                @Override
                public void onPositiveActionClicked(DialogFragment fragment) {
                    super.onPositiveActionClicked(fragment);

                }

                @Override
                public void onNegativeActionClicked(DialogFragment fragment) {
                    super.onNegativeActionClicked(fragment);
                }
            };
            ((SimpleDialog.Builder) builder).message(msg)
                    .title(BaseApplication.getInstance().getString(R.string.note));
            builder.positiveAction(BaseApplication.getInstance().getString(R.string.str_ok));
            fragment = DialogFragment.newInstance(builder);
            dialogFragment = fragment;
            dialogFragment.setCancelable(false);
            dialogFragment.show(fragmentManager, null);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    //android 原生 Radio dialog
    public static void showAndroidRadioDialog(Context context, String title, String negative, String[] datas,DialogInterface.OnClickListener listener){
        try {
            ThemeManager.getInstance().getCurrentTheme();
            // The dialog theme is fixed here regardless of the ThemeManager value.
            AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.Theme_AppCompat_Light_Dialog_Alert);
            builder.setTitle(title);
            builder.setItems(datas, listener);
            if (!TextUtils.isEmpty(negative)) {
                builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    //android 原生 Radio dialog 自定义宽高
    public static void showLoginAndroidRadioDialog(Context context, String title, String negative, String[] datas,DialogInterface.OnClickListener listener){
        try {
            ThemeManager.getInstance().getCurrentTheme();
            AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.Theme_AppCompat_Light_Dialog_Alert);
            builder.setTitle(title);
            // This ArrayAdapter constructor needs dialog_item to be a layout whose root is a
            // TextView, because it sets each item's text on that view.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.dialog_item, datas);
            builder.setAdapter(adapter,listener);
            if (!TextUtils.isEmpty(negative)) {
                builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 普通弹窗
     * @param fragmentManager fragment获取方式
     * @param title 标题
     * @param msg 内容
     * @param positive 确认键文本
     * @param negative 取消键文本
     */
    public static void showDialog(FragmentManager fragmentManager, String title, String msg, String positive, String negative, final DialogListener listener){
        int dialogStyle;
        boolean isLightTheme = ThemeManager.getInstance().getCurrentTheme() == 0 ? true : false;
        dialogStyle = isLightTheme ? R.style.SimpleDialogLight : R.style.SimpleDialog;
        // Picks the style from the current theme and delegates to the overload below.
        showDialog(fragmentManager,title,msg,positive,negative,listener,dialogStyle);
    }

    public static void showDialog(FragmentManager fragmentManager, String title, String msg, String positive, String negative, final DialogListener listener,int dialogStyle){
        DialogFragment dialogFragment   ;
        DialogFragment fragment;
        try {
            Dialog.Builder builder = new SimpleDialog.Builder(dialogStyle) {
                @Override
                public void onPositiveActionClicked(DialogFragment fragment) {
                    // The listener is called before the builder's own click handling.
                    if(listener != null){
                        listener.onPositiveActionClicked(this);
                    }
                    super.onPositiveActionClicked(fragment);
                }

                @Override
                public void onNegativeActionClicked(DialogFragment fragment) {
                    if(listener != null){
                        listener.onNegativeActionClicked();
                    }
                    super.onNegativeActionClicked(fragment);
                }
            };
            // Empty title or button texts fall back to the note, OK and cancel strings, so this
            // dialog always gets two labelled buttons.
            if (TextUtils.isEmpty(title)) {
                ((SimpleDialog.Builder) builder).message(msg).title(BaseApplication.getInstance().getString(R.string.note));
            } else {
                ((SimpleDialog.Builder) builder).message(msg).title(title);
            }
            if (TextUtils.isEmpty(positive)) {
                builder.positiveAction(BaseApplication.getInstance().getString(R.string.str_ok));
            } else {
                builder.positiveAction(positive);
            }
            if (TextUtils.isEmpty(negative)) {
                builder.negativeAction(BaseApplication.getInstance().getString(R.string.str_cancel));
            } else {
                builder.negativeAction(negative);
            }
            fragment = DialogFragment.newInstance(builder);
            dialogFragment = fragment;
            dialogFragment.setCancelable(false);
            dialogFragment.show(fragmentManager, null);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 普通弹窗
     * @param context 上下文
     * @param title 标题
     * @param msg 内容
     * @param positive 确认键文本
     * @param negative 取消键文本
     * @param listener2 按钮点击监听
     */
    public static void showDialog(Context context,String title,String msg,String positive,String negative,final OnDialogListener2 listener2){

        // Builds the Dialog directly from the context rather than through a fragment, and passes
        // negative through unchanged, so unlike the other overloads there is no default cancel
        // text.
        int dialogStyle;
        //适配夜间模式dialog
        int currentTheme = ThemeManager.getInstance().getCurrentTheme();
        try {
            dialogStyle = currentTheme == 0 ? R.style.SimpleDialogLight : R.style.SimpleDialog;
            Dialog.Builder builder = new SimpleDialog.Builder(dialogStyle) {
                @Override
                public void onPositiveActionClicked(DialogFragment fragment) {
                    super.onPositiveActionClicked(fragment);

                }

                @Override
                public void onNegativeActionClicked(DialogFragment fragment) {
                    super.onNegativeActionClicked(fragment);
                }
            };
            if (TextUtils.isEmpty(title)) {
                ((SimpleDialog.Builder) builder).message(msg).title(BaseApplication.getInstance().getString(R.string.note));
            } else {
                ((SimpleDialog.Builder) builder).message(msg).title(title);
            }
            if (TextUtils.isEmpty(positive)) {
                builder.positiveAction(BaseApplication.getInstance().getString(R.string.str_ok));
            } else {
                builder.positiveAction(positive);
            }
            builder.negativeAction(negative);
            Dialog dialog = builder.build(context);
            dialog.cancelable(false);
            dialog.canceledOnTouchOutside(false);
            // These handlers only hand the dialog to listener2 and do not dismiss it themselves,
            // so closing it is up to listener2; with a null listener2 a tap does nothing here.
            dialog.negativeActionClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener2 != null){
                        listener2.onNegativeActionClicked(dialog);
                    }
                }
            });
            dialog.positiveActionClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener2 != null){
                        listener2.onPositiveActionClicked(dialog);
                    }
                }
            });
            dialog.show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 自定义底部文本颜色和监听
     * @param context 上下文
     * @param listener2 按钮点击监听
     */
    public static void showSimpleDialog(Context context, String title, String msg, String positive, String negative, final OnDialogListener2 listener2){

        // Same flow as the Context-based showDialog, except that empty negative text falls back to
        // the cancel string and the button texts take the primary and secondary_text colours.
        int dialogStyle;
        //适配夜间模式dialog
        int currentTheme = ThemeManager.getInstance().getCurrentTheme();
        try {
            dialogStyle = currentTheme == 0 ? R.style.SimpleDialogLight : R.style.SimpleDialog;
            Dialog.Builder builder = new SimpleDialog.Builder(dialogStyle) {
                @Override
                public void onPositiveActionClicked(DialogFragment fragment) {
                    super.onPositiveActionClicked(fragment);

                }

                @Override
                public void onNegativeActionClicked(DialogFragment fragment) {
                    super.onNegativeActionClicked(fragment);
                }
            };
            if (TextUtils.isEmpty(title)) {
                ((SimpleDialog.Builder) builder).message(msg).title(BaseApplication.getInstance().getString(R.string.note));
            } else {
                ((SimpleDialog.Builder) builder).message(msg).title(title);
            }
            if (TextUtils.isEmpty(positive)) {
                builder.positiveAction(BaseApplication.getInstance().getString(R.string.str_ok));
            } else {
                builder.positiveAction(positive);
            }
            if (TextUtils.isEmpty(negative)) {
                builder.negativeAction(BaseApplication.getInstance().getString(R.string.str_cancel));
            } else {
                builder.negativeAction(negative);
            }
            Dialog dialog = builder.build(context);
            dialog.cancelable(false);
            dialog.canceledOnTouchOutside(false);
            dialog.positiveActionTextColor(BaseApplication.getInstance().getResources().getColor(R.color.primary));
            dialog.positiveActionClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener2 != null){
                        listener2.onPositiveActionClicked(dialog);
                    }
                }
            });
            dialog.negativeActionTextColor(BaseApplication.getInstance().getResources().getColor(R.color.secondary_text));
            dialog.negativeActionClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener2 != null){
                        listener2.onNegativeActionClicked(dialog);
                    }
                }
            });
            dialog.show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    //加载框
    public static void showLoadingDialog(Context context){
        // Always uses the light style and swaps the content for the dialog_loading layout,
        // starting its spinner before showing.
        Dialog.Builder builder;
        Dialog  mLoadingDialog;
        try {
            builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
                @Override
                public void onPositiveActionClicked(DialogFragment fragment) {
                    super.onPositiveActionClicked(fragment);
// 确认按钮被点击
                }

                @Override
                public void onNegativeActionClicked(DialogFragment fragment) {
                    super.onNegativeActionClicked(fragment);
// 取消按钮被点击
                }
            };
            //定义自定义样式
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_loading,null);
            ProgressView progressView = (ProgressView) dialogView.findViewById(R.id.progress_pv_circular);
            ((SimpleDialog.Builder) builder).message(null).title(null);
            mLoadingDialog = builder.build(context);
            // Recorded before showing so disMissLoadingDialog can find it; since it is cancelable
            // a back press may close it, but it stays in the list until the next dismiss call.
            list.add(mLoadingDialog);
            mLoadingDialog.cancelable(true);
            mLoadingDialog.contentView(dialogView);
            progressView.start();
            mLoadingDialog.show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    //加载框取消
    public static void disMissLoadingDialog(){
        // Each listed dialog gets its own one-second timer, after which its spinner stops and it
        // is dismissed; timer errors are ignored.
        if(!list.isEmpty()){
            for (Dialog dialog : list){
                    Observable.timer(1, TimeUnit.SECONDS)
                            .compose(RxJavaHelper.io_main())
                            .subscribe(new RxJavaHelper(){
                                @Override
                                public void _onNext(Object o) {
                                    // Looks the spinner up in this dialog's own content; if it is
                                    // not found, only the dismiss happens.
                                    ProgressView progressView = (ProgressView) dialog.findViewById(R.id.progress_pv_circular);
                                    if(progressView != null){
                                        progressView.stop();
                                    }
                                    dialog.dismiss();
                                }

                                @Override
                                public void _onError(Throwable e) {

                                }
                            });
            }
            // Cleared at once while the timers are still pending; each subscriber holds its own
            // dialog, and a loading dialog shown during that second waits for the next call.
            list.clear();
        }
    }

    /**
     * Positive clicks receive the builder, for example to call getSelectedIndex after a radio
     * choice; negative clicks receive nothing.
     */
    public interface DialogListener{
        void onPositiveActionClicked(SimpleDialog.Builder builder);

        void onNegativeActionClicked();
    }

    /**
     * Both callbacks receive the shown Dialog, which the Context-based methods do not dismiss
     * themselves.
     */
    public interface OnDialogListener2{

        void onPositiveActionClicked(com.rey.material.app.Dialog dialog);

        void onNegativeActionClicked(com.rey.material.app.Dialog dialog);
    }
}

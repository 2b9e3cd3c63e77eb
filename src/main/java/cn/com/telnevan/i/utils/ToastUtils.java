/*
 * Shows toasts built from the application context that BaseApplication.getInstance() returns, so
 * no caller Context is kept by a toast. The overloads that take a Context use it only to resolve a
 * string resource and then delegate; they do nothing when it is null. The direct overloads create
 * and show the toast on the calling thread. The InUIQueue overloads post that work to the main
 * looper, so they can be called from background threads and the toast appears once the UI thread
 * runs it.
 */
package cn.com.telnevan.i.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import cn.com.telnevan.i.base.BaseApplication;

public class ToastUtils {

    public static void showToast(Context ctx, int msgId) {
        if (ctx != null) {
            showToast(ctx.getText(msgId));
        }
    }

    public static void showToastLong(Context ctx, int msgId) {
        if (ctx != null) {
            showToastLong(ctx.getText(msgId));
        }
    }

    /**
     * 显示吐司(短时间显示)
     *
     * @param msg
     */
    public static void showToast(CharSequence msg) {
        // Runs on the calling thread, which Android requires to have a Looper (normally the main
        // thread), so worker threads should use the InUIQueue variants instead.
        Toast toast = Toast.makeText(BaseApplication.getInstance().getApplicationContext(), msg,
                Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 显示吐司(短时间显示)
     *
     * @param msgId
     */
    public static void showToast(int msgId) {
        Toast toast = Toast.makeText(BaseApplication.getInstance().getApplicationContext(), msgId,
                Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showToast(CharSequence msg, int gravity) {
        Toast toast = Toast.makeText(BaseApplication.getInstance().getApplicationContext(), msg,
                Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    /**
     * 显示吐司(长时间显示)
     *
     * @param msg
     */
    public static void showToastLong(CharSequence msg) {

        Toast toast = Toast.makeText(BaseApplication.getInstance().getApplicationContext(), msg,
                Toast.LENGTH_LONG);
        toast.show();
    }

    public static void showToastInUIQueue(Context ctx, int msgId) {
        if (ctx != null) {
            showToastInUIQueue(ctx.getText(msgId));
        }
    }

    public static void showToastInUIQueue(final CharSequence msg) {
        final Context appCtx = BaseApplication.getInstance().getApplicationContext(); // 拿到Application的Context
        // A Handler bound to the main looper runs the posted Runnable on the UI thread, whichever
        // thread called this method.
        Handler handler = new Handler(appCtx.getMainLooper());
        Runnable showRunnable = new Runnable() {

            @Override
            public void run() {
                Toast toast = Toast.makeText(appCtx, msg, Toast.LENGTH_SHORT);
                toast.show();
            }
        };
        handler.post(showRunnable);
    }

    public static void showToastInUIQueue(final int msgId) {
        final Context appCtx = BaseApplication.getInstance().getApplicationContext(); // 拿到Application的Context
        Handler handler = new Handler(appCtx.getMainLooper());
        Runnable showRunnable = new Runnable() {

            @Override
            public void run() {
                Toast toast = Toast.makeText(appCtx, msgId, Toast.LENGTH_SHORT);
                toast.show();
            }
        };
        handler.post(showRunnable);
    }
}

/*
 * Sets up push messaging through the Umeng PushAgent. init sets the resource package name,
 * installs message and click handlers, registers the device with the push service, and then
 * registers the Xiaomi, Huawei, OPPO and vivo push channels. Each handler keeps the library's
 * default behavior by calling super, then logs the raw message. preInit does nothing, so init
 * alone performs the setup.
 */
package cn.com.telnevan.i.push;

import android.app.Notification;
import android.content.Context;
import android.util.Log;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

/**
 * @describe 推送初始化
 */
public class PushHelper {


    public static final String TAG = "PushHelper";

    public static void preInit(Context context) {

    }

    public static void init(final Context context) {
        PushAgent.getInstance(context).setResourcePackageName("cn.com.telnevan.zk");
        // Handlers are attached before register is called, so they are already in place when
        // registration starts.
        pushSetting(context);
        PushAgent.getInstance(context).register(new UPushRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {

                // The registration outcome is only logged, at error level under the tag test in
                // both cases. The device token is not stored here.
                Log.e("test", "注册成功 deviceToken:" + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e("test", "注册失败 code:" + s + ", desc:" + s1);
            }
        });
        registerDevicePush(context);
    }

    /**
     * @describe 注册华为小米等设备推送
     */
    private static void registerDevicePush(Context context) {
        // Each vendor registrar receives the credentials written in these calls. Huawei gets the
        // application context, while the others get the context passed to init.
        MiPushRegistar.register(context, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
        HuaWeiRegister.register(context.getApplicationContext());
        OppoRegister.register(context,"YOUR_OPPO_APP_KEY","YOUR_OPPO_APP_SECRET");
        VivoRegister.register(context);
    }


    private static void pushSetting(final Context context) {
        // 获取消息推送代理示例
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.setDisplayNotificationNumber(0);
        mPushAgent.setMessageHandler(new UmengMessageHandler() {

            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {

                // Calling super first keeps the library's default handling of the notification,
                // and the raw payload is logged after it.
                super.dealWithNotificationMessage(context, msg);

                Log.i(TAG,"notification receiver:" + msg.getRaw().toString());

            }

            @Override
            public Notification getNotification(Context context,
                                                UMessage msg) {
                // Delegates to the library, so the notification built is the library's default
                // one.
                return super.getNotification(context, msg);
            }

            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                super.dealWithCustomMessage(context, msg);
                Log.i(TAG,"custom receiver:" + msg.getRaw().toString());
            }
        });
        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {

            @Override
            public void openActivity(Context context, UMessage msg) {
                // Each click callback runs the default action before logging, so its log line
                // comes after the action.
                super.openActivity(context, msg);
                Log.i(TAG, "click openActivity: " + msg.getRaw().toString());

            }

            @Override
            public void launchApp(Context context, UMessage msg) {
                super.launchApp(context, msg);
                Log.i(TAG, "click launchApp: " + msg.getRaw().toString());
            }

            @Override
            public void dismissNotification(Context context, UMessage msg) {
                super.dismissNotification(context, msg);
                Log.i(TAG, "click dismissNotification: " + msg.getRaw().toString());
            }
        });
    }
}

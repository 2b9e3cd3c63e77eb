/*
 * Starts the app process and holds its shared state. onCreate runs once per process. It stores the
 * instance for getInstance, starts Fresco and the share SDK, and opens the database session. It
 * then sets up OkGo with timeouts, the persistent cookie store, EInterceptor and the optional
 * server redirect. Login goes through saveUserNameAndPassword and then saveUserData, which writes
 * the user row; getUserData reads that row back lazily by the stored user name. A main-thread
 * handler carries out forced logout.
 */
package cn.com.telnevan.i.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lzy.okgo.OkGo;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import cn.com.telnevan.i.activity.LoginOrRegisterActivity;
import cn.com.telnevan.i.bean.AgreementBean;
import cn.com.telnevan.i.bean.my_account.User;
import cn.com.telnevan.i.bean.my_account.distribution.MyDistributionAccountInfo;
import cn.com.telnevan.i.event.LogoutEvent;
import cn.com.telnevan.i.gen.DaoMaster;
import cn.com.telnevan.i.gen.DaoSession;
import cn.com.telnevan.i.okhttp.ECookieStore;
import cn.com.telnevan.i.okhttp.EInterceptor;
import cn.com.telnevan.i.utils.EduSharedPreferences;
import cn.com.telnevan.i.utils.RxBus;
import cn.com.telnevan.newpage.utils.ServiceUtils;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * 应用入口:初始化网络(OkGo + EInterceptor + 持久化 Cookie)、Fresco 和数据库,并保存登录用户等全局状态。
 */
public class BaseApplication extends Application {

    /**
     * 系统属性:给出服务地址(如 http://127.0.0.1:8780)时,应用的所有请求都发往该地址,路径和参数不变。
     */
    public static final String SERVER_PROPERTY = "zk.server";

    public static String sUmengChannel = "ztk_Iedu_";

    /**
     * Set in onCreate, so getInstance returns null if it is called before the application is
     * created.
     */
    private static BaseApplication instance;

    /** 题库页选中的地区。 */
    public String areaId;
    /** 已弹出过的弹窗广告(位置 + 图片)。 */
    public List<String> alterList = new ArrayList<>();

    private DaoSession daoSession;
    private User userData;
    /**
     * Set by saveUserNameAndPassword and never cleared, not even by clearInfo, so every later
     * saveUserData writes these same credentials into the user it saves.
     */
    private String pendingUserName;
    private String pendingPassword;
    private AgreementBean agreement;
    private boolean saleSecurityCheck;
    private MyDistributionAccountInfo myDistributionAccountInfo;
    /**
     * Bound to the main looper so code on any thread can send a logout message, and the activity
     * still starts on the main thread.
     */
    private Handler logoutHandler;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fresco.initialize(this);
        UMShareAPI.get(this);
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version changes,
        // so stored users do not survive such an upgrade.
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "zk-db").getWritableDb()).newSession();
        OkGo.init(this);
        OkGo okGo = OkGo.getInstance();
        // Values are in milliseconds: 15000 gives 15 seconds each for connect, read and write.
        okGo.setConnectTimeout(15000)
                .setReadTimeOut(15000)
                .setWriteTimeOut(15000)
                .setCookieStore(ECookieStore.getInstance())
                .addInterceptor(new EInterceptor());
        // 在 EInterceptor 之后改写地址,应用代码(重新登录等)仍看到原地址
        redirectToServer(okGo);
        // Only what == 0 triggers logout; any other message is consumed unhandled because the
        // callback returns true. NEW_TASK is required because the start comes from the application
        // context, not from an activity.
        logoutHandler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 0) {
                // State is cleared before LogoutEvent is posted, so handlers of the event already
                // run with userData null.
                clearInfo();
                RxBus.getDefault().post(new LogoutEvent());
                // 带上 LOGIN_MESSAGE(如"在其他设备上登录")打开登录页
                Intent intent = new Intent(this, LoginOrRegisterActivity.class);
                intent.putExtras(msg.getData());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            return true;
        });
    }

    /**
     * An unset or empty property, or one HttpUrl.parse rejects (returns null), leaves every
     * request unchanged.
     */
    private static void redirectToServer(OkGo okGo) {
        String server = System.getProperty(SERVER_PROPERTY);
        final HttpUrl target = TextUtils.isEmpty(server) ? null : HttpUrl.parse(server);
        if (target == null) {
            return;
        }
        okGo.addInterceptor(chain -> {
            Request request = chain.request();
            HttpUrl url = request.url().newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
            return chain.proceed(request.newBuilder().url(url).build());
        });
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * A miss is not cached, so each call queries again until a row matching the user_name
     * preference exists. Because userName is unique, at most one row matches.
     */
    public User getUserData() {
        if (userData == null) {
            List<User> users = daoSession.getUserDao().queryBuilder()
                    .where(cn.com.telnevan.i.gen.UserDao.Properties.UserName.eq(EduSharedPreferences.getValue("user_name"))).list();
            if (!users.isEmpty()) {
                userData = users.get(0);
            }
        }
        return userData;
    }

    /**
     * 保存登录用户;之前 saveUserNameAndPassword 记下的账号和密码(不记住密码时为 null)随用户一起存入数据库。
     */
    public void saveUserData(User user) {
        // Without pending credentials the user is only held in memory. The server's user has no
        // localId, so INSERT OR REPLACE meets the unique userName and replaces an earlier row for
        // that name instead of adding a second one.
        if (user != null && pendingUserName != null) {
            user.userName = pendingUserName;
            user.passWord = pendingPassword;
            daoSession.getUserDao().insertOrReplace(user);
        }
        userData = user;
    }

    public void saveUserNameAndPassword(String userName, String password) {
        pendingUserName = userName;
        pendingPassword = password;
    }

    /**
     * 退出登录:清除内存中的用户、登录凭据和 Cookie;记住的账号仍留在数据库中。
     */
    public void clearInfo() {
        userData = null;
        EduSharedPreferences.clearLoginInfo();
        ECookieStore.getInstance().removeAllCookie();
    }

    /**
     * Call this before headImg changes, since it evicts the URL currently stored; it does nothing
     * when there is no user or avatar.
     */
    public void clearHeadCache() {
        User user = getUserData();
        if (user != null && !TextUtils.isEmpty(user.headImg)) {
            Fresco.getImagePipeline().evictFromCache(Uri.parse(user.headImg));
        }
    }

    public Handler getLogoutHandler() {
        return logoutHandler;
    }

    public UMShareAPI getUmShareAPI() {
        return UMShareAPI.get(this);
    }

    public String getQQKey() {
        return "";
    }

    public void callService(Context context) {
        ServiceUtils.toWeChat(context);
    }

    public void saveAgreement(AgreementBean agreement) {
        this.agreement = agreement;
    }

    public boolean isSaleSecurityCheck() {
        return saleSecurityCheck;
    }

    public void setSaleSecurityCheck(boolean saleSecurityCheck) {
        this.saleSecurityCheck = saleSecurityCheck;
    }

    public MyDistributionAccountInfo getMyDistributionAccountInfo() {
        return myDistributionAccountInfo;
    }
}

package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Start-up files (update check, agreement) and the new REST API's user calls (/BaseUser), whose
 * replies are {Success, Msg, Data}.
 */
public class AppHandler {

    private final Store store;
    private final CasHandler cas;

    AppHandler(Store store, CasHandler cas) {
        this.store = store;
        this.cas = cas;
    }

    static JSONObject okN(Object data) {
        JSONObject json = new JSONObject(true);
        json.put("Success", true);
        json.put("Msg", "");
        json.put("Data", data);
        return json;
    }

    static JSONObject failN(String msg) {
        JSONObject json = new JSONObject(true);
        json.put("Success", false);
        json.put("Msg", msg);
        json.put("Data", null);
        return json;
    }

    /** GET /_apps_update/android/iedu.json and zk.json: the newest release {version, versionLabel, features, updateUrl, force}. */
    void update(Req req) throws IOException {
        req.reply(store.appUpdate);
    }

    /** GET /download/iedu.apk (the update seed's updateUrl): a short file that stands in for the app package. */
    void download(Req req) throws IOException {
        CoursewareHandler.text(req, 200, "application/vnd.android.package-archive", "stand-in for the app package, version " + store.appUpdate.getString("versionLabel"));
    }

    /** GET /b2c-static/ckztkapp/app/treaty.json: the agreement's version and pages. */
    void treaty(Req req) throws IOException {
        req.reply(store.treaty);
    }

    /** GET /BaseUser/BaseUser/GetUserInfo: the signed-in user as Userinfo (Mobile, HeadImage...). */
    void getUserInfo(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        JSONObject data = new JSONObject(true);
        data.put("Id", a.id);
        data.put("GuId", a.guid);
        data.put("UserName", a.userid);
        data.put("NickName", a.nick);
        data.put("RealName", a.name);
        data.put("Mobile", a.phone);
        data.put("Email", a.email);
        data.put("HeadImage", a.headImg);
        req.reply(okN(data));
    }

    /**
     * POST /BaseUser/Login/GetValidityCode2 (JSON phone, time, code, type): sends a code when
     * code = md5(time + salt + phone).
     */
    void getValidityCode(Req req) throws IOException {
        String phone = req.param("phone");
        if (!CasHandler.isPhone(phone)) {
            req.reply(failN("手机号格式不正确"));
            return;
        }
        if (!md5(req.param("time") + store.sms.getString("salt") + phone).equals(req.param("code"))) {
            req.reply(failN("请求签名错误"));
            return;
        }
        store.newSmsCode(phone);
        JSONObject json = okN(null);
        json.put("Msg", "发送成功");
        req.reply(json);
    }

    /**
     * POST /BaseUser/Login/BindMobileNumber (JSON userId, phone, captcha): signs in the account
     * with that phone, or binds the phone to the account userId. Data {Id, GuId, UserToken}.
     */
    void bindMobileNumber(Req req) throws IOException {
        String phone = req.param("phone");
        Account a = store.byPhone(phone);
        if (a == null) {
            a = store.byId(req.param("userId"));
        }
        String error = a == null ? "用户不存在" : store.useSmsCode(phone, req.param("captcha"));
        if (error != null) {
            req.reply(failN(error));
            return;
        }
        a.phone = phone;
        String session = store.openSession(a.id, store.newTgt(a));
        req.setCookie(session);
        JSONObject data = new JSONObject(true);
        data.put("Id", a.id);
        data.put("GuId", a.guid);
        data.put("UserToken", session);
        JSONObject json = okN(data);
        json.put("Msg", "绑定成功");
        json.put("success", true);
        req.reply(json);
    }

    /** POST /BaseUser/Login/WechatLogin: no WeChat account is bound (errCode 403 = new user). */
    void wechatLogin(Req req) throws IOException {
        JSONObject json = failN("该微信账号未绑定手机号");
        json.put("success", false);
        json.put("errCode", 403);
        json.put("errMsg", "该微信账号未绑定手机号");
        req.reply(json);
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

/**
 * Stand-in for the platform's CAS sign-in (/cas): tickets, SMS codes, registration, password
 * retrieval, phone binding and the account page. Third-party sign-in is never bound here.
 */
public class CasHandler {

    private final Store store;

    CasHandler(Store store) {
        this.store = store;
    }

    static JSONObject ok() {
        JSONObject json = new JSONObject(true);
        json.put("success", true);
        return json;
    }

    /** The app reads errMsg into its beans and "message" in JsonConvert's wrapped form. */
    static JSONObject fail(String msg) {
        JSONObject json = new JSONObject(true);
        json.put("success", false);
        json.put("errMsg", msg);
        json.put("message", msg);
        return json;
    }

    static boolean isPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    /** The signed-in account, by session cookie or else by the tgt parameter; null when neither. */
    Account current(Req req) {
        Account a = store.sessionAccount(req.sessionId);
        if (a == null && !req.param("tgt").isEmpty()) {
            String id = store.tgts.get(req.param("tgt"));
            a = id == null ? null : store.byId(id);
        }
        return a;
    }

    /** Like current(), but answers 401 (the app then signs in again with its tgt) when no one is. */
    Account requireLogin(Req req) throws IOException {
        Account a = current(req);
        if (a == null) {
            JSONObject json = fail("未登录");
            json.put("Success", false);
            json.put("Msg", "未登录");
            req.reply(401, json);
        }
        return a;
    }

    /** POST /cas/client/get_tgt: userid (user name or phone) + password. */
    void getTgt(Req req) throws IOException {
        Account a = store.byLoginName(req.param("userid"));
        String password = req.params.getOrDefault("password", "");
        boolean right = a != null && (password.equals(a.password) || a.id.equals(store.loginKeys.get(password)));
        if (!right) {
            req.reply(fail("用户名或密码错误"));
            return;
        }
        JSONObject json = ok();
        String tgt = store.newTgt(a);
        json.put("tgt", tgt);
        json.put("st", store.newSt(a.id, tgt));
        json.put("userid", a.userid);
        req.reply(json);
    }

    /** GET /cas/client/get_st?tgt=&s=: a service ticket for the service URL s. */
    void getSt(Req req) throws IOException {
        String accountId = store.tgts.get(req.param("tgt"));
        if (accountId == null) {
            req.reply(fail("TGT无效或已过期，请重新登录"));
            return;
        }
        JSONObject json = ok();
        json.put("st", store.newSt(accountId, req.param("tgt")));
        json.put("service", req.param("s"));
        req.reply(json);
    }

    /** GET /cas/client/logout?tgt=: ends the tgt and the sessions opened with it. */
    void logout(Req req) throws IOException {
        if (!req.param("tgt").isEmpty()) {
            store.closeTgt(req.param("tgt"));
        }
        if (req.sessionId != null) {
            store.sessions.remove(req.sessionId);
        }
        req.reply(ok());
    }

    /**
     * GET /cas/web/message/send?phone=[&isNewPhone=]: sends a code. isNewPhone=true wants a phone
     * no account has, false one that an account has; without it any phone is taken.
     */
    void sendMessage(Req req) throws IOException {
        String phone = req.param("phone");
        if (!isPhone(phone)) {
            req.reply(fail("手机号格式不正确"));
            return;
        }
        String isNew = req.param("isNewPhone");
        if (isNew.equals("true") && store.byPhone(phone) != null) {
            req.reply(fail("该手机号已被注册"));
            return;
        }
        if (isNew.equals("false") && store.byPhone(phone) == null) {
            req.reply(fail("该手机号未注册"));
            return;
        }
        store.newSmsCode(phone);
        req.reply(ok());
    }

    /**
     * POST /cas/web/message/login: phone + phoneCaptcha. The answer carries the user name and a
     * login key that get_tgt takes in place of the password (the app keeps both to sign in again).
     */
    void messageLogin(Req req) throws IOException {
        String phone = req.param("phone");
        Account a = store.byPhone(phone);
        if (a == null) {
            req.reply(fail("该手机号未注册"));
            return;
        }
        String error = store.useSmsCode(phone, req.param("phoneCaptcha"));
        if (error != null) {
            req.reply(fail(error));
            return;
        }
        String key = store.token("PK-");
        store.loginKeys.put(key, a.id);
        JSONObject json = ok();
        json.put("tgt", store.newTgt(a));
        json.put("userid", a.userid);
        json.put("password", key);
        req.reply(json);
    }

    /** Checks the two passwords; returns the error text or null. */
    private static String checkPasswords(String password, String confirm) {
        if (password.length() < 6) {
            return "密码至少6位";
        }
        if (!password.equals(confirm)) {
            return "两次输入的密码不一致";
        }
        return null;
    }

    /** POST /cas/web/register/save/json: phone, password, passwordConfirm, phoneCaptcha. */
    void register(Req req) throws IOException {
        String phone = req.param("phone");
        String error = !isPhone(phone) ? "手机号格式不正确"
                : store.byPhone(phone) != null || store.byLoginName(phone) != null ? "该手机号已被注册"
                : checkPasswords(req.param("password"), req.param("passwordConfirm"));
        if (error == null) {
            error = store.useSmsCode(phone, req.param("phoneCaptcha"));
        }
        if (error != null) {
            req.reply(fail(error));
            return;
        }
        store.register(phone, req.param("password"));
        req.reply(ok());
    }

    /** POST /cas/web/password/retrieve/json: phone, password, passwordConfirm, phoneCaptcha. */
    void retrievePassword(Req req) throws IOException {
        String phone = req.param("phone");
        Account a = store.byPhone(phone);
        String error = a == null ? "该手机号未注册" : checkPasswords(req.param("password"), req.param("passwordConfirm"));
        if (error == null) {
            error = store.useSmsCode(phone, req.param("phoneCaptcha"));
        }
        if (error != null) {
            req.reply(fail(error));
            return;
        }
        a.password = req.param("password");
        req.reply(ok());
    }

    /** Error text when the phone can't be bound to the account, else null. */
    private String checkNewPhone(Account a, String phone) {
        if (!isPhone(phone)) {
            return "手机号格式不正确";
        }
        Account owner = store.byPhone(phone);
        return owner != null && owner != a ? "该手机号已绑定其他账号" : null;
    }

    /** GET /cas/web/phone/bind/save/json: phone, phoneCaptcha, tgt. */
    void bindPhone(Req req) throws IOException {
        Account a = requireLogin(req);
        if (a == null) {
            return;
        }
        String phone = req.param("phone");
        String error = checkNewPhone(a, phone);
        if (error == null) {
            error = store.useSmsCode(phone, req.param("phoneCaptcha"));
        }
        if (error != null) {
            req.reply(fail(error));
            return;
        }
        a.phone = phone;
        req.reply(ok());
    }

    /** GET /cas/web/phone/bind/verify/original/json: the bound phone + its code → verifyCode. */
    void verifyOriginalPhone(Req req) throws IOException {
        Account a = requireLogin(req);
        if (a == null) {
            return;
        }
        String phone = req.param("phone");
        String error = !phone.equals(a.phone) ? "与当前绑定的手机号不一致" : store.useSmsCode(phone, req.param("phoneCaptcha"));
        if (error != null) {
            req.reply(fail(error));
            return;
        }
        String verifyCode = store.token("VC-");
        store.verifyCodes.put(verifyCode, a.id);
        JSONObject json = ok();
        json.put("verifyCode", verifyCode);
        req.reply(json);
    }

    /** GET /cas/web/phone/bind/edit/json: new phone, its code, and the verifyCode of the old one. */
    void editPhone(Req req) throws IOException {
        Account a = requireLogin(req);
        if (a == null) {
            return;
        }
        String phone = req.param("phone");
        String error = !a.id.equals(store.verifyCodes.get(req.param("verifyCode"))) ? "请先验证原手机号"
                : checkNewPhone(a, phone);
        if (error == null) {
            error = store.useSmsCode(phone, req.param("phoneCaptcha"));
        }
        if (error != null) {
            req.reply(fail(error));
            return;
        }
        store.verifyCodes.remove(req.param("verifyCode"));
        a.phone = phone;
        req.reply(ok());
    }

    /** POST /cas/client/{weixin,qq,weibo}/get_tgt: no third-party account is bound (errCode 403). */
    void thirdPartyTgt(Req req) throws IOException {
        JSONObject json = fail("该第三方账号未绑定");
        json.put("errCode", 403);
        req.reply(json);
    }

    /** POST /cas/client/{weixin,qq,weibo}/bind: binding is not available in the stand-in. */
    void thirdPartyBind(Req req) throws IOException {
        req.reply(fail("第三方账号未绑定，请使用账号密码或手机验证码登录"));
    }

    /** The account as the app's User bean reads it. */
    static JSONObject userFields(Account a) {
        JSONObject fields = new JSONObject(true);
        fields.put("id", a.id);
        fields.put("userid", a.userid);
        fields.put("nick", a.nick);
        fields.put("phone", a.phone);
        fields.put("email", a.email);
        fields.put("head", a.head);
        fields.put("headImg", a.headImg);
        return fields;
    }

    /** GET /cas/home/my/account/view/1: {success, fields:{...}}. */
    void accountView(Req req) throws IOException {
        Account a = requireLogin(req);
        if (a == null) {
            return;
        }
        JSONObject json = ok();
        json.put("fields", userFields(a));
        req.reply(json);
    }

    /**
     * POST /cas/home/my/account/save: ?_cmd=cp changes the password (oldPassword, password,
     * passwordConfirm; errors as validateErrors [{field, msg}]), otherwise saves nick, email, head.
     */
    void accountSave(Req req) throws IOException {
        Account a = requireLogin(req);
        if (a == null) {
            return;
        }
        if (req.param("_cmd").equals("cp")) {
            JSONArray errors = new JSONArray();
            if (!req.param("oldPassword").equals(a.password)) {
                errors.add(fieldError("oldPassword", "不正确"));
            }
            String error = checkPasswords(req.param("password"), req.param("passwordConfirm"));
            if (error != null) {
                errors.add(fieldError("password", error));
            }
            if (!errors.isEmpty()) {
                JSONObject json = fail("密码修改失败");
                json.put("validateErrors", errors);
                req.reply(json);
                return;
            }
            a.password = req.param("password");
            req.reply(ok());
            return;
        }
        if (req.params.containsKey("nick")) {
            a.nick = req.param("nick");
        }
        if (req.params.containsKey("email")) {
            a.email = req.param("email");
        }
        if (req.params.containsKey("head")) {
            a.head = req.param("head");
        }
        req.reply(ok());
    }

    private static JSONObject fieldError(String field, String msg) {
        JSONObject json = new JSONObject(true);
        json.put("field", field);
        json.put("msg", msg);
        return json;
    }
}

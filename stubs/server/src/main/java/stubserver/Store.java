package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In-memory state: accounts, CAS tickets, sessions and SMS codes. Seed data is read from the
 * class path (stubserver/*.json).
 */
public class Store {

    /** A service ticket: one use, for one account and the tgt it came from. */
    static class Ticket {
        final String accountId;
        final String tgt;

        Ticket(String accountId, String tgt) {
            this.accountId = accountId;
            this.tgt = tgt;
        }
    }

    private final SecureRandom random = new SecureRandom();

    final List<Account> accounts = new CopyOnWriteArrayList<>();
    /** tgt → account id. */
    final Map<String, String> tgts = new ConcurrentHashMap<>();
    /** st → ticket. */
    final Map<String, Ticket> sts = new ConcurrentHashMap<>();
    /** session id → ticket (account and the tgt it was opened with, null when none). */
    final Map<String, Ticket> sessions = new ConcurrentHashMap<>();
    /** Login keys handed out by the SMS sign-in in place of a password → account id. */
    final Map<String, String> loginKeys = new ConcurrentHashMap<>();
    /** Old-phone check tokens (verifyCode) → account id. */
    final Map<String, String> verifyCodes = new ConcurrentHashMap<>();
    /** Codes not used yet, phone → code. */
    final Map<String, String> pendingCodes = new ConcurrentHashMap<>();
    /** Last code sent, phone → code (for tests). */
    final Map<String, String> lastCodes = new ConcurrentHashMap<>();

    final JSONObject appUpdate;
    final JSONObject treaty;
    final JSONObject sms;

    Store() {
        accounts.addAll(JSON.parseArray(resource("accounts.json"), Account.class));
        appUpdate = JSON.parseObject(resource("app-update.json"));
        treaty = JSON.parseObject(resource("treaty.json"));
        sms = JSON.parseObject(resource("sms.json"));
    }

    static String resource(String name) {
        try (InputStream in = Store.class.getResourceAsStream("/stubserver/" + name)) {
            if (in == null) {
                throw new IllegalStateException("seed file missing from the class path: stubserver/" + name);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    String token(String prefix) {
        return prefix + UUID.randomUUID().toString().replace("-", "");
    }

    Account byId(String id) {
        for (Account a : accounts) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    Account byPhone(String phone) {
        for (Account a : accounts) {
            if (!phone.isEmpty() && phone.equals(a.phone)) {
                return a;
            }
        }
        return null;
    }

    /** Sign-in name: the user name or the bound phone. */
    Account byLoginName(String name) {
        for (Account a : accounts) {
            if (name.equals(a.userid)) {
                return a;
            }
        }
        return byPhone(name);
    }

    Account register(String phone, String password) {
        Account a = new Account();
        int next = 10001; // after every id the seeds give a person (accounts, distributors, Q&A creators)
        for (Account other : accounts) {
            next = Math.max(next, Integer.parseInt(other.id) + 1);
        }
        a.id = String.valueOf(next);
        a.guid = UUID.randomUUID().toString();
        a.userid = phone;
        a.password = password;
        a.phone = phone;
        a.nick = "用户" + phone.substring(phone.length() - 4);
        a.name = "";
        a.email = "";
        a.head = "";
        a.headImg = "";
        accounts.add(a);
        return a;
    }

    String newTgt(Account a) {
        String tgt = token("TGT-");
        tgts.put(tgt, a.id);
        return tgt;
    }

    String newSt(String accountId, String tgt) {
        String st = token("ST-");
        sts.put(st, new Ticket(accountId, tgt));
        return st;
    }

    String openSession(String accountId, String tgt) {
        String id = token("");
        sessions.put(id, new Ticket(accountId, tgt));
        return id;
    }

    Account sessionAccount(String sessionId) {
        Ticket t = sessionId == null ? null : sessions.get(sessionId);
        return t == null ? null : byId(t.accountId);
    }

    void closeTgt(String tgt) {
        tgts.remove(tgt);
        sessions.values().removeIf(t -> tgt.equals(t.tgt));
    }

    String newSmsCode(String phone) {
        int length = sms.getIntValue("codeLength");
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) {
            code.append(random.nextInt(10));
        }
        pendingCodes.put(phone, code.toString());
        lastCodes.put(phone, code.toString());
        return code.toString();
    }

    /** Checks and uses up the code sent to the phone; returns the error text, or null when right. */
    String useSmsCode(String phone, String code) {
        String expected = pendingCodes.get(phone);
        if (expected == null) {
            return "请先获取验证码";
        }
        if (!expected.equals(code)) {
            return "验证码错误";
        }
        pendingCodes.remove(phone);
        return null;
    }
}

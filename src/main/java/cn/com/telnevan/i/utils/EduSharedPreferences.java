package cn.com.telnevan.i.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import cn.com.telnevan.i.base.BaseApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's stored settings and login values, in one SharedPreferences file. Plain values are kept
 * as text; objects and lists are kept Java-serialized, Base64 encoded.
 */
public class EduSharedPreferences {

    /**
     * Renaming this file loses every stored value.
     */
    private static final String PREFERENCES_NAME = "edu_preferences";

    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_PASS_WORD = "pass_word";
    private static final String KEY_TGT = "tgt";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_GUID = "guid";
    private static final String KEY_USER_ID = "user_id";
    /**
     * Stored as a boolean, unlike the values saveValue writes as text.
     */
    private static final String KEY_IS_SELF = "KEY_IS_SELF";
    /**
     * The chosen exam, written by the exam pickers: name, id and the news category shown for it.
     */
    private static final String KEY_CHECKED_SUBJECT = "KEY_CHECKED_SUBJECT";
    private static final String KEY_CHECKED_SUBJECT_ID = "KEY_CHECKED_SUBJECT_ID";
    private static final String KEY_CHECKED_NEWS_ID = "KEY_CHECKED_NEWS_ID";

    private static SharedPreferences getPreferences() {
        return BaseApplication.getInstance().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores the value as text; null removes the key.
     */
    public static void saveValue(String key, Object value) {
        if (value == null) {
            // apply() updates the in-memory values at once and writes to disk later, so a read
            // right after sees the change.
            getPreferences().edit().remove(key).apply();
        } else {
            // Stored as String.valueOf text, e.g. 12 becomes "12"; read back with getValue or
            // getValueInt.
            getPreferences().edit().putString(key, String.valueOf(value)).apply();
        }
    }

    /**
     * The stored text, or "" when the key is absent.
     */
    public static String getValue(String key) {
        return getPreferences().getString(key, "");
    }

    /**
     * The stored value as a number, or 0 when the key is absent or not a whole number.
     */
    public static int getValueInt(String key) {
        try {
            // "12" gives 12, while "1.5" or "" give 0.
            return Integer.parseInt(getValue(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static void saveLoginInfo(String userName, String password) {
        getPreferences().edit()
                .putString(KEY_USER_NAME, userName)
                .putString(KEY_PASS_WORD, password)
                .apply();
    }

    /**
     * Forgets the signed-in account: login name, password, tickets, tokens and third-party login.
     */
    public static void clearLoginInfo() {
        // The literal keys must match those used where the third-party login values are saved. The
        // chosen exam and KEY_IS_SELF are kept.
        getPreferences().edit()
                .remove(KEY_USER_NAME)
                .remove(KEY_PASS_WORD)
                .remove(KEY_TGT)
                .remove(KEY_TOKEN)
                .remove(KEY_GUID)
                .remove(KEY_USER_ID)
                .remove("open_id")
                .remove("accessToken")
                .remove("quick_login_url")
                .apply();
    }

    public static void saveTgt(String tgt) {
        saveValue(KEY_TGT, tgt);
    }

    /**
     * The CAS ticket-granting ticket, or "" before any login.
     */
    public static String getTgt() {
        return getValue(KEY_TGT);
    }

    public static void saveToken(String token) {
        saveValue(KEY_TOKEN, token);
    }

    public static void saveGuId(String guId) {
        saveValue(KEY_GUID, guId);
    }

    public static void saveUserId(Object userId) {
        saveValue(KEY_USER_ID, userId);
    }

    public static String getUserId() {
        return getValue(KEY_USER_ID);
    }

    public static void saveIsSelf(boolean isSelf) {
        getPreferences().edit().putBoolean(KEY_IS_SELF, isSelf).apply();
    }

    public static boolean getIsSelf() {
        return getPreferences().getBoolean(KEY_IS_SELF, false);
    }

    public static String getSelectExamName() {
        return getValue(KEY_CHECKED_SUBJECT);
    }

    public static String getSelectExamID() {
        return getValue(KEY_CHECKED_SUBJECT_ID);
    }

    public static String getNewsId() {
        return getValue(KEY_CHECKED_NEWS_ID);
    }

    /**
     * Stores a Serializable object; null removes the key.
     */
    public static void putObject(String key, Object object) {
        if (object == null) {
            getPreferences().edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // A non-Serializable object fails this cast with an uncaught ClassCastException; a
            // non-serializable field inside fails with an IOException that is only logged, and
            // nothing is stored.
            out.writeObject((Serializable) object);
            out.close();
            // DEFAULT Base64 inserts line breaks; decoding with the same flag accepts them.
            getPreferences().edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The object stored by putObject, or null when absent or unreadable.
     */
    public static Object getObject(String key) {
        String text = getPreferences().getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            // Text that is not Base64 throws IllegalArgumentException, caught below like a failed
            // read.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)));
            // A class changed since saving can fail to read, which gives null.
            Object object = in.readObject();
            in.close();
            return object;
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> void putList(String key, List<T> list) {
        // Copied into an ArrayList so the stored object is Serializable whatever list was passed;
        // the elements must still be Serializable.
        putObject(key, list == null ? null : new ArrayList<>(list));
    }

    /**
     * The list stored by putList, or null when absent.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> getList(String key) {
        // The element type is not checked, so a wrong T shows up as ClassCastException where
        // elements are used; a stored value that is not a List throws here.
        return (List<T>) getObject(key);
    }
}

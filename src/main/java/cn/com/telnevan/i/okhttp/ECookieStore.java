package cn.com.telnevan.i.okhttp;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.telnevan.i.base.BaseApplication;

import com.lzy.okgo.cookie.store.CookieStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * The app's cookie store, set on OkGo's cookie jar; the login cookies are also read from here for
 * the web views, the live chat socket and the 401 retry. Cookies are kept in memory and saved to
 * SharedPreferences (one entry per cookie), so a login survives a restart.
 */
public class ECookieStore implements CookieStore {

    private static final String PREFS_NAME = "e_cookie_store";
    /** The servlet session cookie that WebViewActivity copies into the web view. */
    private static final String SESSION_COOKIE = "JSESSIONID";

    private static ECookieStore instance;

    private final SharedPreferences preferences;
    /**
     * Keyed by domain|path|name, so a cookie sent again with the same three replaces the old one,
     * in memory and on disk alike.
     */
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    /**
     * Synchronized so two threads never build two stores over the same preferences file; the store
     * lives as long as the process.
     */
    public static synchronized ECookieStore getInstance() {
        if (instance == null) {
            instance = new ECookieStore(BaseApplication.getInstance());
        }
        return instance;
    }

    private ECookieStore(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            // A saved cookie is parsed against a URL on its own domain and path.
            String[] parts = entry.getKey().split("\\|", 3);
            if (parts.length < 3) {
                continue;
            }
            HttpUrl url = HttpUrl.parse("http://" + parts[0] + parts[1]);
            Cookie cookie = url == null ? null : Cookie.parse(url, String.valueOf(entry.getValue()));
            // Cookies that expired while the app was closed are not loaded.
            if (cookie != null && !isExpired(cookie)) {
                cookies.put(entry.getKey(), cookie);
            }
        }
    }

    private static String key(Cookie cookie) {
        return cookie.domain() + "|" + cookie.path() + "|" + cookie.name();
    }

    private static boolean isExpired(Cookie cookie) {
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    @Override
    public synchronized void saveCookies(HttpUrl url, List<Cookie> list) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Cookie cookie : list) {
            String key = key(cookie);
            // A server deletes a cookie by sending it already expired; that drops it from memory
            // and from the preferences.
            if (isExpired(cookie)) {
                cookies.remove(key);
                editor.remove(key);
            } else {
                cookies.put(key, cookie);
                // The Set-Cookie form written here is what Cookie.parse reads back in the
                // constructor.
                editor.putString(key, cookie.toString());
            }
        }
        // The memory map is current at once; apply writes the preferences in the background.
        editor.apply();
    }

    @Override
    public synchronized List<Cookie> loadCookies(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        // A null url, e.g. from an unparsable string in getCookie, gives an empty list.
        if (url == null) {
            return result;
        }
        for (Cookie cookie : cookies.values()) {
            if (!isExpired(cookie) && cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    @Override
    public synchronized boolean removeAllCookie() {
        cookies.clear();
        preferences.edit().clear().apply();
        return true;
    }

    public List<Cookie> getCookie(String url) {
        return loadCookies(HttpUrl.parse(url));
    }

    /**
     * The value of a Cookie request header for url ("a=1; b=2"), empty when there are none.
     */
    public String getCookieValue(HttpUrl url) {
        StringBuilder builder = new StringBuilder();
        for (Cookie cookie : loadCookies(url)) {
            if (builder.length() > 0) {
                builder.append("; ");
            }
            builder.append(cookie.name()).append('=').append(cookie.value());
        }
        return builder.toString();
    }

    /**
     * The session id that the web application at path (e.g. "/lms") on url's host has set, or null.
     */
    public String getCookieValue(HttpUrl url, String path) {
        if (url == null) {
            return null;
        }
        // The path is set on url so only cookies whose path covers it are loaded; the exact path
        // check then skips a JSESSIONID set on "/" or on another application.
        for (Cookie cookie : loadCookies(url.newBuilder().encodedPath(path).build())) {
            if (SESSION_COOKIE.equals(cookie.name()) && cookie.path().equals(path)) {
                return cookie.value();
            }
        }
        return null;
    }
}

package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One request: path, parameters from the query and the form, JSON or multipart body (its files),
 * the session cookie, and the reply.
 */
public class Req {

    public static final String SESSION_COOKIE = "JSESSIONID";

    public final HttpExchange exchange;
    public final String method;
    public final String path;
    public final Map<String, String> params = new HashMap<>();
    /** Every value of each query or form parameter, in the order sent (a key may repeat). */
    public final Map<String, List<String>> paramValues = new HashMap<>();
    /** File parts of a multipart body by field name (the field's param is the file's name). */
    public final Map<String, byte[]> files = new HashMap<>();
    /** Session id from the cookie; null when none was sent. */
    public String sessionId;

    public Req(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod();
        this.path = exchange.getRequestURI().getPath();
        parseQuery(exchange.getRequestURI().getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
            } else if (type != null && type.contains("json") || text.trim().startsWith("{")) {
                JSONObject json = JSON.parseObject(text);
                for (String key : json.keySet()) {
                    Object value = json.get(key);
                    params.put(key, value == null ? null : value.toString());
                }
            } else {
                parseQuery(text);
            }
        }
        List<String> cookies = exchange.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String part : header.split(";")) {
                    part = part.trim();
                    int eq = part.indexOf('=');
                    // The app's retry after a 401 sends the bare cookie value without its name.
                    if (eq < 0 && !part.isEmpty()) {
                        sessionId = part;
                    } else if (eq > 0 && part.substring(0, eq).equals(SESSION_COOKIE)) {
                        sessionId = part.substring(eq + 1);
                    }
                }
            }
        }
    }

    private void parseQuery(String query) {
        if (query == null) {
            return;
        }
        // '?' splits too: the service-ticket check appends "?st=" to a URL that may have a query.
        for (String pair : query.split("[&?]")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(key), decode(value));
            paramValues.computeIfAbsent(decode(key), k -> new ArrayList<>()).add(decode(value));
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        // ISO-8859-1 keeps each byte as one char, so file parts come back unchanged.
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String head = new String(part.substring(0, end).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            byte[] data = part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = Pattern.compile("; name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("; filename=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                boolean isFile = file.find();
                String value = isFile ? file.group(1) : new String(data, StandardCharsets.UTF_8);
                params.put(name.group(1), value);
                paramValues.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(value);
                if (isFile) {
                    files.put(name.group(1), data);
                }
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value.trim();
    }

    public void setCookie(String sessionId) {
        this.sessionId = sessionId;
        exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + sessionId + "; Path=/; HttpOnly");
    }

    public void reply(int status, Object body) throws IOException {
        byte[] bytes = (body instanceof String ? (String) body : JSON.toJSONString(body)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public void reply(Object body) throws IOException {
        reply(200, body);
    }
}

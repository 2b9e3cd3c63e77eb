package cn.com.telnevan.i.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * MD5 工具类
 */
public class MD5Utils {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes, e.g. "abc" gives "900150983cd24fb0d6963f7d28e17f72".
     */
    public static String encodeMD5String(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // & 0xff gives 0 to 255 so every byte is exactly two hex digits, e.g. -1 gives
                // "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Joins the request parameters as "k1=v1&k2=v2" in key order, the text that the caller adds
     * its key to and hashes. A key with several values is written once per value.
     */
    public static String sign(Map<String, List<String>> params) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts keys in case-sensitive String order, so "B" comes before "a"; a null key
        // throws.
        for (Map.Entry<String, List<String>> entry : new TreeMap<>(params).entrySet()) {
            // Keys with a null value list are left out.
            if (entry.getValue() == null) continue;
            for (String value : entry.getValue()) {
                if (sb.length() > 0) sb.append('&');
                // {b=[2], a=[1,3]} gives "a=1&a=3&b=2"; values keep list order and are not
                // URL-encoded.
                sb.append(entry.getKey()).append('=').append(value);
            }
        }
        return sb.toString();
    }
}

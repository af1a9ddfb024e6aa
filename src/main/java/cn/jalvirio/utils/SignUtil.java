/*
 * Builds the signed request parameters for the game platform. A media id and a timestamp in
 * seconds are signed together with an app key, and the signature goes back in the same map.
 */
package cn.jalvirio.utils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 多游平台接口的签名参数
 */
public class SignUtil {
    private static final String MEDIA_ID = "dy_jalvirio";
    private static final String APP_KEY = "jalvirio_duoyou_key";

    /**
     * 新的参数表：media_id、timestamp 与 sign（按 key 排序的 key=value 用 & 连接，再接上 key 取 md5）
     */
    public static Map<String, Object> getSignWithParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("media_id", MEDIA_ID);
        // Divided by 1000 so the value signed and sent is in seconds, not milliseconds.
        params.put("timestamp", System.currentTimeMillis() / 1000);
        params.put("sign", sign(params));
        return params;
    }

    private static String sign(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts the keys so the string is stable, for example
        // media_id=<id>&timestamp=<secs>&key=<app key>. A sign entry is skipped if one is already
        // present.
        for (Map.Entry<String, Object> e : new TreeMap<>(params).entrySet()) {
            if (!"sign".equals(e.getKey())) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        sb.append("key=").append(APP_KEY);
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            // %032x pads with leading zeros to 32 hex digits; BigInteger on its own would drop
            // them when the digest begins with zero bits.
            return String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            // Every Java platform must provide MD5 and UTF-8, so this branch is not expected to
            // run.
            throw new IllegalStateException(e);
        }
    }
}

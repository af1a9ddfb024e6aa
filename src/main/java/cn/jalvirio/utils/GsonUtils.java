/*
 * Converts between JSON text and objects using Gson and org.json, and logs or prints failures
 * instead of throwing, returning null, -1, an empty string or an empty list. Most Gson methods
 * share one lazily built Gson that reads and writes only fields marked @Expose, while
 * parseJSONArrayNoAnnotation builds a plain Gson on each call that handles every field.
 */
package cn.jalvirio.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class GsonUtils {
    /**
     * Created on first use; every method that reads it calls initGson first.
     */
    private static Gson sGson;

    /**
     * Takes a Type so that generic targets, such as a TypeToken for a list of beans, can be
     * parsed; any exception gives null.
     */
    public static <T> T parseJSONArray(String json, Type klass) {
        initGson();
        T jsonBean = null;
        try {
            jsonBean = sGson.fromJson(json, klass);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        return jsonBean;
    }

    public static <T> T parseJSONArrayNoAnnotation(String json, Type klass) {
        T jsonBean = null;
        try {
            // A fresh Gson without the @Expose filter, so fields lacking the annotation are filled
            // as well.
            jsonBean = new GsonBuilder().create().fromJson(json, klass);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        return jsonBean;
    }

    private GsonUtils() {
    }

    private static void initGson() {
        if (sGson == null) {
            // With this setting, fields without @Expose are skipped both when parsing and in
            // toJson output.
            sGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        }
    }


    /**
     * 从json字符串中取出指定字段的int值，失败返回-1
     */
    public static int getIntJson(String JsonString, String field) {
        // 首先判断Json字符串是否为空
        if (TextUtils.isEmpty(JsonString))
            return -1;
        int value;
        JSONObject jsonObject;
        try {
            // Invalid JSON, a missing field or a value that is not a number all end in the catch
            // and give -1, so a stored -1 looks the same as a failure.
            jsonObject = new JSONObject(JsonString);
            // 取字段的值
            value = jsonObject.getInt(field);
        } catch (JSONException e) {
            value = -1;
            e.printStackTrace();
        }

        return value;
    }

    public static String getJson(String JsonString, String field) {
        // Stays empty when the JSON is invalid or the field is absent.
        String value = "";
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(JsonString);
            // 取字段的值
            value = jsonObject.getString(field);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static <T> T parseJSON(String json, Class<T> klass) {
        initGson();
        T jsonBean = null;
        try {
            jsonBean = sGson.fromJson(json, klass);
        } catch (Exception e) {
            Logger.e("" + e.getMessage());
        }
        return jsonBean;
    }

    public static List<String> getStringArray(String json) {
        initGson();
        // Starts as an empty array so that a parse failure still yields an empty list.
        String[] ss = new String[0];
        try {
            ss = sGson.fromJson(json, String[].class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<String> stringList = new ArrayList<>();
        try {
            // Copied into an ArrayList because the list from Arrays.asList has a fixed size.
            stringList = new ArrayList(Arrays.asList(ss));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringList;
    }

    public static <T> String toJson(T body) {
        initGson();
        return sGson.toJson(body);
    }

    public static Map<String, Object> json2map(String json) {
        initGson();
        Map<String, Object> map = null;
        try {
            // The anonymous TypeToken subclass keeps the generic Map type at runtime; Gson fills
            // Object values with its default types, so numbers come back as Double.
            map = sGson.fromJson(json, new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            // 解析失败时返回null
        }

        return map;
    }
}

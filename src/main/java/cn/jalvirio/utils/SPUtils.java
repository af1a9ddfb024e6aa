/*
 * Reads and writes strings in one private SharedPreferences file, which is fetched from the
 * application context on every call.
 */
package cn.jalvirio.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jalvirio.MyApplication;

/**
 * SharedPreferences 读写
 */
public class SPUtils {
    private static final String SP_NAME = "jalvirio_sp";

    private static SharedPreferences getSP() {
        return MyApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getSPString(String key, String defValue) {
        return getSP().getString(key, defValue);
    }

    public static void putSPString(String key, String value) {
        // apply writes to disk asynchronously, but getSPString sees the new value at once.
        getSP().edit().putString(key, value).apply();
    }
}

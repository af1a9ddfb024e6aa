/*
 * Checks whether a runtime permission is granted, and whether an su binary exists at any of a
 * fixed list of common locations.
 */
package cn.jalvirio.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.io.File;

/**
 * 短信权限与 root 检查
 */
public class SendSMSUtils {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su", "/system/sbin/su", "/vendor/bin/su"};

    public static boolean checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 是否有 su 命令
     */
    public static boolean isSuEnable() {
        for (String path : SU_PATHS) {
            // The first path found ends the search; the check tests only that the file exists, not
            // that it can run.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}

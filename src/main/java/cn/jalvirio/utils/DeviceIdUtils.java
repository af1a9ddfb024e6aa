/*
 * Builds device ids from ANDROID_ID joined to the build fingerprint. getUUID hashes that string
 * into a name-based UUID, and the last method joins both forms with a comma.
 */
package cn.jalvirio.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

/**
 * 设备标识：由 ANDROID_ID 和系统指纹得出，同一台设备上不变
 */
public class DeviceIdUtils {

    public static String getOneDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + "_" + Build.FINGERPRINT;
    }

    public static String getUUID(Context context) {
        // nameUUIDFromBytes makes an MD5-based type 3 UUID, so the same input always gives the
        // same UUID.
        return UUID.nameUUIDFromBytes(getOneDeviceId(context).getBytes()).toString();
    }

    /**
     * 本机的全部设备标识，逗号分隔
     */
    public static String getYuelanLocalDeviceIds(Context context) {
        return getOneDeviceId(context) + "," + getUUID(context);
    }
}

// Stand-in for the bytedance applog (ad conversion) SDK's game event reports: only logs the event.
package com.bytedance.applog;

import android.util.Log;

public final class GameReportHelper {
    public static void onEventRegister(String method, boolean success) {
        Log.i("GameReportHelper", "register " + method + " " + success);
    }
}

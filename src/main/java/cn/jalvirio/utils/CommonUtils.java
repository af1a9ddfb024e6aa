/*
 * Static helpers that all work through the application context from MyApplication. They cover
 * resources and toasts, screen, network and SIM queries, phone number checks, keyboard and view
 * handling, and opening or installing other apps. A single Gson instance is shared, so callers
 * such as GlobalInfo serialize the same way.
 */
package cn.jalvirio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.File;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

import androidx.core.content.FileProvider;

import cn.jalvirio.MyApplication;

public class CommonUtils {
    private static final Gson GSON = new Gson();
    private static final Pattern PHONE_NUMBER = Pattern.compile("^1[3-9]\\d{9}$");

    public static Context getContext() {
        return MyApplication.getAppContext();
    }

    public static Resources getResource() {
        return getContext().getResources();
    }

    public static Gson getGson() {
        return GSON;
    }

    public static String getResString(int resId, Object... formatArgs) {
        return getResource().getString(resId, formatArgs);
    }

    public static String[] getResStringArry(int resId) {
        return getResource().getStringArray(resId);
    }

    public static void showShortToast(int resId) {
        showShortToast(getResource().getString(resId));
    }

    public static void showShortToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static int dip2px(float dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel; for example, 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * getResource().getDisplayMetrics().density + 0.5f);
    }

    public static Point getRealScreenSize(Context context) {
        Point point = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(point);
        return point;
    }

    public static boolean isNetWorkConnected() {
        NetworkInfo info = ((ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A null value means there is no active network; a network that exists but is not
        // connected also counts as offline.
        return info != null && info.isConnected();
    }

    /**
     * 中国大陆手机号：1 开头的 11 位数字，第二位 3-9
     */
    public static boolean isPhoneNumber(String phone) {
        // null is rejected before matching. For example, 13812345678 matches, 12812345678 fails on
        // the second digit and 1381234567 fails on length.
        return phone != null && PHONE_NUMBER.matcher(phone).matches();
    }

    public static boolean hasSimCard(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int state = manager.getSimState();
        // Only absent and unknown count as no card, so a SIM that is locked or not yet ready still
        // returns true.
        return state != TelephonyManager.SIM_STATE_ABSENT && state != TelephonyManager.SIM_STATE_UNKNOWN;
    }

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // Without a focused view there is no window token, so nothing is hidden.
        if (view != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 金币数显示，最多两位小数，如 1.5、20
     */
    public static String coinToString(double coin) {
        // The '#' digits drop trailing zeros, and DecimalFormat rounds half-even by default, so
        // 0.125 gives 0.12.
        return new DecimalFormat("0.##").format(coin);
    }

    public static void removeViewFormParent(View view) {
        // A null view, or a view whose parent is not a ViewGroup, is left alone.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * 打开已安装的应用
     */
    public static void openOtherApp(String packageName) {
        Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(packageName);
        // The intent is null when the package is not installed or has no launcher activity; in
        // that case nothing happens.
        if (intent != null) {
            // NEW_TASK is needed because this starts from the application context.
            getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * 安装下载好的安装包
     */
    public static void installApplication(File apk) {
        // The authority is the package name plus '.fileprovider' and must match the provider
        // declared for this app. A file outside that provider's configured paths makes
        // getUriForFile throw IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", apk);
        // Read permission is granted so the installer can open the content URI; NEW_TASK allows
        // the start from the application context.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        getContext().startActivity(intent);
    }
}

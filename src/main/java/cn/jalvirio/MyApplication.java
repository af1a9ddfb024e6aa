/*
 * Sets up process-wide state when the app starts: a static Application context, the Android log
 * adapter for Logger, and the context that okdownload needs.
 */
package cn.jalvirio;

import android.app.Application;
import android.content.Context;

import com.liulishuo.okdownload.OkDownloadProvider;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

public class MyApplication extends Application {
    private static Context mAppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mAppContext = this;
        Logger.addLogAdapter(new AndroidLogAdapter());
        // 清单没有合并库的 OkDownloadProvider，由这里交给 okdownload
        OkDownloadProvider.context = this;
    }

    /**
     * Returns the Application kept by onCreate, and is null only before onCreate has run.
     */
    public static Context getAppContext() {
        return mAppContext;
    }
}

/*
 * Keeps two maps under the instance lock: a url-to-page map of wanted downloads and a
 * url-to-Future map of submitted ones. Downloads run one at a time on a single background thread.
 * Each writes to a .part file and renames it when complete, so cacheFile exists only for finished
 * videos. pausePreload cancels futures but leaves their urls in the page map, which is what lets
 * resumePreload start them again.
 */
package cn.jalvirio.utils.cache;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 短视频预加载：每页的视频在后台下载到缓存目录，下载完的视频从本地播放。
 * 滑动时暂停滑动方向上的预加载，静止后恢复
 */
public class PreloadManager {
    private static PreloadManager sInstance;
    private final File mCacheDir;
    /**
     * A single thread means submitted downloads queue up and run in order, one at a time.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /** url -> 页码 */
    private final Map<String, Integer> mTasks = new LinkedHashMap<>();
    /**
     * Entries stay here after a download finishes, so start checks isDone before it submits again.
     */
    private final Map<String, Future<?>> mRunning = new LinkedHashMap<>();

    private PreloadManager(Context context) {
        mCacheDir = new File(context.getCacheDir(), "video-cache");
        mCacheDir.mkdirs();
    }

    public static synchronized PreloadManager getInstance(Context context) {
        if (sInstance == null) {
            // The application context is used so the singleton never holds an Activity.
            sInstance = new PreloadManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public synchronized void addPreloadTask(String url, int position) {
        // If the url is already queued, only its page is updated; a LinkedHashMap keeps the key's
        // original insertion position.
        mTasks.put(url, position);
        start(url);
    }

    public synchronized void removePreloadTask(String url) {
        mTasks.remove(url);
        cancel(url);
    }

    public synchronized void removeAllPreloadTask() {
        for (String url : mTasks.keySet()) {
            cancel(url);
        }
        mTasks.clear();
    }

    /** 暂停滑动方向上（含当前页）的预加载 */
    public synchronized void pausePreload(int position, boolean isReverseScroll) {
        for (Map.Entry<String, Integer> task : mTasks.entrySet()) {
            // For example, at page 5 scrolling forward, pages 0 to 5 are cancelled; scrolling in
            // reverse, pages 5 and above are cancelled.
            if (isReverseScroll ? task.getValue() >= position : task.getValue() <= position) {
                cancel(task.getKey());
            }
        }
    }

    /** 恢复滑动方向上（不含当前页）的预加载 */
    public synchronized void resumePreload(int position, boolean isReverseScroll) {
        for (Map.Entry<String, Integer> task : mTasks.entrySet()) {
            // For example, at page 5 scrolling forward, pages 6 and above restart; scrolling in
            // reverse, pages 0 to 4 restart.
            if (isReverseScroll ? task.getValue() < position : task.getValue() > position) {
                start(task.getKey());
            }
        }
    }

    /** 已下载完的视频返回本地文件，否则返回原地址 */
    public String getPlayUrl(String url) {
        File file = cacheFile(url);
        // Not synchronized, because it only checks the file, and the file appears only once a
        // download has been renamed into place.
        return file.exists() ? file.getAbsolutePath() : url;
    }

    private File cacheFile(String url) {
        // The file name is the url's hashCode in hex; for example, a hash of 255 gives 'ff'.
        return new File(mCacheDir, Integer.toHexString(url.hashCode()));
    }

    private void start(String url) {
        Future<?> running = mRunning.get(url);
        // Skips urls that are already cached or still queued or running, so adding the same url
        // again does not repeat work.
        if (cacheFile(url).exists() || running != null && !running.isDone()) {
            return;
        }
        mRunning.put(url, mExecutor.submit(() -> download(url)));
    }

    private void cancel(String url) {
        Future<?> running = mRunning.remove(url);
        if (running != null) {
            // Cancelling interrupts a running download, which the read loop checks, and stops a
            // queued download from ever starting.
            running.cancel(true);
        }
    }

    private void download(String url) {
        File file = cacheFile(url), part = new File(file.getPath() + ".part");
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                // Returns on interrupt before the rename, so cancelled work never becomes a cached
                // file.
                if (Thread.currentThread().isInterrupted()) return;
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // A network or write error also leaves no final file, so a later start tries the
            // download again.
            return;
        }
        part.renameTo(file);
    }
}

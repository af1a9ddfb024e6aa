/*
 * Manages APK downloads through the okdownload library, saving each file into one fixed folder and
 * acting as the download listener itself. It forwards start, progress and completion to a single
 * OnDownLoadListener, which each startTask or dynamicMonitoring call may replace, so every running
 * task reports to the most recently set listener. Tasks are cached by URL in taskList, and
 * downloaded bytes are counted per task id in currentbytes. startTask builds or reuses a task and
 * enqueues it. The downloadFrom* callbacks seed the byte counter, fetchProgress adds to it and
 * reports a percentage, and taskEnd clears both maps before it either reports completion or posts
 * a sticky RxBus event. The status queries at the end use the same folder and file-name rule as
 * the tasks.
 */
package cn.jalvirio.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jalvirio.R;
import cn.jalvirio.event.RxbusEvent;
import cn.jalvirio.listener.OkDownLoadListener;
import cn.jalvirio.paras.Constants;

import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadSerialQueue;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.UnifiedListenerManager;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


public class DownLoadHelper implements DownloadListener {

    /**
     * Holds the task most recently built or reused by startTask or downloadTask; each call
     * overwrites it, so it refers to one download at a time.
     */
    private DownloadTask mDownloadTask;

    /**
     * volatile so that the double-checked lock in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile DownLoadHelper mDownLoadHelper;
    /**
     * Single receiver for all forwarded callbacks; the callbacks call it without a null check, so
     * it must be set before a task starts.
     */
    private OnDownLoadListener mOndownLoadListener;


    //缓存downloadTask
    private Map<String, DownloadTask> taskList = new HashMap<>();
    //每个任务已下载的字节数（按任务 id）
    private Map<Integer, Long> currentbytes = new HashMap<>();
    //默认名称
    private String defaultFileName = "download.apk";

    //DownloadSerialQueue 任务执行顺序
    DownloadSerialQueue serialQueue;

   //监听任务创建动态添加的时候也在监听同个任务
    UnifiedListenerManager manager=new UnifiedListenerManager();
    //下载文件存放目录
    private File file;


    /**
     * Private so instances come only from getInstance; the target folder is fixed here once for
     * the singleton's lifetime.
     */
    private DownLoadHelper() {
        this.file = new File(Constants.PATH.DOWNLOAD_APK_FOLDER);

    }




    /**
     * 获取文件存放位置
     */
    public File getFile() {
        return file;
    }


    /**
     * 单例
     *
     * @return DownLoadHelper
     */
    public static DownLoadHelper getInstance() {
        // The outer check skips locking once the instance exists; the inner check under the lock
        // stops two threads that both saw null from each building one.
        if (mDownLoadHelper == null) {
            synchronized (DownLoadHelper.class) {
                if (mDownLoadHelper == null) {
                    mDownLoadHelper = new DownLoadHelper();
                }
            }
        }
        return mDownLoadHelper;
    }


    /**
     * Receives what this helper forwards: taskStart when a task starts, progress as a whole-number
     * percentage, taskEnd only when the written offset has reached the total length.
     */
    public interface OnDownLoadListener {
        //完成
        void taskEnd(DownloadTask task);

        //开始
        void taskStart();

        //进度
        void progress(long prg);
    }

    /**
     * 监听下载状态
     *
     * @param mOndownLoadListener
     */
    public void setOndownLoadListener(OnDownLoadListener mOndownLoadListener) {

        this.mOndownLoadListener = mOndownLoadListener;
    }

    /**
     * 开始任务
     *
     * @param url  任务链接
     * @param name 文件名称
     */

    public void startTask(String url, String name, OnDownLoadListener mOndownLoadListener) {
        // The network check comes first, so with no connection only a toast is shown and nothing
        // is built, cached or queued.
        if (!CommonUtils.isNetWorkConnected()) {
            CommonUtils.showShortToast(R.string.network_error);
            return;

        }
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name))
            return;
        // A null listener keeps the previously set one instead of clearing it.
        if (mOndownLoadListener != null)
            this.mOndownLoadListener = mOndownLoadListener;
        // Tasks are cached by URL, so a second call with the same URL reuses the cached task and
        // its original file name, even if a different name is passed.
        DownloadTask task = taskList.get(url);
        if (task == null) {
            // 创建一个task对象
            mDownloadTask = new DownloadTask.Builder(url, file).
                    setFilename(TextUtils.isEmpty(name) ? defaultFileName : name + ".apk").
                    // 设置一个文件的连接数量
                    setConnectionCount(1).
                    // 设置下载进度回调,每个50毫秒回调一次
                    setMinIntervalMillisCallbackProcess(50).
// 已下载完成的任务直接跳过
                    setPassIfAlreadyCompleted(true).
            build();
            // The entry stays until taskEnd or cancleTask removes it.
            taskList.put(url, mDownloadTask);


        } else {
            mDownloadTask = task;
            // The reused task gets this helper as its listener again before it is enqueued.
            mDownloadTask.replaceListener(this);

        }
        // 启动任务
        mDownloadTask.enqueue(this);


    }

    /**
     * Builds and caches a task with the same settings as startTask, but does not check the
     * network, attach a listener or enqueue it; the caller starts it. An empty name gives
     * download.apk, and a name such as game gives game.apk.
     */
    public DownloadTask downloadTask(String url, String name) {
        DownloadTask task = taskList.get(url);
        if (task == null) {
            // 创建一个task对象
            mDownloadTask = new DownloadTask.Builder(url, file).
                    setFilename(TextUtils.isEmpty(name) ? defaultFileName : name + ".apk").
                    // 设置一个文件的连接数量
                    setConnectionCount(1).
                    // 设置下载进度回调,每个50毫秒回调一次
                    setMinIntervalMillisCallbackProcess(50).
// 已下载完成的任务直接跳过
                    setPassIfAlreadyCompleted(true).
            build();
            taskList.put(url, mDownloadTask);
            return mDownloadTask;
        }
        return task;
    }
    public DownloadSerialQueue  startTaskSerialQueue(OkDownLoadListener listener) {
        // Each call replaces the stored queue with a new one whose callbacks go to the given
        // OkDownLoadListener, not to this helper.
        serialQueue=new DownloadSerialQueue(listener);
        return serialQueue;

    }
    /**
     * Adds this helper as a listener on a task, which may already be running, through the shared
     * UnifiedListenerManager, and makes the given listener the receiver of forwarded callbacks.
     */
    public void dynamicMonitoring(DownloadTask task,OnDownLoadListener listener){
        this.setOndownLoadListener(listener);
        // 监听任务，任务结束后自动移除监听
        manager.attachListener(task, this);
        // Listeners attached for this task id are removed when the task ends, so the manager does
        // not keep them.
        manager.addAutoRemoveListenersWhenTaskEnd(task.getId());
    }

    /**
     * 取消任务
     *
     * @param url
     */
    public void cancleTask(String url) {
        DownloadTask task = taskList.get(url);
        if (task == null) {
            return;
        }
        // Cancel is requested before the cache entry is dropped, so a later startTask for the same
        // URL builds a new task.
        task.cancel();
        taskList.remove(url);
    }


    @Override
    public void taskStart(@NonNull DownloadTask task) {
        mOndownLoadListener.taskStart();
    }


    @Override
    public void connectTrialStart(@NonNull DownloadTask task, @NonNull Map<String, List<String>> requestHeaderFields) {

    }

    @Override
    public void connectTrialEnd(@NonNull DownloadTask task, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

    }

    /**
     * A start without a usable breakpoint resets the task's counter to 0, so the percentage counts
     * from the beginning of the file.
     */
    @Override
    public void downloadFromBeginning(@NonNull DownloadTask task, @NonNull BreakpointInfo info, @NonNull ResumeFailedCause cause) {
        //初始化currentbytes
        currentbytes.put(task.getId(), 0L);

    }

    @Override
    public void downloadFromBreakpoint(@NonNull DownloadTask task, @NonNull BreakpointInfo info) {
        // A resume seeds the task's counter with the bytes already on disk, so the percentage
        // continues from there.
        currentbytes.put(task.getId(), info.getTotalOffset());
    }

    @Override
    public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {

    }

    @Override
    public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

    }

    @Override
    public void fetchStart(@NonNull DownloadTask task, int blockIndex, long contentLength) {
    }

    @Override
    public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {

        // Without breakpoint info there is no total length to divide by, so this update is
        // dropped.
        if (task.getInfo() == null) {
            return;
        }
        // merge adds increaseBytes to the task's counter, or stores it as the first value when the
        // task has no entry. Example: a counter of 500000 plus 20000 with a total of 2000000 gives
        // 520000 bytes and 26 percent after integer division.
        long bytes = currentbytes.merge(task.getId(), increaseBytes, Long::sum);
        Logger.e("fetchProgress进度1:" + bytes * 100 / (task.getInfo().getTotalLength()));
        Logger.e("fetchProgress进度2:" + task.getInfo().getTotalOffset() * 100 / (task.getInfo().getTotalLength()));
        // The listener gets the percentage from this helper's own counter, not from the
        // getTotalOffset value that is only logged above.
        mOndownLoadListener.progress(bytes * 100 / (task.getInfo().getTotalLength()));
    }

    @Override
    public void fetchEnd(@NonNull DownloadTask task, int blockIndex, long contentLength) {

    }

    @Override
    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
        // Both caches are cleared for every end cause, so a later start builds a new task and
        // reseeds its counter.
        taskList.remove(task.getUrl());
        currentbytes.remove(task.getId());
        // A download counts as finished only when the written offset reaches the total length.
        // Errors, cancels and missing info post a sticky CONTINUE_DOWNLOAD event and skip the listener's taskEnd.
        if (task.getInfo() == null || task.getInfo().getTotalOffset() < task.getInfo().getTotalLength()) {
            RxBus.getInstance().postSticky(new RxbusEvent<>(RxbusEvent.CONTINUE_DOWNLOAD));
            return;
        }
        mOndownLoadListener.taskEnd(task);
        Logger.e("taskEnd");
        Logger.e("taskEnd+getpath:" + task.getFile().getPath());
    }

    /**
     * 提供判断文件是否存在和是否下载完整的方法。
     */
    public boolean isComplete(String url, String name) {
        // Uses the same folder and name rule as the task builder, so it checks the file that a
        // task for this url and name writes.
        return StatusUtil.isCompleted(url, file.getPath(), TextUtils.isEmpty(name) ? defaultFileName : name + ".apk");


    }

    /**
     * 查询任务状态和其对应文件状态
     */
    public StatusUtil.Status status(String url, String name) {

        // Same path rule as isComplete; the status describes both the task record and the file on
        // disk for that url and name.
        return StatusUtil.getStatus(url, file.getPath(), TextUtils.isEmpty(name) ? defaultFileName : name + ".apk");
    }

    /**
     * 如果您需要在尝试断点续传时使用旧数据则可以使用以下方法
     */

    public BreakpointInfo getCurrentInfo(String url, String name) {
        // Returns the stored breakpoint info for the same url, folder and file name that a new
        // task would use.
        return StatusUtil.getCurrentInfo(url, file.getPath(), TextUtils.isEmpty(name) ? defaultFileName : name + ".apk");

    }




}

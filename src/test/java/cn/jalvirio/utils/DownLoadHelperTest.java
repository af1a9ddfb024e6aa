/*
 * Robolectric tests of DownLoadHelper. With no active network, startTask does nothing but show the
 * network-error toast. With two tasks started at once, the progress listener gets a percentage
 * computed from each task's own total length.
 */
package cn.jalvirio.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jalvirio.MyApplication;
import cn.jalvirio.R;

@RunWith(RobolectricTestRunner.class)
public class DownLoadHelperTest {

    @Test
    public void withoutNetworkOnlyToasts() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active NetworkInfo is how the helper is made to see no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        DownLoadHelper.getInstance().startTask("http://127.0.0.1:1/x.apk", "x", null);
        assertEquals(MyApplication.getAppContext().getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void twoDownloadsAtOnceEachReportTheirOwnPercentage() throws Exception {
        DownLoadHelper helper = DownLoadHelper.getInstance();
        List<Long> progress = new ArrayList<>();
        // The listener collects every progress value in call order.
        helper.setOndownLoadListener(new DownLoadHelper.OnDownLoadListener() {
            public void taskEnd(DownloadTask task) { }
            public void taskStart() { }
            public void progress(long prg) { progress.add(prg); }
        });
        List<DownloadTask> tasks = new ArrayList<>();
        for (String name : new String[]{"one", "two"}) {
            DownloadTask task = helper.downloadTask("http://127.0.0.1:1/" + name + ".apk", name);
            // Each task gets breakpoint info with a single 1000-byte block. downloadFromBeginning
            // then gives the helper that task's total length.
            BreakpointInfo info = OkDownload.with().breakpointStore().createAndInsert(task);
            info.addBlock(new BlockInfo(0, 1000));
            helper.downloadFromBeginning(task, info, ResumeFailedCause.INFO_DIRTY);
            tasks.add(task);
        }
        // 600 of 1000 bytes is 600 × 100 / 1000 = 60, so each task must report 60 against its own
        // total.
        for (DownloadTask task : tasks) helper.fetchProgress(task, 0, 600);
        assertEquals(Arrays.asList(60L, 60L), progress);
    }
}

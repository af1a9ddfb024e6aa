package cn.jalvirio.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.liulishuo.okdownload.DownloadTask;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.jalvirio.MyApplication;
import cn.jalvirio.R;
import cn.jalvirio.paras.Constants;

@RunWith(RobolectricTestRunner.class)
public class DownLoadHelperTest {

    @Test
    public void downloadsIntoTheFolderReportingProgressAndEnd() throws Exception {
        byte[] body = new byte[200_000];
        for (int i = 0; i < body.length; i++) body[i] = (byte) i;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", exchange -> {
            // Answers ranges as a real file server does: okdownload's trial asks for bytes 0-0.
            String range = exchange.getRequestHeaders().getFirst("Range");
            int from = 0, to = body.length - 1;
            if (range != null) {
                String[] ends = range.substring("bytes=".length()).split("-");
                from = Integer.parseInt(ends[0]);
                if (ends.length > 1) to = Integer.parseInt(ends[1]);
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
            }
            exchange.sendResponseHeaders(range != null ? 206 : 200, to - from + 1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body, from, to - from + 1);
            }
        });
        server.start();
        // Robolectric reports no free space unless told; okdownload checks it before writing.
        ShadowStatFs.registerStats(new File(Constants.PATH.DOWNLOAD_APK_FOLDER), 100_000, 100_000, 100_000);
        List<Long> progress = new ArrayList<>();
        List<DownloadTask> ended = new ArrayList<>();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk";
            DownLoadHelper.getInstance().startTask(url, "game", new DownLoadHelper.OnDownLoadListener() {
                public void taskEnd(DownloadTask task) {
                    ended.add(task);
                }

                public void taskStart() {
                }

                public void progress(long prg) {
                    progress.add(prg);
                }
            });
            for (int i = 0; i < 200 && ended.isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            server.stop(0);
        }
        assertEquals(1, ended.size());
        File file = ended.get(0).getFile();
        assertEquals(new File(Constants.PATH.DOWNLOAD_APK_FOLDER, "game.apk"), file);
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        assertEquals(Long.valueOf(100), progress.get(progress.size() - 1));
    }

    @Test
    public void withoutNetworkOnlyToasts() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        DownLoadHelper.getInstance().startTask("http://127.0.0.1:1/x.apk", "x", null);
        assertEquals(MyApplication.getAppContext().getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }
}

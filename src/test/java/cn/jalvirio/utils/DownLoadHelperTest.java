package cn.jalvirio.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.jalvirio.MyApplication;
import cn.jalvirio.R;

@RunWith(RobolectricTestRunner.class)
public class DownLoadHelperTest {

    @Test
    public void withoutNetworkOnlyToasts() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        DownLoadHelper.getInstance().startTask("http://127.0.0.1:1/x.apk", "x", null);
        assertEquals(MyApplication.getAppContext().getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }
}

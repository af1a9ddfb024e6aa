// Stand-in for the XInstall install-attribution SDK: the wake-up parameters are read from the
// intent's data URI (query "channelCode" is the channel, the other query parameters the bound data).
package com.xinstall;

import android.content.Intent;
import android.net.Uri;

import com.xinstall.listener.XWakeUpAdapter;
import com.xinstall.model.XAppData;

import java.util.HashMap;
import java.util.Map;

public final class XInstall {
    public static void getWakeUpParam(Intent intent, XWakeUpAdapter adapter) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null || uri.isOpaque() || adapter == null) {
            return;
        }
        Map<String, String> extra = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            if (!name.equals("channelCode")) {
                extra.put(name, uri.getQueryParameter(name));
            }
        }
        adapter.onWakeUp(new XAppData(uri.getQueryParameter("channelCode"), extra));
    }
}

// Stand-in for the XInstall SDK's wake-up callback.
package com.xinstall.listener;

import com.xinstall.model.XAppData;

public abstract class XWakeUpAdapter {
    public abstract void onWakeUp(XAppData appData);
}

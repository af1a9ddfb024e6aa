package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the X5 browser kernel's WebView: the system WebView does the work.
 */
public class WebView extends android.webkit.WebView {

    /**
     * Lacks X5's WebView(Context) constructor; XML only.
     */
    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

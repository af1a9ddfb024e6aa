package com.tencent.smtt.sdk;

/**
 * Stand-in for the X5 kernel's ValueCallback: the system one, so the system WebView takes it.
 */
public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}

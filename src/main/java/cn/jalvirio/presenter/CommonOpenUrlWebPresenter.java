/*
 * Hands the file picked for a web page upload to the fragment's pending WebView callback, then
 * clears that callback so a later result cannot answer it a second time.
 */
package cn.jalvirio.presenter;

import android.content.Intent;
import android.net.Uri;

import cn.jalvirio.base.BasePresenter;
import cn.jalvirio.base.BaseView;
import cn.jalvirio.fragment.BaseWebViewFragment;
import cn.jalvirio.fragment.CommonOpenUrlWebFragment;

/**
 * 通用网页：把选择文件的结果交给页面
 */
public class CommonOpenUrlWebPresenter extends BasePresenter<BaseView> {
    private final CommonOpenUrlWebFragment fragment;

    public CommonOpenUrlWebPresenter(BaseView view, CommonOpenUrlWebFragment fragment) {
        super(view);
        this.fragment = fragment;
    }

    public void onActivityResult(int requestCode, Intent data) {
        // Results with any other request code, or results that arrive when no chooser is pending,
        // are ignored.
        if (requestCode == BaseWebViewFragment.REQUEST_FILE_CHOOSER && fragment.mFilePathCallback != null) {
            // A cancelled or empty pick still answers the callback, with null, so the page does
            // not wait forever.
            Uri uri = data == null ? null : data.getData();
            fragment.mFilePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
            fragment.mFilePathCallback = null;
        }
    }
}

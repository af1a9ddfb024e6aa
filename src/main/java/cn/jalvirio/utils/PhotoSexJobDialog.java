/*
 * Shows a list dialog for the given items and reports a tap as the item's index and text.
 * setOnclickItemCallback returns this so calls can be chained. With no callback set, a tap only
 * closes the list.
 */
package cn.jalvirio.utils;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * 列表选择对话框（性别、职业等），点击一项回调其位置和文字
 */
public class PhotoSexJobDialog {
    private final Activity activity;
    private OnclickItemCallback callback;

    public interface OnclickItemCallback {
        void onClickItem(int position, String msg);
    }

    public PhotoSexJobDialog(Activity activity) {
        this.activity = activity;
    }

    public PhotoSexJobDialog setOnclickItemCallback(OnclickItemCallback callback) {
        this.callback = callback;
        return this;
    }

    public void show(String[] items) {
        new AlertDialog.Builder(activity)
                .setItems(items, (dialog, which) -> {
                    if (callback != null) {
                        // which is the tapped index into items, so the text always matches the
                        // position.
                        callback.onClickItem(which, items[which]);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}

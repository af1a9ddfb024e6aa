/*
 * Builds the sign-in dialogs from layouts. Only the daily prompt is kept in a static field, so
 * cancelDialog closes that dialog alone. The video dialog is handed to the listener to manage, and
 * the success dialog is returned to the caller to close.
 */
package cn.jalvirio.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.jalvirio.R;

/**
 * 签到相关弹窗：每日签到提示、两种视频签到、签到成功
 */
public class CustomDialog {
    private static AlertDialog sDialog;

    public interface OnListener {
        void getAlertDialog(AlertDialog dialog, View view);
    }

    /**
     * 每日首次进入时的签到提示，点击“去签到”交给 listener
     */
    public static void showJumpSignDialog(Context context, View.OnClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_jump_sign, null);
        view.findViewById(R.id.tv_go_sign).setOnClickListener(listener);
        // Replaces any earlier prompt reference without closing it, so cancelDialog reaches only
        // the latest prompt. Until it is cancelled, the static field keeps this Context reachable.
        sDialog = new AlertDialog.Builder(context).setView(view).show();
    }

    public static void cancelDialog() {
        if (sDialog != null) {
            sDialog.cancel();
            // Cleared so that a second call does nothing and the dialog's Context is no longer
            // held.
            sDialog = null;
        }
    }

    /**
     * 两种视频签到的弹窗，布局交给 listener 填写金币范围和点击
     */
    public static void showVideoSignDialog(Context context, OnListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_video_sign, null);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(view).show();
        // Called after show, so the listener receives a visible dialog it can fill in and dismiss.
        listener.getAlertDialog(dialog, view);
    }

    public static AlertDialog showSignSuccessDialog(Context context, String coin) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sign_success, null);
        ((TextView) view.findViewById(R.id.tv_coin)).setText(context.getString(R.string.sign_success_coin, coin));
        return new AlertDialog.Builder(context).setView(view).show();
    }
}

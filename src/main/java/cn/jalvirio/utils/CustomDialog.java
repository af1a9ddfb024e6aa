// SKELETON
package cn.jalvirio.utils;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class CustomDialog {
    public interface OnListener {
        void getAlertDialog(AlertDialog dialog, View view);
    }

    public static void showVideoSignDialog(Context context, OnListener listener) {
    }
}

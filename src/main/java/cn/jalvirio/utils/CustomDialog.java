// SKELETON until issue 6 writes the sign-in dialogs
package cn.jalvirio.utils;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class CustomDialog {

    public interface OnListener {
        void getAlertDialog(AlertDialog alertDialog, View view);
    }

    public static void showJumpSignDialog(Context context, View.OnClickListener listener) {
    }

    public static void showVideoSignDialog(Context context, OnListener listener) {
    }

    public static AlertDialog showSignSuccessDialog(Context context, String gold) {
        return null;
    }

    public static void cancelDialog() {
    }
}

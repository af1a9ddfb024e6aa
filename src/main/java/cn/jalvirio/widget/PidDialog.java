/*
 * Dialog that shows the dialog_pid layout and, when its button is tapped, passes the trimmed text
 * of the input field to the callback given at construction.
 */
package cn.jalvirio.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;

import cn.jalvirio.R;

/**
 * 填写邀请码的对话框，确定时把输入交给 DataDialogOnClick
 */
public class PidDialog extends Dialog {
    private final DataDialogOnClick onClick;

    public interface DataDialogOnClick {
        void okBtnOnClick(String data);
    }

    public PidDialog(@NonNull Context context, DataDialogOnClick onClick) {
        super(context);
        this.onClick = onClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pid);
        EditText input = findViewById(R.id.et_pid);
        // Because of the trim, a blank entry arrives as an empty string; the dialog does not
        // dismiss itself here, so the callback decides.
        findViewById(R.id.btn_pid_ok).setOnClickListener(v -> onClick.okBtnOnClick(input.getText().toString().trim()));
    }
}

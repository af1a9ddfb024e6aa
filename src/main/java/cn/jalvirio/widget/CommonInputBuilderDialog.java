package cn.jalvirio.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.jetbrains.annotations.NotNull;

/**
 * 通用提示弹窗：标题、说明和左右两个按钮（左按钮名为空时不显示）
 */
public class CommonInputBuilderDialog extends DialogFragment {
    private Builder builder;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        setCancelable(builder.cancelable);
        AlertDialog.Builder dialog = new AlertDialog.Builder(requireContext()).setMessage(text(builder.msg));
        if (builder.showTitle) {
            dialog.setTitle(text(builder.title));
        }
        if (builder.showButtons) {
            if (!TextUtils.isEmpty(builder.leftName)) {
                dialog.setNegativeButton(builder.leftName, (d, which) -> builder.listener.onInputCancel());
            }
            dialog.setPositiveButton(builder.rightName, (d, which) -> builder.listener.onInputConfirm("", which));
        }
        return dialog.create();
    }

    private CharSequence text(Object value) {
        return value instanceof Integer ? getString((Integer) value) : (CharSequence) value;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (builder.listener != null) {
            builder.listener.onDismiss();
        }
    }

    public interface OnInputClickListener {
        void onInputConfirm(@NotNull String value, int from);

        void onInputCancel();

        void onDismiss();
    }

    public static class Builder {
        private boolean showTitle, showButtons, cancelable = true;
        private Object title, msg;
        private String leftName, rightName;
        private OnInputClickListener listener;

        public Builder showTitleBar(boolean show) {
            showTitle = show;
            return this;
        }

        public Builder setShowLeftRightButton(boolean show) {
            showButtons = show;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int titleRes) {
            title = titleRes;
            return this;
        }

        public Builder setExtraMsgDetail(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder setExtraMsgDetail(int msgRes) {
            msg = msgRes;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setLeftBtnName(String name) {
            leftName = name;
            return this;
        }

        public Builder setRightBtnName(String name) {
            rightName = name;
            return this;
        }

        public Builder setListener(OnInputClickListener listener) {
            this.listener = listener;
            return this;
        }

        public CommonInputBuilderDialog create() {
            CommonInputBuilderDialog dialog = new CommonInputBuilderDialog();
            dialog.builder = this;
            return dialog;
        }
    }
}

/*
 * A DialogFragment configured entirely by a Builder. create() stores the builder in the new
 * fragment and applies cancelable. onCreateView copies the builder's title, message and button
 * names into the layout and wires the buttons to its listener. Both buttons dismiss first and then
 * report, the left one as onInputCancel and the right one as onInputConfirm. Every dismissal also
 * reports onDismiss.
 */
package cn.jalvirio.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.jalvirio.R;
import cn.jalvirio.utils.CommonUtils;

/**
 * 通用提示对话框：标题、说明和左右两个按钮；左按钮名为空时不显示
 */
public class CommonInputBuilderDialog extends DialogFragment {
    /**
     * Kept only in this field, not in arguments or saved state, so an instance the system
     * recreates through the no-argument constructor has it null.
     */
    private Builder builder;

    public interface OnInputClickListener {
        void onInputCancel();

        void onInputConfirm(String inputValue, int state);

        void onDismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_common_input, container, false);
        if (builder == null) {
            // Such an instance has nothing to show, so it closes itself. The allowing-state-loss
            // form avoids an exception when state has already been saved.
            dismissAllowingStateLoss();
            return view;
        }
        TextView title = view.findViewById(R.id.tv_dialog_title);
        title.setText(builder.title);
        // GONE removes the title's space entirely, so the message moves up.
        title.setVisibility(builder.showTitleBar ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.tv_dialog_msg)).setText(builder.extraMsg);
        TextView left = view.findViewById(R.id.btn_dialog_left);
        TextView right = view.findViewById(R.id.btn_dialog_right);
        // When showLeftRightButton is false the whole button row is hidden, whatever names are
        // set.
        view.findViewById(R.id.ll_dialog_buttons).setVisibility(builder.showLeftRightButton ? View.VISIBLE : View.GONE);
        left.setText(builder.leftBtnName);
        left.setVisibility(TextUtils.isEmpty(builder.leftBtnName) ? View.GONE : View.VISIBLE);
        right.setText(builder.rightBtnName);
        left.setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs, so a listener receives onDismiss
            // as well as onInputCancel.
            dismiss();
            if (builder.listener != null) builder.listener.onInputCancel();
        });
        right.setOnClickListener(v -> {
            dismiss();
            // No input field is read, so confirm always reports an empty string and state 0.
            if (builder.listener != null) builder.listener.onInputConfirm("", 0);
        });
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for every dismissal, including those the buttons cause; the builder check covers
        // recreated instances.
        if (builder != null && builder.listener != null) builder.listener.onDismiss();
    }

    public static class Builder {
        private boolean showTitleBar;
        private boolean showLeftRightButton;
        /**
         * Defaults to true, so the user can cancel the dialog unless setCancelable(false) is
         * called.
         */
        private boolean cancelable = true;
        private String title;
        private String extraMsg;
        private String leftBtnName;
        private String rightBtnName;
        private OnInputClickListener listener;

        public Builder showTitleBar(boolean show) {
            showTitleBar = show;
            return this;
        }

        public Builder setShowLeftRightButton(boolean show) {
            showLeftRightButton = show;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int resId) {
            // The resource overloads resolve the string when the builder is set up, through the
            // application resources.
            return setTitle(CommonUtils.getResString(resId));
        }

        public Builder setExtraMsgDetail(String msg) {
            extraMsg = msg;
            return this;
        }

        public Builder setExtraMsgDetail(int resId) {
            return setExtraMsgDetail(CommonUtils.getResString(resId));
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setLeftBtnName(String name) {
            leftBtnName = name;
            return this;
        }

        public Builder setRightBtnName(String name) {
            rightBtnName = name;
            return this;
        }

        public Builder setListener(OnInputClickListener listener) {
            this.listener = listener;
            return this;
        }

        public CommonInputBuilderDialog create() {
            CommonInputBuilderDialog dialog = new CommonInputBuilderDialog();
            dialog.builder = this;
            // Applied to the fragment here, before it is shown; the builder stores it only as a
            // flag.
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}

// SKELETON until issue 4 writes the prompt dialog
package cn.jalvirio.widget;

import androidx.fragment.app.DialogFragment;

public class CommonInputBuilderDialog extends DialogFragment {

    public interface OnInputClickListener {
        void onInputConfirm(String value, int type);

        void onInputCancel();

        void onDismiss();
    }

    public static class Builder {
        public Builder showTitleBar(boolean show) {
            return this;
        }

        public Builder setShowLeftRightButton(boolean show) {
            return this;
        }

        public Builder setTitle(String title) {
            return this;
        }

        public Builder setTitle(int title) {
            return this;
        }

        public Builder setExtraMsgDetail(String msg) {
            return this;
        }

        public Builder setExtraMsgDetail(int msg) {
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            return this;
        }

        public Builder setLeftBtnName(String name) {
            return this;
        }

        public Builder setRightBtnName(String name) {
            return this;
        }

        public Builder setListener(OnInputClickListener listener) {
            return this;
        }

        public CommonInputBuilderDialog create() {
            return new CommonInputBuilderDialog();
        }
    }
}

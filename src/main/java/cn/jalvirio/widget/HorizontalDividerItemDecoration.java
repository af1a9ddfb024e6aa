// SKELETON
package cn.jalvirio.widget;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder colorResId(int colorResId) {
            return this;
        }

        public Builder size(int size) {
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration();
        }
    }
}

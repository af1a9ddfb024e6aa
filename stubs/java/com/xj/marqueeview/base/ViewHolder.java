// Stand-in for the marquee library com.xj.marqueeview: finds the views of one row
package com.xj.marqueeview.base;

import android.view.View;

public class ViewHolder {
    private final View itemView;

    public ViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public <V extends View> V getView(int id) {
        return itemView.findViewById(id);
    }
}

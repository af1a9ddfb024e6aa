// Stand-in for the marquee library com.xj.marqueeview: makes one row per item from a layout
package com.xj.marqueeview.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class CommonAdapter<T> {
    private final Context context;
    private final int layoutId;
    private final List<T> data;

    public CommonAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        this.data = data;
    }

    protected abstract void convert(ViewHolder holder, T t, int position);

    public int getCount() {
        return data.size();
    }

    public View getView(ViewGroup parent, int position) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convert(new ViewHolder(view), data.get(position), position);
        return view;
    }
}

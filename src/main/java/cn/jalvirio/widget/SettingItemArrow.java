/*
 * Compound row that inflates its layout into itself, copies the android:text attribute into the
 * title view, and exposes only the right-hand text for later changes.
 */
package cn.jalvirio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalvirio.R;

/**
 * 设置项：左边标题（android:text），右边内容和箭头
 */
public class SettingItemArrow extends LinearLayout {
    private final TextView mTvRight;

    public SettingItemArrow(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_setting_item_arrow, this, true);
        // The attribute array has one entry, so index 0 is android:text; recycle returns the
        // TypedArray after the read.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        ((TextView) findViewById(R.id.tv_item_title)).setText(a.getText(0));
        a.recycle();
        mTvRight = findViewById(R.id.tv_item_right);
    }

    public void setRightText(CharSequence text) {
        mTvRight.setText(text);
    }
}

/*
 * Adds nothing to AppCompatTextView; only the XML-inflation constructor exists, so it is created
 * from layouts rather than in code.
 */
package cn.jalvirio.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 带图标的文字入口（图标用 drawableTop 等属性）
 */
public class DrawableTextView extends AppCompatTextView {
    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

// Stand-in for the marquee library com.xj.marqueeview: a ViewFlipper that flips through its adapter's rows
package com.xj.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

import com.xj.marqueeview.base.CommonAdapter;

public class MarqueeView extends ViewFlipper {
    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
    }

    public void setAdapter(CommonAdapter<?> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(this, i));
        }
    }

    public void startFlip() {
        startFlipping();
    }

    public boolean isStart() {
        return isFlipping();
    }
}

/*
 * ViewPager turned on its side: a page transformer moves pages vertically, and touches are
 * remapped so that vertical drags look horizontal to ViewPager.
 */
package cn.jalvirio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 竖直翻页的 ViewPager：页面按高度上下排列，触摸的横竖坐标互换后交给 ViewPager
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, (page, position) -> {
            // Undoes ViewPager's own horizontal offset and moves the page by its height instead,
            // so position -1 puts it one page above.
            page.setTranslationX(-position * page.getWidth());
            page.setTranslationY(position * page.getHeight());
        });
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth(), height = getHeight();
        // Scales each axis into the other's range: on a 1080×1920 view, a 192 px downward drag
        // becomes a 108 px horizontal one.
        ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // The event is swapped back so that children receive their real coordinates when it is not
        // intercepted.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}

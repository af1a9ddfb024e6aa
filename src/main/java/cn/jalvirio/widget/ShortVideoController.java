/*
 * Two overrides only, getLayoutId returning 0 and showNetWarning returning false; everything else
 * is inherited from BaseVideoController.
 */
package cn.jalvirio.widget;

import android.content.Context;

import xyz.doikki.videoplayer.controller.BaseVideoController;

/**
 * 短视频播放器的控制器：没有自己的布局（每页的 TikTokView 是控制层），移动网络下直接播放
 */
public class ShortVideoController extends BaseVideoController {

    public ShortVideoController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public boolean showNetWarning() {
        return false;
    }
}

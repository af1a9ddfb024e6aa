/*
 * RenderViewFactory whose views are TextureRenderViews that choose their scale type each time the
 * video size is reported.
 */
package cn.jalvirio.widget;

import android.content.Context;

import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.render.IRenderView;
import xyz.doikki.videoplayer.render.RenderViewFactory;
import xyz.doikki.videoplayer.render.TextureRenderView;

/**
 * 短视频的 RenderView：竖屏视频铺满整页（居中裁剪），横屏视频按原比例显示
 */
public class ShortVideoRenderViewFactory extends RenderViewFactory {

    public static ShortVideoRenderViewFactory create() {
        return new ShortVideoRenderViewFactory();
    }

    @Override
    public IRenderView createRenderView(Context context) {
        return new TextureRenderView(context) {
            @Override
            public void setVideoSize(int videoWidth, int videoHeight) {
                super.setVideoSize(videoWidth, videoHeight);
                // Height greater than width picks center crop, so 1080×1920 fills the page, while
                // 1920×1080 or a square 720×720 keeps the default scaling.
                setScaleType(videoHeight > videoWidth ? VideoView.SCREEN_SCALE_CENTER_CROP : VideoView.SCREEN_SCALE_DEFAULT);
            }
        };
    }
}

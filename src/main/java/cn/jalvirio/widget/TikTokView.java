/*
 * Control component for the video player. ControlWrapper arrives through attach, a click on the
 * view toggles playback through it, and play-state callbacks show the tv_play child only while
 * playback is paused. The other component callbacks are left empty.
 */
package cn.jalvirio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import cn.jalvirio.R;
import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * 短视频页的控制层：点击暂停/继续，暂停时显示播放按钮
 */
public class TikTokView extends FrameLayout implements IControlComponent {
    private ControlWrapper mControlWrapper;

    public TikTokView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            // Clicks before attach are ignored, since there is no wrapper yet.
            if (mControlWrapper != null) mControlWrapper.togglePlay();
        });
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // The child is looked up on each call, and any state other than paused hides it.
        findViewById(R.id.tv_play).setVisibility(playState == VideoView.STATE_PAUSED ? VISIBLE : GONE);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}

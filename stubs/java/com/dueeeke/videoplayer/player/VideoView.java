// Stand-in for dkplayer's old com.dueeeke.videoplayer.player.VideoView: the served dkplayer 3.3.7 VideoView
// (xyz.doikki.videoplayer) does the work.
package com.dueeeke.videoplayer.player;

import android.content.Context;

public class VideoView extends xyz.doikki.videoplayer.player.VideoView {
    /**
     * Only this constructor; dkplayer's XML-inflation constructors are absent.
     */
    public VideoView(Context context) {
        super(context);
    }
}

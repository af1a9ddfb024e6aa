// Stand-in for the mini-game SDK's (com.cmcm.cmgame) GameView: inflate() fills the view; with no game platform
// to list games from, it shows that there are none.
package com.cmcm.cmgame;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class GameView extends FrameLayout {
    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void inflate(Activity activity) {
        removeAllViews();
        TextView empty = new TextView(activity);
        empty.setText("暂无小游戏");
        empty.setGravity(Gravity.CENTER);
        addView(empty, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}

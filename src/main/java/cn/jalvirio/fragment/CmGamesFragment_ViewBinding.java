/*
 * Binds the GameView with id gameView into CmGamesFragment.mGameView and clears it in unbind();
 * the fragment binds it in initData and unbinds it in onDestroy.
 */
package cn.jalvirio.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jalvirio.R;

import com.cmcm.cmgame.GameView;

public class CmGamesFragment_ViewBinding implements Unbinder {
  private CmGamesFragment target;

  @UiThread
  public CmGamesFragment_ViewBinding(CmGamesFragment target, View source) {
    this.target = target;

    target.mGameView = Utils.findRequiredViewAsType(source, R.id.gameView, "field 'mGameView'", GameView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CmGamesFragment target = this.target;
    // Throws when unbind() runs twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGameView = null;
  }
}

/*
 * Binds the activity's RecyclerView field to the view with id rv_common and clears it again on
 * unbind. The one-argument constructor searches the window's decor view, and unbind may run only
 * once, because a second call finds target already null and throws.
 */
package cn.jalvirio.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jalvirio.R;

public class LeaderboardActivity_ViewBinding implements Unbinder {
  private LeaderboardActivity target;

  @UiThread
  public LeaderboardActivity_ViewBinding(LeaderboardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeaderboardActivity_ViewBinding(LeaderboardActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the view is absent or is not a RecyclerView.
    target.mRvCommon = Utils.findRequiredViewAsType(source, R.id.rv_common, "field 'mRvCommon'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaderboardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCommon = null;
  }
}

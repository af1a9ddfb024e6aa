/*
 * Binds MainActivity's one tab bar field to the view with id mainTabBar, searching the window's
 * decor view by default. It nulls the field on unbind, which throws if called a second time.
 */
package cn.jalvirio.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jalvirio.R;
import cn.jalvirio.widget.MainNavigateTabBar;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Throws if mainTabBar is missing or is not a MainNavigateTabBar.
    target.mMainNavigateTabBar = Utils.findRequiredViewAsType(source, R.id.mainTabBar, "field 'mMainNavigateTabBar'", MainNavigateTabBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainNavigateTabBar = null;
  }
}

/*
 * Binds SplashActivity's container and logo views by id through ButterKnife and clears them again
 * on unbind.
 */
package cn.jalvirio.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jalvirio.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Uses the window's decor view as the root to search for the bound views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // A view that is missing or of another type throws at once, naming the field in the message.
    target.mFramlContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mFramlContainer'", FrameLayout.class);
    target.mImgLogoBg = Utils.findRequiredViewAsType(source, R.id.img_logo_bg, "field 'mImgLogoBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFramlContainer = null;
    target.mImgLogoBg = null;
  }
}

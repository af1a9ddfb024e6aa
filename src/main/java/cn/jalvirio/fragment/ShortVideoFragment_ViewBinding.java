package cn.jalvirio.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jalvirio.R;
import cn.jalvirio.widget.VerticalViewPager;

/**
 * The layout must contain vvp. unbind clears the field and throws on a second call.
 */
public class ShortVideoFragment_ViewBinding implements Unbinder {
  private ShortVideoFragment target;

  @UiThread
  public ShortVideoFragment_ViewBinding(ShortVideoFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vvp, "field 'mViewPager'", VerticalViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}

/*
 * Assigns the RecyclerView with id rv_common to DuoYouAwardsRecordFragment.mRvCommon when the
 * fragment calls ButterKnife.bind, and sets it back to null in unbind() from onDestroy.
 */
package cn.jalvirio.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jalvirio.R;

public class DuoYouAwardsRecordFragment_ViewBinding implements Unbinder {
  private DuoYouAwardsRecordFragment target;

  @UiThread
  public DuoYouAwardsRecordFragment_ViewBinding(DuoYouAwardsRecordFragment target, View source) {
    this.target = target;

    target.mRvCommon = Utils.findRequiredViewAsType(source, R.id.rv_common, "field 'mRvCommon'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DuoYouAwardsRecordFragment target = this.target;
    // A repeated unbind() throws instead of clearing an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCommon = null;
  }
}

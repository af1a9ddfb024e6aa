/*
 * Binds InviteFriendsIncomeListFragment's RecyclerView from a layout by id and releases it on
 * unbind.
 */
package cn.jalvirio.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jalvirio.R;

public class InviteFriendsIncomeListFragment_ViewBinding implements Unbinder {
  private InviteFriendsIncomeListFragment target;

  @UiThread
  public InviteFriendsIncomeListFragment_ViewBinding(InviteFriendsIncomeListFragment target,
      View source) {
    this.target = target;

    // Throws if rv_common is missing or is not a RecyclerView.
    target.mRvCommon = Utils.findRequiredViewAsType(source, R.id.rv_common, "field 'mRvCommon'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriendsIncomeListFragment target = this.target;
    // Unbinding a second time throws, since target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCommon = null;
  }
}

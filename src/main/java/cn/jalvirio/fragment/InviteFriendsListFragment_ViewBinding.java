/*
 * Binds InviteFriendsListFragment's RecyclerView by id and clears the field again on unbind.
 */
package cn.jalvirio.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jalvirio.R;

public class InviteFriendsListFragment_ViewBinding implements Unbinder {
  private InviteFriendsListFragment target;

  @UiThread
  public InviteFriendsListFragment_ViewBinding(InviteFriendsListFragment target, View source) {
    this.target = target;

    // Throws if rv_common is absent or is not a RecyclerView.
    target.mRvCommon = Utils.findRequiredViewAsType(source, R.id.rv_common, "field 'mRvCommon'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriendsListFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCommon = null;
  }
}

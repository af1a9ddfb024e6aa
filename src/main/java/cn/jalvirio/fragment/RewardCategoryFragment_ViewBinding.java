package cn.jalvirio.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jalvirio.R;

/**
 * Both ids must exist in the layout, or the lookup throws.
 */
public class RewardCategoryFragment_ViewBinding implements Unbinder {
  private RewardCategoryFragment target;

  @UiThread
  public RewardCategoryFragment_ViewBinding(RewardCategoryFragment target, View source) {
    this.target = target;

    target.mRvMissionRewards = Utils.findRequiredViewAsType(source, R.id.rv_missionRewards, "field 'mRvMissionRewards'", RecyclerView.class);
    target.mCategoryDescription = Utils.findRequiredViewAsType(source, R.id.tv_categoryDescription, "field 'mCategoryDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardCategoryFragment target = this.target;
    // target is nulled before the fields are cleared, so any later unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMissionRewards = null;
    target.mCategoryDescription = null;
  }
}

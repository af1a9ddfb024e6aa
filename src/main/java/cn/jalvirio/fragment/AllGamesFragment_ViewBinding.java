/*
 * Looks up the fragment's RecyclerView and SmartRefreshLayout in the inflated view by id and
 * assigns them to its fields, then clears them in unbind(). findRequiredViewAsType fails at bind
 * time if an id is missing or the view has another class.
 */
package cn.jalvirio.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jalvirio.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AllGamesFragment_ViewBinding implements Unbinder {
  private AllGamesFragment target;

  @UiThread
  public AllGamesFragment_ViewBinding(AllGamesFragment target, View source) {
    this.target = target;

    target.mRvCommon = Utils.findRequiredViewAsType(source, R.id.rv_common, "field 'mRvCommon'", RecyclerView.class);
    target.mSmartRefres = Utils.findRequiredViewAsType(source, R.id.srf_content, "field 'mSmartRefres'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllGamesFragment target = this.target;
    // A second unbind() call throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCommon = null;
    target.mSmartRefres = null;
  }
}

/*
 * Finds the four views that NewcomerBenefitsFragment's @BindView fields need in the given root
 * view, assigns them, and clears them again in unbind. Each lookup is required and typed, so a
 * missing id or a wrong view class fails at bind time, with the field named in the message. unbind
 * may run once and throws if called again.
 */
package cn.jalvirio.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jalvirio.R;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NewcomerBenefitsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private NewcomerBenefitsFragment target;

  @UiThread
  public NewcomerBenefitsFragment_ViewBinding(NewcomerBenefitsFragment target, View source) {
    this.target = target;

    target.mRvCommon = Utils.findRequiredViewAsType(source, R.id.rv_common, "field 'mRvCommon'", RecyclerView.class);
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    target.mSmartRefres = Utils.findRequiredViewAsType(source, R.id.srf_content, "field 'mSmartRefres'", SmartRefreshLayout.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.appBarLayout_newcomer, "field 'mAppBar'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewcomerBenefitsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCommon = null;
    target.imgBg = null;
    target.mSmartRefres = null;
    target.mAppBar = null;
  }
}

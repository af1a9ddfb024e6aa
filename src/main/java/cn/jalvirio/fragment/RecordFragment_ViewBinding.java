package cn.jalvirio.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jalvirio.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The layout must contain srf_content, or binding throws.
 */
public class RecordFragment_ViewBinding implements Unbinder {
  private RecordFragment target;

  @UiThread
  public RecordFragment_ViewBinding(RecordFragment target, View source) {
    this.target = target;

    target.mSmartRefres = Utils.findRequiredViewAsType(source, R.id.srf_content, "field 'mSmartRefres'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordFragment target = this.target;
    // A second unbind throws instead of passing silently, because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefres = null;
  }
}

/*
 * Wires four views of BaseWebViewFragment from the inflated layout into its fields: the web view,
 * its FrameLayout container, the refresh layout and a refresh TextView. unbind() nulls all four
 * again, so the fragment keeps no view references after teardown. Binding fails at once if a
 * required view is absent or of the wrong class.
 */
package cn.jalvirio.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jalvirio.R;
import cn.jalvirio.widget.LollipopFixedWebView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BaseWebViewFragment_ViewBinding implements Unbinder {
  private BaseWebViewFragment target;

  @UiThread
  public BaseWebViewFragment_ViewBinding(BaseWebViewFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_fragment, "field 'mWebView'", LollipopFixedWebView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_wb_container, "field 'flContainer'", FrameLayout.class);
    target.mSmartRefres = Utils.findRequiredViewAsType(source, R.id.srf_content, "field 'mSmartRefres'", SmartRefreshLayout.class);
    target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseWebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind() hit the exception above.
    this.target = null;

    target.mWebView = null;
    target.flContainer = null;
    target.mSmartRefres = null;
    target.mTvRefresh = null;
  }
}

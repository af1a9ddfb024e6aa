/*
 * Looks up each view that MineFragment's fields need inside the inflated root view and assigns it,
 * then clears those fields again in unbind. The constructor takes the fragment and the root view
 * and must run on the UI thread. unbind may be called once, after which this object no longer
 * refers to the fragment. Every lookup is required, so a layout that lacks one of these ids, or
 * holds a view of another class under it, fails in the constructor instead of leaving a field
 * null.
 */
package cn.jalvirio.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jalvirio.R;
import cn.jalvirio.widget.SettingItemArrow;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields were filled; unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Each lookup passes a description such as "field 'mHeadImg'", which ButterKnife puts into the
    // exception message when the id is absent or the view cannot be cast, so the error names the
    // field at fault.
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.img_headPortrait, "field 'mHeadImg'", ImageView.class);
    target.mRlUserInfo = Utils.findRequiredViewAsType(source, R.id.rl_userinfo, "field 'mRlUserInfo'", RelativeLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'mTvId'", TextView.class);
    target.mTvWithdrawal = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal, "field 'mTvWithdrawal'", TextView.class);
    target.mDtWithdraw = Utils.findRequiredViewAsType(source, R.id.dt_my_withdraw, "field 'mDtWithdraw'", TextView.class);
    target.mDTaskRecord = Utils.findRequiredViewAsType(source, R.id.dt_task_record, "field 'mDTaskRecord'", TextView.class);
    target.mTvTotalGold = Utils.findRequiredViewAsType(source, R.id.tv_totalGold, "field 'mTvTotalGold'", TextView.class);
    target.mTvAboutRmb = Utils.findRequiredViewAsType(source, R.id.tv_about_rmb, "field 'mTvAboutRmb'", TextView.class);
    target.mTvClickToCheckIn = Utils.findRequiredViewAsType(source, R.id.tv_clickToCheckIn, "field 'mTvClickToCheckIn'", TextView.class);
    target.mTvVipCentre = Utils.findRequiredViewAsType(source, R.id.dt_vipCentre, "field 'mTvVipCentre'", TextView.class);
    target.mSmartRefres = Utils.findRequiredViewAsType(source, R.id.srf_content, "field 'mSmartRefres'", SmartRefreshLayout.class);
    target.mCommonProblem = Utils.findRequiredViewAsType(source, R.id.si_common_problem, "field 'mCommonProblem'", SettingItemArrow.class);
    target.mFeedback = Utils.findRequiredViewAsType(source, R.id.si_feedback, "field 'mFeedback'", SettingItemArrow.class);
    target.mRvCommon = Utils.findRequiredViewAsType(source, R.id.rv_common, "field 'mRvCommon'", RecyclerView.class);
    target.mQQ = Utils.findRequiredViewAsType(source, R.id.si_common_qq, "field 'mQQ'", SettingItemArrow.class);
    target.mWX = Utils.findRequiredViewAsType(source, R.id.si_common_wx, "field 'mWX'", SettingItemArrow.class);
    target.mUserAgreement = Utils.findRequiredViewAsType(source, R.id.si_common_userAgreement, "field 'mUserAgreement'", SettingItemArrow.class);
    target.mSiStatistics = Utils.findRequiredViewAsType(source, R.id.si_statistics, "field 'mSiStatistics'", SettingItemArrow.class);
    // Only this lookup returns a plain View with no type check, so any kind of view under
    // view_statistics is accepted.
    target.mViewStatistics = Utils.findRequiredView(source, R.id.view_statistics, "field 'mViewStatistics'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the field into a local lets the fields below be cleared after this.target is nulled;
    // a repeated unbind then finds null and throws instead of doing nothing.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the fragment outlive its view hierarchy without holding
    // those views; code that reads these fields after unbind gets null.
    target.mHeadImg = null;
    target.mRlUserInfo = null;
    target.mTvName = null;
    target.mTvId = null;
    target.mTvWithdrawal = null;
    target.mDtWithdraw = null;
    target.mDTaskRecord = null;
    target.mTvTotalGold = null;
    target.mTvAboutRmb = null;
    target.mTvClickToCheckIn = null;
    target.mTvVipCentre = null;
    target.mSmartRefres = null;
    target.mCommonProblem = null;
    target.mFeedback = null;
    target.mRvCommon = null;
    target.mQQ = null;
    target.mWX = null;
    target.mUserAgreement = null;
    target.mSiStatistics = null;
    target.mViewStatistics = null;
  }
}

/*
 * Lists reward rules with their title, reward, done state and a shared VIP bonus line. One adapter
 * has one type, so either all rows open the leaderboard on click or none do.
 */
package cn.jalvirio.adapter;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import cn.jalvirio.R;
import cn.jalvirio.bean.DuoYouRulesBean;
import cn.jalvirio.fragment.DuoYouRewardCategoryFragment;

/**
 * 多游奖励规则列表：普通规则（item_reward_category）或冲榜规则（item_duoyou_rush_list_category，点击进入排行榜）
 */
public class DuoYouRewardCategoryAdapter extends BaseQuickAdapter<DuoYouRulesBean.Data, BaseViewHolder> {

    /**
     * Implemented by the hosting page to open the leaderboard for the tapped rule.
     */
    public interface OnClickListener {
        void startLeaderboardActivity(DuoYouRulesBean.Data rule);
    }

    private final OnClickListener listener;
    private final int type;
    /**
     * One VIP record for the whole list, so every row shows the same VIP text.
     */
    private final DuoYouRulesBean.VipInfoBean vipInfoBean;

    public DuoYouRewardCategoryAdapter(OnClickListener listener, int type, int layoutResId, List<DuoYouRulesBean.Data> data, DuoYouRulesBean.VipInfoBean vipInfoBean) {
        super(layoutResId, data);
        this.listener = listener;
        this.type = type;
        this.vipInfoBean = vipInfoBean;
    }

    @Override
    protected void convert(BaseViewHolder helper, DuoYouRulesBean.Data item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_reward, item.getReward());
        // Done rules get the done text in grey; the rest get the undone text in the primary color.
        helper.setText(R.id.tv_state, item.isDone() ? R.string.reward_done : R.string.reward_undone);
        helper.setTextColor(R.id.tv_state, ContextCompat.getColor(getContext(), item.isDone() ? R.color.gray_c2c2c2 : R.color.colorPrimary));
        // The VIP line shows only when a VIP record exists and its award is non-empty; otherwise
        // the view is gone.
        boolean hasVip = vipInfoBean != null && !TextUtils.isEmpty(vipInfoBean.getVip_award());
        helper.setGone(R.id.tv_vip, !hasVip);
        if (hasVip) {
            helper.setText(R.id.tv_vip, getContext().getString(R.string.reward_vip, vipInfoBean.getVip_award()));
        }
        // Only the rush-to-play type sets a row click; the type is fixed per adapter, so recycled
        // rows never keep a listener from another type.
        if (type == DuoYouRewardCategoryFragment.RUSHTOPLAY_TYPE) {
            helper.itemView.setOnClickListener(v -> listener.startLeaderboardActivity(item));
        }
    }
}

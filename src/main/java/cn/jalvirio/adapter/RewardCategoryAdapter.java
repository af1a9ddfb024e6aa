/*
 * Binds each reward task to a row showing its title, the shared card name and a done or undone
 * state. The state text and its color both follow isDone(). The int passed to the constructor
 * decides, for the whole adapter, whether rows open the leaderboard through the OnClickListener.
 */
package cn.jalvirio.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import cn.jalvirio.R;
import cn.jalvirio.bean.GameDetailInfoBean;
import cn.jalvirio.fragment.RewardCategoryFragment;

/**
 * 任务奖励列表：普通任务（item_reward_category）或冲榜任务（item_rush_list_category，点击进入排行榜）
 */
public class RewardCategoryAdapter extends BaseQuickAdapter<GameDetailInfoBean.TaskEntry, BaseViewHolder> {

    /**
     * Implemented by the host so that a tapped rush-list row can start the leaderboard screen for
     * that entry.
     */
    public interface OnClickListener {
        void startLeaderboardActivity(GameDetailInfoBean.TaskEntry taskEntry);
    }

    private final OnClickListener listener;
    /**
     * Compared with RewardCategoryFragment.RUSHTOPLAY_TYPE in convert; it is fixed per adapter, so
     * either every row is clickable or none is.
     */
    private final int type;
    private final String cardName;

    public RewardCategoryAdapter(OnClickListener listener, int type, int layoutResId, List<GameDetailInfoBean.TaskEntry> data, String cardName) {
        super(layoutResId, data);
        this.listener = listener;
        this.type = type;
        this.cardName = cardName;
    }

    @Override
    protected void convert(BaseViewHolder helper, GameDetailInfoBean.TaskEntry item) {
        helper.setText(R.id.tv_title, item.getTitle());
        // Every row gets the same cardName from the constructor, not a value taken from the entry.
        helper.setText(R.id.tv_reward, cardName);
        helper.setText(R.id.tv_state, item.isDone() ? R.string.reward_done : R.string.reward_undone);
        // A done task is drawn gray_c2c2c2 and an undone one colorPrimary, matching the
        // reward_done / reward_undone text set just above.
        helper.setTextColor(R.id.tv_state, ContextCompat.getColor(getContext(), item.isDone() ? R.color.gray_c2c2c2 : R.color.colorPrimary));
        // The listener is only attached for the rush type; rows of other types never get a click
        // handler.
        if (type == RewardCategoryFragment.RUSHTOPLAY_TYPE) {
            helper.itemView.setOnClickListener(v -> listener.startLeaderboardActivity(item));
        }
    }
}

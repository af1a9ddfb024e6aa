/*
 * Lists reward records of an activity, one row per record with title, reward and time.
 */
package cn.jalvirio.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import cn.jalvirio.R;
import cn.jalvirio.base.BaseRVAdapter;
import cn.jalvirio.bean.DuoYouAwardsBean;
import cn.jalvirio.utils.CommonUtils;

/**
 * 多游活动领取奖励记录
 */
public class DuoYouAwardsRecordAdapter extends BaseRVAdapter<DuoYouAwardsBean.Data, BaseViewHolder> {

    public DuoYouAwardsRecordAdapter(int layoutResId, @Nullable List<DuoYouAwardsBean.Data> data) {
        super(false, layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DuoYouAwardsBean.Data item) {
        // Rewards are formatted by coinToString and prefixed with "+", so every row reads as a
        // gain.
        holder.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_reward, "+" + CommonUtils.coinToString(item.getReward()))
                .setText(R.id.tv_time, item.getTime());
    }
}

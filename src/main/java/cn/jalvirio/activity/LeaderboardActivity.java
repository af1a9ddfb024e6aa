/*
 * Builds a ranking list from a Parcelable passed in the Intent. Both rule types are turned into
 * the same two-column rows of label and reward, so one adapter and one item layout serve both.
 */
package cn.jalvirio.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import cn.jalvirio.R;
import cn.jalvirio.base.BasePresenter;
import cn.jalvirio.base.BaseTitleActivity;
import cn.jalvirio.bean.DuoYouRulesBean;
import cn.jalvirio.bean.GameDetailInfoBean;

/**
 * 排行榜：标题取 "title"，列出 "key_rewardrules" 中任务（gameplatform 0）或多游规则（gameplatform 1）的各名次奖励
 */
public class LeaderboardActivity extends BaseTitleActivity<BasePresenter> {

    @BindView(R.id.rv_common)
    RecyclerView mRvCommon;

    @Override
    protected int getLayoutRes() {
        return R.layout.common_rv;
    }

    @Override
    protected int getPageTitle() {
        return 0;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void afterCreate() {
        ButterKnife.bind(this);
        // The extras must hold "title", "gameplatform" and "key_rewardrules"; no check is made for
        // a missing bundle or missing parcel.
        Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.tv_title)).setText(extras.getString("title"));
        // Each row is a two-element array: index 0 for the rank label and index 1 for the reward
        // text.
        List<String[]> rows = new ArrayList<>();
        // A value of 1 reads the parcel as DuoYouRulesBean.Data; any other value, 0 included,
        // reads it as GameDetailInfoBean.TaskEntry, so the value must match the parcel type that
        // was put in.
        if (extras.getInt("gameplatform") == 1) {
            DuoYouRulesBean.Data rule = extras.getParcelable("key_rewardrules");
            // Null children leave rows empty, so an empty list is shown.
            if (rule.getChildren() != null) {
                for (DuoYouRulesBean.Data child : rule.getChildren()) {
                    rows.add(new String[]{child.getTitle(), child.getReward()});
                }
            }
        } else {
            GameDetailInfoBean.TaskEntry entry = extras.getParcelable("key_rewardrules");
            if (entry.getRankAwardInfo() != null) {
                for (GameDetailInfoBean.RankAwardInfo info : entry.getRankAwardInfo()) {
                    rows.add(new String[]{info.getRanking(), info.getAward()});
                }
            }
        }
        mRvCommon.setLayoutManager(new LinearLayoutManager(this));
        mRvCommon.setAdapter(new BaseQuickAdapter<String[], BaseViewHolder>(R.layout.item_leaderboard, rows) {
            @Override
            protected void convert(BaseViewHolder helper, String[] item) {
                // Fills the rank and award text views from the two fields of each row.
                helper.setText(R.id.tv_ranking, item[0]);
                helper.setText(R.id.tv_award, item[1]);
            }
        });
    }
}

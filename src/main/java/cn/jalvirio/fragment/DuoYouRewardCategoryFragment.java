/*
 * Shows one set of reward rules in a list, using one of two row layouts, and marks rules done when
 * account info arrives. The rules object comes in through the arguments in newInstance and is read
 * in onAttach. initData picks the adapter type and shows the description, initView attaches the
 * adapter, and the account event fills the adapter with the rule list. A row tap comes back
 * through startLeaderboardActivity, which opens the leaderboard for that rule.
 */
package cn.jalvirio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jalvirio.R;
import cn.jalvirio.activity.LeaderboardActivity;
import cn.jalvirio.adapter.DuoYouRewardCategoryAdapter;
import cn.jalvirio.base.BaseFragment;
import cn.jalvirio.base.BasePresenter;
import cn.jalvirio.bean.DuoYouGameAccountInfo;
import cn.jalvirio.bean.DuoYouRulesBean;
import cn.jalvirio.widget.HorizontalDividerItemDecoration;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DuoYouRewardCategoryFragment extends BaseFragment implements DuoYouRewardCategoryAdapter.OnClickListener {
    private static final String TAG = "DuoYouRewardCategoryFragment";
    private static final String REWARDRULES_KEY = "key_rewardrules";
    /**
     * Adapter type codes: 4 selects the plain row layout, 5 the layout used when the first rule
     * has children.
     */
    public static final int ORDINARYDEMO_TYPE = 4;
    public static final int RUSHTOPLAY_TYPE = 5;

    @BindView(R.id.rv_missionRewards)
    RecyclerView mRvMissionRewards;
    @BindView(R.id.tv_categoryDescription)
    TextView mCategoryDescription;

    private DuoYouRewardCategoryAdapter mRewardCategoryAdapter;
    /**
     * Starts empty; rows appear once the account event calls setNewData.
     */
    private List<DuoYouRulesBean.Data> adapterData = new ArrayList<>();
    private Unbinder mUnbinder;
    private DuoYouRulesBean duoYouRulesBean;

    static public DuoYouRewardCategoryFragment newInstance(DuoYouRulesBean rulesBean) {
        DuoYouRewardCategoryFragment fragment = new DuoYouRewardCategoryFragment();
        Bundle args = new Bundle();
        args.putParcelable(REWARDRULES_KEY, rulesBean);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            duoYouRulesBean = getArguments().getParcelable(REWARDRULES_KEY);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_reward_category;
    }

    @Override
    protected void initData() {
        mUnbinder = ButterKnife.bind(this, getLayout());
        // With no rules, nothing beyond the view binding is set up.
        if (duoYouRulesBean == null) {
            return;
        }
        // Only the first rule is checked. If it has at least one child, the rush-to-play layout is
        // used for the whole list; otherwise the plain layout is used.
        if (duoYouRulesBean.getRule_list() != null && !duoYouRulesBean.getRule_list().isEmpty() &&
                duoYouRulesBean.getRule_list().get(0).getChildren() != null && duoYouRulesBean.getRule_list().get(0).getChildren().size() > 0) {
            mRewardCategoryAdapter = new DuoYouRewardCategoryAdapter(this, RUSHTOPLAY_TYPE, R.layout.item_duoyou_rush_list_category, adapterData,duoYouRulesBean.getVipInfoBean());
        } else {
            mRewardCategoryAdapter = new DuoYouRewardCategoryAdapter(this, ORDINARYDEMO_TYPE, R.layout.item_reward_category, adapterData,duoYouRulesBean.getVipInfoBean());
        }
        // The description view is made visible only when there is text; otherwise its visibility
        // stays as the layout sets it.
        if (!TextUtils.isEmpty(duoYouRulesBean.getDescription())) {
            mCategoryDescription.setVisibility(View.VISIBLE);
            mCategoryDescription.setText(duoYouRulesBean.getDescription());
        }
    }

    @Override
    protected void initView() {
        hideTitleBar();
        hideDivideLine();
        mRvMissionRewards.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvMissionRewards.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.divider_color).size(1).build());
        mRvMissionRewards.setAdapter(mRewardCategoryAdapter);
    }


    @Override
    protected void registerEvent() {
        super.registerEvent();
        addRxBusEventSticky(DuoYouGameAccountInfo.class, event -> {
            if (duoYouRulesBean == null) {
                return;
            }
            if (event != null && event.getData() != null && event.getData().getMy_awards() != null
                    && duoYouRulesBean.getRule_list() != null) {
                // Each key of my_awards is a rule id written as text, and the matching rule is
                // flagged done. Example: key "7" sets done on the rule whose id is 7, and the
                // inner loop stops at that first match.
                Map<String, String> myAwards = event.getData().getMy_awards();
                for (Map.Entry<String, String> entry : myAwards.entrySet()) {
                    String key = entry.getKey();//这个id是类别
                    Logger.e(TAG+"收到DuoYouGameAccountInfo+key=" + key);
                    for (int i = 0; i < duoYouRulesBean.getRule_list().size(); i++) {
                        int id = duoYouRulesBean.getRule_list().get(i).getId();
                        if (Integer.parseInt(key) == id) {//同一个类别
                            duoYouRulesBean.getRule_list().get(i).setDone(true);
                            break;
                        }
                    }
                }
            }
            // The rule list is pushed to the adapter even when the event carries no awards, so the
            // rows appear either way.
            mRewardCategoryAdapter.setNewData(duoYouRulesBean.getRule_list());
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    @Override
    public void startLeaderboardActivity(DuoYouRulesBean.Data rule) {
        Bundle b = new Bundle();
        b.putString("title", rule.getTitle());
        b.putInt("gameplatform", 1);
        b.putParcelable(REWARDRULES_KEY, rule);
        forward(LeaderboardActivity.class, b);
    }



}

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
import cn.jalvirio.adapter.RewardCategoryAdapter;
import cn.jalvirio.base.BaseFragment;
import cn.jalvirio.base.BasePresenter;
import cn.jalvirio.bean.GameAccountInfo;
import cn.jalvirio.bean.GameDetailInfoBean;
import cn.jalvirio.widget.HorizontalDividerItemDecoration;

import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.Comparator;
import java.util.List;

/**
 * Shows one task's reward entries sorted by orderBy. Entries are marked done when a
 * GameAccountInfo event lists their id.
 */
public class RewardCategoryFragment extends BaseFragment implements RewardCategoryAdapter.OnClickListener {
    private static final String TAG = "RewardCategoryFragment";

    public static final int ORDINARYDEMO_TYPE = 4;
    public static final int RUSHTOPLAY_TYPE = 5;

    @BindView(R.id.rv_missionRewards)
    RecyclerView mRvMissionRewards;
    @BindView(R.id.tv_categoryDescription)
    TextView mCategoryDescription;
    private RewardCategoryAdapter mRewardCategoryAdapter;
    private Unbinder mUnbinder;


    private GameDetailInfoBean.Task task;

    /**
     * The task travels as a Parcelable under "key_rewardrules" and is read back in onAttach.
     */
    public static RewardCategoryFragment newInstance(GameDetailInfoBean.Task task) {
        RewardCategoryFragment fragment = new RewardCategoryFragment();
        Bundle args = new Bundle();
        args.putParcelable("key_rewardrules", task);
        fragment.setArguments(args);
        return fragment;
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
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Without arguments, task stays null.
        if (getArguments() != null) {
            task = getArguments().getParcelable("key_rewardrules");
        }
    }

    @Override
    protected void initData() {
        mUnbinder = ButterKnife.bind(this, getLayout());
        // The view is only made visible when there is a non-empty description.
        if (task != null && !TextUtils.isEmpty(task.getDescription())) {
            mCategoryDescription.setVisibility(View.VISIBLE);
            mCategoryDescription.setText(task.getDescription());
        }
        // With no scheduler this runs synchronously, so the sorted list is written back to the
        // task before dispose() is reached.
        Observable.fromIterable(task.getTaskList())
                .toSortedList(new Comparator<GameDetailInfoBean.TaskEntry>() {
                    @Override
                    public int compare(GameDetailInfoBean.TaskEntry taskEntry, GameDetailInfoBean.TaskEntry t1) {
                        // Sorts ascending by orderBy. For example, orderBy 3, 1, 2 becomes 1, 2,
                        // 3.
                        return taskEntry.getOrderBy() - t1.getOrderBy();
                    }
                }).subscribe(new Consumer<List<GameDetailInfoBean.TaskEntry>>() {
            @Override
            public void accept(List<GameDetailInfoBean.TaskEntry> list) throws Exception {
                task.setTaskList(list);
            }
        }).dispose();
        // The first entry picks the layout for the whole list: ranking awards give type 5,
        // otherwise type 4. The task list must be non-empty here.
        if (task.getTaskList().get(0).getRankAwardInfo() != null && task.getTaskList().get(0).getRankAwardInfo().size() > 0) {
            mRewardCategoryAdapter = new RewardCategoryAdapter(this, RUSHTOPLAY_TYPE, R.layout.item_rush_list_category, task.getTaskList(), task.getCardName());
        } else {
            mRewardCategoryAdapter = new RewardCategoryAdapter(this, ORDINARYDEMO_TYPE, R.layout.item_reward_category, task.getTaskList(), task.getCardName());
        }
    }

    @Override
    protected void registerEvent() {
        super.registerEvent();
        addRxBusEventSticky(GameAccountInfo.class, data -> {
            // Events that arrive before arguments are read are ignored.
            if (task == null) {
                return;
            }
            /**
             * 更新数据
             */
            if (data != null && data.getData() != null && data.getData().getMyAwards() != null) {
                // Each award id marks at most the first entry with a matching id. Entries are
                // never reset to not done.
                for (int i = 0; i < data.getData().getMyAwards().size(); i++) {
                    long id = data.getData().getMyAwards().get(i);
                    Logger.e(TAG + "收到GameAccountInfo+key=" + id);
                    for (int j = 0; j < task.getTaskList().size(); j++) {
                        if (id == task.getTaskList().get(j).getId()) {
                            task.getTaskList().get(j).setDone(true);
                            break;
                        }
                    }
                }
            }
            // The adapter is refreshed even when the event carried no awards.
            mRewardCategoryAdapter.setNewData(task.getTaskList());
            mRewardCategoryAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void initView() {
        hideTitleBar();
        hideDivideLine();
        mRvMissionRewards.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvMissionRewards.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.divider_color)
                .size(1)
                .build());
        mRvMissionRewards.setAdapter(mRewardCategoryAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    /**
     * 进入排行榜
     *
     * @param taskEntry
     */
    @Override
    public void startLeaderboardActivity(GameDetailInfoBean.TaskEntry taskEntry) {
        Bundle bundle = new Bundle();
        bundle.putString("title", taskEntry.getTitle());
        bundle.putInt("gameplatform", 0);
        // The entry reuses the same "key_rewardrules" key that the task used here.
        bundle.putParcelable("key_rewardrules", taskEntry);
        forward(LeaderboardActivity.class, bundle);
    }
}

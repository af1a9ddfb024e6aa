/*
 * Searches games by name and keeps up to ten recent search terms in SharedPreferences as a JSON
 * array. The history list is shared with its grid adapter, so every change goes through
 * saveHistory, which writes the list and redraws the grid. Results are shown in a game list, and
 * tapping a result opens DuoYouDetailActivity.
 */
package cn.jalvirio.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import cn.jalvirio.R;
import cn.jalvirio.adapter.DuoYouGameListAdapter;
import cn.jalvirio.base.BaseHomeMultiItemBean;
import cn.jalvirio.base.BaseObserver;
import cn.jalvirio.base.BasePresenter;
import cn.jalvirio.base.BaseTitleActivity;
import cn.jalvirio.base.BaseView;
import cn.jalvirio.bean.GameListBean;
import cn.jalvirio.bean.UserBean;
import cn.jalvirio.network.ServiceFactory;
import cn.jalvirio.paras.GlobalInfo;
import cn.jalvirio.utils.CommonUtils;
import cn.jalvirio.utils.SPUtils;

/**
 * 按名称搜索游戏，保存搜索历史
 */
public class SearchActivity extends BaseTitleActivity<BasePresenter<BaseView>> {
    /**
     * SharedPreferences key of the JSON string list of past terms.
     */
    private static final String SP_HISTORY = "search_history";
    /**
     * Largest number of terms kept; search drops the oldest when a new term goes over it.
     */
    private static final int MAX_HISTORY = 10;

    @BindView(R.id.rv_common)
    RecyclerView mRvCommon;
    @BindView(R.id.rv_history)
    RecyclerView mRvHistory;
    @BindView(R.id.et_search)
    EditText mEtSearchContent;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.img_delete)
    ImageView mTmgDelete;

    private DuoYouGameListAdapter mAdapter;
    private BaseQuickAdapter<String, BaseViewHolder> mHistoryAdapter;
    /**
     * Used as the history adapter's backing list, so edits here show after notifyDataSetChanged.
     */
    private final List<String> mHistory = new ArrayList<>();

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_search;
    }

    @Override
    protected int getPageTitle() {
        return R.string.search;
    }

    @Override
    protected BasePresenter<BaseView> createPresenter() {
        return null;
    }

    @Override
    protected void afterCreate() {
        ButterKnife.bind(this);
        // The "[]" default makes a first run parse into an empty list.
        List<String> saved = CommonUtils.getGson().fromJson(SPUtils.getSPString(SP_HISTORY, "[]"), new TypeToken<List<String>>() {
        }.getType());
        mHistory.addAll(saved);
        mHistoryAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_search_history, mHistory) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, String item) {
                holder.setText(R.id.tv_history, item);
            }
        };
        // Tapping a history term fills the box and searches again, which also moves that term to
        // the front.
        mHistoryAdapter.setOnItemClickListener((adapter, view, position) -> {
            mEtSearchContent.setText(mHistory.get(position));
            search();
        });
        mRvHistory.setLayoutManager(new GridLayoutManager(this, 3));
        mRvHistory.setAdapter(mHistoryAdapter);

        mAdapter = new DuoYouGameListAdapter(R.layout.item_duoyou_game, new ArrayList<>());
        // The item's platform type, activity id and platform id are the extras
        // DuoYouDetailActivity reads.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            BaseHomeMultiItemBean item = mAdapter.getItem(position);
            DuoYouDetailActivity.startActivity(this, DuoYouDetailActivity.class, item.platformtype(), item.baseActivityId(), item.basePlatformId());
        });
        mRvCommon.setLayoutManager(new LinearLayoutManager(this));
        mRvCommon.setAdapter(mAdapter);

        mTvSearch.setOnClickListener(v -> search());
        // Clearing only empties the saved history; shown results stay.
        mTmgDelete.setOnClickListener(v -> {
            mHistory.clear();
            saveHistory();
        });
    }

    private void search() {
        String name = mEtSearchContent.getText().toString().trim();
        // Empty or space-only input shows a hint and sends no request and saves no history.
        if (name.isEmpty()) {
            CommonUtils.showShortToast(R.string.search_hint);
            return;
        }
        // Removing the term first keeps terms unique: searching "b" with history [a, b] gives [b,
        // a].
        mHistory.remove(name);
        mHistory.add(0, name);
        // With ten terms saved, a new one makes eleven, and removing index 10 drops the oldest.
        if (mHistory.size() > MAX_HISTORY) {
            mHistory.remove(MAX_HISTORY);
        }
        saveHistory();
        // Needs a logged-in user for the token and id sent with the request.
        UserBean.Data user = GlobalInfo.INSTANCE.getUserBean().getData();
        addDisposable(ServiceFactory.getApiService().searchGame(user.getToken(), user.getId(), name), new BaseObserver<GameListBean>() {
            @Override
            public void onSuccess(GameListBean bean) {
                // Replaces the previous results; an empty result clears the list and also shows a
                // toast.
                mAdapter.setList(bean.getData());
                if (bean.getData().isEmpty()) {
                    CommonUtils.showShortToast(R.string.search_empty);
                }
            }

            @Override
            public void onError(int code, String msg) {
                CommonUtils.showShortToast(msg);
            }
        });
    }

    /**
     * Must run after every history change so that SharedPreferences and the grid stay in step.
     */
    private void saveHistory() {
        SPUtils.putSPString(SP_HISTORY, CommonUtils.getGson().toJson(mHistory));
        mHistoryAdapter.notifyDataSetChanged();
    }
}

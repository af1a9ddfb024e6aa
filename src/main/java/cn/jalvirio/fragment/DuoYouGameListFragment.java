/*
 * Shows one category of games in a paged list with load-more, and opens a detail screen when a row
 * is tapped. The type passed to newInstance is read back in onAttach. getGameList(int) maps it to
 * a tag string and sends that tag with the user's token, id and current page to the game-list API.
 * refreshData then replaces the rows on page 0 or appends them on later pages. The page field is
 * shared by the load-more callback, the error handler and the refresh event, which raise it, lower
 * it or reset it to zero. A parent fragment, when present, is cast to RefreshListener and told
 * whether each load succeeded.
 */
package cn.jalvirio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jalvirio.R;
import cn.jalvirio.activity.DuoYouDetailActivity;
import cn.jalvirio.adapter.DuoYouGameListAdapter;
import cn.jalvirio.base.BaseFragment;
import cn.jalvirio.base.BaseHomeMultiItemBean;
import cn.jalvirio.base.BaseObserver;
import cn.jalvirio.base.BasePresenter;
import cn.jalvirio.bean.GameListBean;
import cn.jalvirio.bean.UserBean;
import cn.jalvirio.event.RxbusEvent;
import cn.jalvirio.listener.RefreshListener;
import cn.jalvirio.network.ServiceFactory;
import cn.jalvirio.paras.GlobalInfo;
import cn.jalvirio.widget.HorizontalDividerItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DuoYouGameListFragment extends BaseFragment {

    private static final String TAG = "DuoYouGameListFragment";
    /**
     * Argument key under which newInstance stores the list type; the four constants below are the
     * accepted values, each mapped to a tag in getGameList(int).
     */
    public static final String GAME_TYPE = "game_type";
    public static final int RECOMMEND_TYPE = 0;
    public static final int YIZHI_TYPE = 1;
    public static final int SHOUYOU_TYPE = 2;
    public static final int MAKEQUICK_TYPE = 3;

    private Unbinder mUnbinder;
    @BindView(R.id.rv_common)
    RecyclerView mRvCommon;

    private DuoYouGameListAdapter mAdapter;

    private int mCurrentCounter;
    /**
     * Threshold for the load-more check: once the adapter holds fewer than 20 rows, no further
     * page is requested.
     */
    private final int PAGE_SIZE = 20;
    /**
     * Zero-based page index sent to the server; page 0 replaces the list, any higher page appends
     * to it.
     */
    private int page = 0;
    private List<BaseHomeMultiItemBean> gameDataList = new ArrayList<>();
    private List<BaseHomeMultiItemBean> temGameDataList = new ArrayList<>();
    /**
     * Stays 0, the recommend type, when no arguments were set.
     */
    private int gameListType;
    private UserBean mUserInfo;

    /**
     * The type travels in the arguments bundle, so onAttach can read it back when the fragment is
     * recreated.
     */
    static public DuoYouGameListFragment newInstance(int type) {
        DuoYouGameListFragment fragment = new DuoYouGameListFragment();
        Bundle args = new Bundle();
        args.putInt(GAME_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            gameListType = getArguments().getInt(GAME_TYPE);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_duoyou_gamelist;
    }

    @Override
    protected void initData() {
        // Views are bound here and the adapter is built here, and initView uses both.
        mUnbinder = ButterKnife.bind(this, getLayout());
        mUserInfo = GlobalInfo.INSTANCE.getUserBean();
        mRvCommon.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts from the empty gameDataList; later pages reach it through setNewData
        // and addData.
        mAdapter = new DuoYouGameListAdapter(R.layout.item_duoyou_game, gameDataList);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The tapped row supplies the platform type, activity id and platform id that the
                // detail activity is started with.
                BaseHomeMultiItemBean item = (BaseHomeMultiItemBean) adapter.getItem(position);
                Logger.e(TAG+"：点击item+"+item.basePlatformId());
                DuoYouDetailActivity.startActivity(getContext(), DuoYouDetailActivity.class,
                        item.platformtype(), item.baseActivityId(), item.basePlatformId());
            }
        });
        // The first request goes out with page still 0, so its result replaces the list.
        getGameList(gameListType);
    }

    @Override
    protected void initView() {
        hideTitleBar();
        hideDivideLine();
        mRvCommon.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.divider_color).size(1).build());
        mRvCommon.setAdapter(mAdapter);
        scrollLoadMoreData();
    }

    private void scrollLoadMoreData() {
        // 上拉加载
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Waits 500 ms before deciding whether another page is needed.
                mRvCommon.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: a first page of 12 rows gives 12 < 20, so the footer is set to
                        // no-more and page stays 0. With 20 or more rows, page goes to 1 and the
                        // next page is fetched.
                        if (mAdapter.getData().size() < PAGE_SIZE) {
                            mAdapter.getLoadMoreModule().loadMoreEnd();
                            Logger.e("onLoadMore:page=" + page);
                        } else {
                            Logger.e("onLoadMore:继续" );
                            page++;
                            getGameList(gameListType);
                        }
                    }
                }, 500);
            }
        });
    }

    /**
     * A type outside 0–3 falls to the empty default and sends no request.
     */
    private void getGameList(int type) {
        switch (type){
            case RECOMMEND_TYPE:
                getGameList("推荐");
                break;
            case YIZHI_TYPE:
                getGameList("益智");
                break;
            case SHOUYOU_TYPE:
                getGameList("手游");
                break;
            case MAKEQUICK_TYPE:
                getGameList("快赚");
                break;
                default:
        }
    }


    /**
     * An empty result ends load-more and leaves the existing rows alone. Page 0 replaces the
     * adapter data and any later page appends to it. Either way the footer is then marked
     * complete, so the next load-more can fire.
     */
    private <T extends BaseHomeMultiItemBean> void refreshData(List<T> list) {
        if (list.size() <= 0) {
            mAdapter.getLoadMoreModule().loadMoreEnd();
            return;
        }
        if (page == 0) {
            mAdapter.setNewData((List<BaseHomeMultiItemBean>) list);
        } else {
            mAdapter.addData(list);
        }
        mAdapter.getLoadMoreModule().loadMoreComplete();
    }

    /**
     * Reads the token and id from the global user bean, so that bean and its data must be non-null
     * when a request is made.
     */
    private void getGameList(String  tag) {
        Logger.e("getGameList:page=" + page);
        Map<String, Object> map = new HashMap<>();
        map.put("token", GlobalInfo.INSTANCE.getUserBean().getData().getToken());
        map.put("tokenId", GlobalInfo.INSTANCE.getUserBean().getData().getId());
        map.put("page", page);
        map.put("tag", tag);
        addDisposable(ServiceFactory.getApiService().getGameLisByTag(map), new BaseObserver<GameListBean>() {
            @Override
            public void onSuccess(GameListBean bean) {
                // A null bean or null data list is ignored: the rows, the footer and the parent
                // are all left unchanged.
                if (bean != null && bean.getData() != null) {
                    refreshData(bean.getData());
                    Logger.e(TAG+"doOnComplete  onSuccess");
                    if (getParentFragment()!=null){
                        ((RefreshListener)getParentFragment()).refresh(true);
                    }
                }
                Logger.e(TAG+"getGameLis  temGameDataList:" + temGameDataList.size() );
            }
            @Override
            public void onError(int code, String errorMsg) {
                // Puts the load-more footer into its failed state and goes back to the last loaded
                // page, so a retry asks for the failed one again. The parent, if any, is told the
                // refresh failed.
                if (page > 0) {
                    page--;
                }
                mAdapter.getLoadMoreModule().loadMoreFail();
                if (getParentFragment()!=null){
                    ((RefreshListener)getParentFragment()).refresh(false);
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the view field bound in initData.
        mUnbinder.unbind();
    }

    @Override
    protected void registerEvent() {
        super.registerEvent();
        addRxBusEvent(RxbusEvent.class, event -> {
            if (event.getType() == RxbusEvent.GAMELIST_TYPE) {
                // Resetting to 0 makes the reloaded first page replace the current rows instead of
                // appending to them.
                page = 0;
                getGameList(gameListType);
            }
        });
    }

}

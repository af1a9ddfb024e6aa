package cn.jalvirio.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jalvirio.R;
import cn.jalvirio.adapter.ShortVideoAdapter;
import cn.jalvirio.base.BaseFragment;
import cn.jalvirio.base.BaseObserver;
import cn.jalvirio.base.BasePresenter;
import cn.jalvirio.bean.ShortVideoBean;
import cn.jalvirio.network.ServiceFactory;
import cn.jalvirio.utils.CommonUtils;
import cn.jalvirio.utils.cache.PreloadManager;
import cn.jalvirio.widget.ShortVideoController;
import cn.jalvirio.widget.ShortVideoRenderViewFactory;
import cn.jalvirio.widget.VerticalViewPager;

import com.dueeeke.videoplayer.player.VideoView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical pager of short videos. A single VideoView moves into whichever page becomes current,
 * and more data is fetched when a drag starts on the last page.
 */
public class ShortVideoFragment extends BaseFragment {
    private static final String TAG = "ShortVideoFragment";
    @BindView(R.id.vvp)
    VerticalViewPager mViewPager;

    private List<ShortVideoBean.VideoData> mVideoList = new ArrayList<>();
    private int mCurPos;
    private ShortVideoAdapter mShortVideoAdapter;
    private PreloadManager mPreloadManager;
    private Unbinder mUnbinder;
    private VideoView mVideoView;
    private ShortVideoController mController;
    private boolean isHidden;

    private boolean mIsLoadingData;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_short_video;
    }

    @Override
    protected void initData() {
        // Order matters. The pager and player must exist before addData, because the first result
        // starts playback. The preload manager must be set before any scroll callback uses it.
        mUnbinder = ButterKnife.bind(this, getLayout());
        initViewPager();
        initVideoView();
        mPreloadManager = PreloadManager.getInstance(CommonUtils.getContext());
        addData(true);
    }

    @Override
    protected void initView() {
        hideTitleBar();
    }

    private void initVideoView() {
        mVideoView = new VideoView(getActivity());
        mVideoView.setLooping(true);
        //使用自定义的RenderView
        mVideoView.setRenderViewFactory(ShortVideoRenderViewFactory.create());
        //设置控制器
        mController = new ShortVideoController(getActivity());
        mVideoView.setVideoController(mController);
    }

    private void initViewPager() {
        // Keeps 5 pages on each side attached, so startPlay can usually find the target among the
        // children.
        mViewPager.setOffscreenPageLimit(5);// 当前页前后子项页数保存
        mShortVideoAdapter = new ShortVideoAdapter(mVideoList);
        mViewPager.setAdapter(mShortVideoAdapter);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);// 解决弹性滚动问题

        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // The page at drag start. A scrolled position below it means reverse: dragging from
            // page 3 to position 2 sets mIsReverseScroll.
            private int mCurItem;
            private boolean mIsReverseScroll;// 是否是反向滚动

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                //判断是否是反向滚动
                Logger.d("onPageScrolled:" + position + " mCurItem:" + mCurItem);
                // When the position equals the start page, the previous direction is kept.
                if (position == mCurItem) return;
                mIsReverseScroll = position < mCurItem;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Reselecting the page that is already playing does nothing.
                if (position == mCurPos) return;
                //开始播放视频
                Logger.d("onPageSelected:" + position + " mCurItem:" + mCurItem);
                startPlay(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mCurItem = mViewPager.getCurrentItem();
                    //拖到最后一个时加载更多数据
                    if (mCurItem == mVideoList.size() - 1 && !mIsLoadingData) {
                        mIsLoadingData = true;
                        addData(false);
                        Logger.d("加载数据 mCurItem:" + mCurItem + "总个数：" + mVideoList.size());
                    }
                }
                Logger.d("onPageScrollStateChanged:state " + state + " mCurItem:" + mCurItem);
                // 静止时恢复预加载，滑动时暂停预加载
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Preloading is keyed on the playing page, mCurPos, not the dragged one.
                    mPreloadManager.resumePreload(mCurPos, mIsReverseScroll);
                } else {
                    mPreloadManager.pausePreload(mCurPos, mIsReverseScroll);
                }
            }
        });
    }

    private void startPlay(int position) {
        // Only attached children are searched. If the page is not laid out, nothing plays and
        // mCurPos is unchanged.
        int count = mViewPager.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = mViewPager.getChildAt(i);
            // Each page view carries its ViewHolder as its tag.
            ShortVideoAdapter.ViewHolder viewHolder = (ShortVideoAdapter.ViewHolder) itemView.getTag();
            if (viewHolder.mPosition != position) continue;
            // Release and detach first so the single player can be reattached to the new page.
            mVideoView.release();
            CommonUtils.removeViewFormParent(mVideoView);
            ShortVideoBean.VideoData videoData = mVideoList.get(position);
            String url = mPreloadManager.getPlayUrl(videoData.getVedioSrc());
            Logger.d(TAG + " startPlay: " + "position: " + position + "  url: " + url);
            mVideoView.setUrl(url);
            mController.addControlComponent(viewHolder.mTikTokView, true);
            // Index 0 places the video beneath the container's other children.
            viewHolder.mPlayerContainer.addView(mVideoView, 0);
            mVideoView.start();
            // Updated only after a holder matched.
            mCurPos = position;
            break;
        }
    }

    public void addData(final boolean isFirst) {
        addDisposable(ServiceFactory.getApiService().shortVideoData(), new BaseObserver<ShortVideoBean>() {
            @Override
            public void onSuccess(ShortVideoBean bean) {
                Logger.e(TAG + "shortVideoData  onSuccess");
                if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                    // Appends to the list shared with the adapter.
                    mVideoList.addAll(bean.getData());
                    mShortVideoAdapter.notifyDataSetChanged();
                    if (isFirst) {
                        //延迟加载以保证页面创建完成
                        mViewPager.post(new Runnable() {
                            @Override
                            public void run() {
                                startPlay(0);
                            }
                        });
                    }
                }
                // Reset even on an empty response, so a later drag can retry.
                mIsLoadingData = false;
            }

            @Override
            public void onError(int code, String msg) {
                Logger.e(TAG + "shortVideoData  onSuccess");
                mIsLoadingData = false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Does not resume while hidden. onHiddenChanged resumes playback when the fragment is
        // shown.
        if (!isHidden && mVideoView != null) {
            mVideoView.resume();
        }
        Logger.e(TAG + "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
        Logger.e(TAG + "onPause");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.e(TAG + "setUserVisibleHint");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        if (hidden && mVideoView != null) {
            mVideoView.pause();
        } else if (!hidden && mVideoView != null) {
            mVideoView.resume();
        }
        Logger.e(TAG + "onHiddenChanged+" + hidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.e(TAG + "onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.release();
        }
        mPreloadManager.removeAllPreloadTask();
        mUnbinder.unbind();
        Logger.e(TAG + "onDestroy");
    }
}

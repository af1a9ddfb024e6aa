/*
 * Supplies one short-video page per list entry to a ViewPager. Each page inflates item_short_video
 * and stores a ViewHolder as the view's tag, holding the page's position, TikTokView and player
 * container. Creating a page asks PreloadManager to preload that entry's getVedioSrc() with its
 * position. Destroying the page removes the preload task for the same URL, so preloads track which
 * pages currently exist.
 */
package cn.jalvirio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import cn.jalvirio.R;
import cn.jalvirio.bean.ShortVideoBean;
import cn.jalvirio.utils.cache.PreloadManager;
import cn.jalvirio.widget.TikTokView;

/**
 * 短视频分页：每页的 View 以 ViewHolder 为 tag，页面创建时预加载它的视频，销毁时取消
 */
public class ShortVideoAdapter extends PagerAdapter {
    /**
     * The list is kept by reference, not copied; getCount and both page callbacks index into it by
     * position.
     */
    private final List<ShortVideoBean.VideoData> mVideoList;

    public ShortVideoAdapter(List<ShortVideoBean.VideoData> videoList) {
        mVideoList = videoList;
    }

    @Override
    public int getCount() {
        return mVideoList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with attachToRoot false because the view is added to the container explicitly a
        // few lines later.
        View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_short_video, container, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        viewHolder.mPosition = position;
        // Code that only has the page view reads the holder back from this tag to reach the player
        // container and position.
        itemView.setTag(viewHolder);
        // The preload task is registered with both URL and position, while destroyItem removes it
        // by URL only.
        PreloadManager.getInstance(container.getContext()).addPreloadTask(mVideoList.get(position).getVedioSrc(), position);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the View returned by instantiateItem, so it can be cast and removed
        // directly.
        container.removeView((View) object);
        PreloadManager.getInstance(container.getContext()).removePreloadTask(mVideoList.get(position).getVedioSrc());
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are identified by the view itself, which is what instantiateItem returns.
        return view == object;
    }

    /**
     * Found once per page in the constructor so callers reuse these references instead of
     * repeating findViewById.
     */
    public static class ViewHolder {
        public int mPosition;
        public TikTokView mTikTokView;
        public FrameLayout mPlayerContainer;

        ViewHolder(View itemView) {
            mTikTokView = itemView.findViewById(R.id.tiktok_view);
            mPlayerContainer = itemView.findViewById(R.id.container);
        }
    }
}

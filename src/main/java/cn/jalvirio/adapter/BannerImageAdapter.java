/*
 * Banner adapter that loads each banner item's image URL into the holder's ImageView.
 */
package cn.jalvirio.adapter;

import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

import cn.jalvirio.bean.DuoYouBannerBean;
import cn.jalvirio.utils.ImgLoader;

/**
 * 首页多游 Banner 图
 */
public class BannerImageAdapter extends com.youth.banner.adapter.BannerImageAdapter<DuoYouBannerBean.Data> {

    public BannerImageAdapter(List<DuoYouBannerBean.Data> data) {
        super(data);
    }

    @Override
    public void onBindView(BannerImageHolder holder, DuoYouBannerBean.Data data, int position, int size) {
        // The position and size of the banner are not used; only the image URL is.
        ImgLoader.bannerDisplay(holder.itemView.getContext(), data.getImg(), 8, holder.imageView);
    }
}

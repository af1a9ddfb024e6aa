/*
 * Shows a list of games with a name and an icon loaded from a URL.
 */
package cn.jalvirio.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import cn.jalvirio.R;
import cn.jalvirio.base.BaseHomeMultiItemBean;
import cn.jalvirio.base.BaseRVAdapter;
import cn.jalvirio.bean.GameListBean;
import cn.jalvirio.utils.ImgLoader;

/**
 * 游戏列表：图标、名称
 */
public class DuoYouGameListAdapter extends BaseRVAdapter<BaseHomeMultiItemBean, BaseViewHolder> {

    public DuoYouGameListAdapter(int layoutResId, List<BaseHomeMultiItemBean> data) {
        super(false, layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, BaseHomeMultiItemBean item) {
        // Every item must be a GameListBean.Data; another BaseHomeMultiItemBean type fails this
        // cast.
        GameListBean.Data game = (GameListBean.Data) item;
        holder.setText(R.id.tv_name, game.getName());
        // The view context comes from getContext(), so the adapter must be attached to a
        // RecyclerView first.
        ImgLoader.displayAllRoundedCornersBottom(getContext(), game.getIcon(), 8, holder.getView(R.id.img_icon));
    }
}

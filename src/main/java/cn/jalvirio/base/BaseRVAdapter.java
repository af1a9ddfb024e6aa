/*
 * List adapter base that turns on the list library's load-more support by implementing
 * LoadMoreModule, and that decides at construction whether the empty layout is used.
 */
package cn.jalvirio.base;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 带加载更多的列表适配器
 *
 * @param useEmpty 没有数据时是否显示空布局
 */
public abstract class BaseRVAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> implements LoadMoreModule {

    public BaseRVAdapter(boolean useEmpty, int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
        // Called after super so that the flag applies to the adapter as it was built with the
        // given layout and data.
        setUseEmpty(useEmpty);
    }
}

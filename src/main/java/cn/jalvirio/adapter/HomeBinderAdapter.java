/*
 * Item binders for a mixed game list, one per data class, each giving a layout and filling its
 * views. Rows are matched to a binder by item class, so a list can mix games, withdrawal records
 * and plain string titles.
 */
package cn.jalvirio.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.jalvirio.R;
import cn.jalvirio.bean.DuoYouGamesBean;
import cn.jalvirio.bean.ExchangeHistoryBean;
import cn.jalvirio.bean.GameListBean;
import cn.jalvirio.utils.CommonUtils;
import cn.jalvirio.utils.ImgLoader;

/**
 * 全部游戏列表：约兰游戏、多游游戏、最新提现标题与提现记录
 */
public class HomeBinderAdapter extends BaseBinderAdapter {

    /**
     * Binds a GameListBean.Data row with icon, name and intro text.
     */
    public static class YuelanGamesItemBinder extends QuickItemBinder<GameListBean.Data> {
        @Override
        public int getLayoutId() {
            return R.layout.item_yuelan_game;
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, GameListBean.Data data) {
            ImgLoader.displayImg(getContext(), data.getIcon(), holder.getView(R.id.img_icon));
            holder.setText(R.id.tv_name, data.getName()).setText(R.id.tv_intro, data.getIntro());
        }
    }

    /**
     * Binds a DuoYouGamesBean.Data row, using its image and title instead of icon and name.
     */
    public static class DuoYouGamesItemBinder extends QuickItemBinder<DuoYouGamesBean.Data> {
        @Override
        public int getLayoutId() {
            return R.layout.item_duoyou_game;
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, DuoYouGamesBean.Data data) {
            ImgLoader.displayImg(getContext(), data.getImg(), holder.getView(R.id.img_icon));
            holder.setText(R.id.tv_name, data.getTitle());
        }
    }

    /**
     * Binds a withdrawal record; the money passes through coinToString and gets "元" after it.
     */
    public static class ExchangeHistoryItemBinder extends QuickItemBinder<ExchangeHistoryBean.Data> {
        @Override
        public int getLayoutId() {
            return R.layout.item_exchange_history;
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, ExchangeHistoryBean.Data data) {
            holder.setText(R.id.tv_name, data.getName())
                    .setText(R.id.tv_money, CommonUtils.coinToString(data.getMoney()) + "元");
        }
    }

    /**
     * Any String item in the list is shown as a section title.
     */
    public static class TitleItemBinder extends QuickItemBinder<String> {
        @Override
        public int getLayoutId() {
            return R.layout.item_home_title;
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, String data) {
            holder.setText(R.id.tv_title, data);
        }
    }
}

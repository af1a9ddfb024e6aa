/*
 * Shows the newcomer page as one list of typed rows: game rows, section titles and claim records,
 * told apart by getItemType. Game rows send clicks to the host through OnClickListener with the
 * package, download URL, name and install state.
 */
package cn.jalvirio.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import cn.jalvirio.R;
import cn.jalvirio.base.BaseNewComerBenefitsMultiItemBean;
import cn.jalvirio.bean.NewcomerBenefitsGameInfoBean;
import cn.jalvirio.bean.NewcomerBenefitsReceiveRecordBean;
import cn.jalvirio.utils.CommonUtils;

/**
 * 新人福利：1 可领取、3 我的奖励、5 不可领取的游戏，2/4/6 分组标题，7 领取记录
 */
public class NewComerBenefitsMultiItemAdapter extends BaseMultiItemQuickAdapter<BaseNewComerBenefitsMultiItemBean, BaseViewHolder> {
    /**
     * Supplied by the host to download or open a game.
     */
    private final OnClickListener listener;

    public interface OnClickListener {
        /**
         * Receives the row position plus the data the host needs to download or launch the game.
         */
        void downloadGame(int position, String platformPck, String downloadUrl, String platformName, boolean isInstall);
    }

    public NewComerBenefitsMultiItemAdapter(List<BaseNewComerBenefitsMultiItemBean> data, OnClickListener listener) {
        super(data);
        this.listener = listener;
        // Types 1, 3 and 5 share the game layout, 2, 4 and 6 the title layout, and 7 the record
        // layout.
        addItemType(1, R.layout.item_newcomer_game);
        addItemType(3, R.layout.item_newcomer_game);
        addItemType(5, R.layout.item_newcomer_game);
        addItemType(2, R.layout.item_home_title);
        addItemType(4, R.layout.item_home_title);
        addItemType(6, R.layout.item_home_title);
        addItemType(7, R.layout.item_newcomer_record);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, BaseNewComerBenefitsMultiItemBean item) {
        switch (item.getItemType()) {
            case 1:
            case 3:
            case 5:
                // Every item of type 1, 3 or 5 must be an AllowDetail, or this cast fails.
                NewcomerBenefitsGameInfoBean.AllowDetail game = (NewcomerBenefitsGameInfoBean.AllowDetail) item;
                // A game counts as installed only if it has a package name and the package manager
                // finds a launch intent for it.
                boolean isInstall = !TextUtils.isEmpty(game.getPlatformPck())
                        && getContext().getPackageManager().getLaunchIntentForPackage(game.getPlatformPck()) != null;
                TextView button = holder.getView(R.id.tv_download);
                holder.setText(R.id.tv_name, game.getPlatformName());
                // 不可领取的游戏不能下载
                button.setEnabled(item.getItemType() != 5);
                // Type 5 always shows the forbidden text; otherwise an installed game shows open
                // and others show download.
                button.setText(item.getItemType() == 5 ? R.string.newcomer_forbid : isInstall ? R.string.open_game : R.string.download_game);
                // Install state is taken when the row is bound, so it stays as it was until the
                // row is bound again; the position is read at click time.
                button.setOnClickListener(v -> listener.downloadGame(holder.getLayoutPosition(), game.getPlatformPck(),
                        game.getDownloadUrl(), game.getPlatformName(), isInstall));
                break;
            case 7:
                // Every item of type 7 must be a receive record, or this cast fails.
                NewcomerBenefitsReceiveRecordBean.Data record = (NewcomerBenefitsReceiveRecordBean.Data) item;
                holder.setText(R.id.tv_name, record.getPlatformName())
                        .setText(R.id.tv_reward, "+" + CommonUtils.coinToString(record.getReward()))
                        .setText(R.id.tv_time, record.getCreateTime());
                break;
            default:
                // Type 2 shows the my rewards title, 4 the forbidden games title, and any other
                // type, such as 6, the records title.
                holder.setText(R.id.tv_title, item.getItemType() == 2 ? R.string.newcomer_my_rewards
                        : item.getItemType() == 4 ? R.string.newcomer_forbid_games : R.string.newcomer_records);
                break;
        }
    }
}

/*
 * Opens the quick-earn detail H5 page for one game in the base web-view fragment, with
 * QuickEarnDetailWebPresenter handling activity results. newInstance builds the URL from the
 * user's token and id, the current minute, the game id and its platform type, and stores it in the
 * arguments under "geturl". Results that are not cancelled are forwarded to the presenter.
 */
package cn.jalvirio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.jalvirio.base.BaseBean;
import cn.jalvirio.base.BasePresenter;
import cn.jalvirio.base.BaseView;
import cn.jalvirio.bean.UserBean;
import cn.jalvirio.paras.GlobalInfo;
import cn.jalvirio.presenter.QuickEarnDetailWebPresenter;

import java.util.Calendar;

public class QuickEarnDetailWebFragment extends BaseWebViewFragment implements BaseView {

    private static final String TAG = "QuickEarnDetailWebFragment";

    @Override
    protected BasePresenter<BaseView> createPresenter() {
        // onActivityResult casts presenter back to QuickEarnDetailWebPresenter, so this factory
        // must keep returning that type.
        return new QuickEarnDetailWebPresenter(this, this);
    }

    public static QuickEarnDetailWebFragment newInstance(String gameId, int gamePlatform) {
        QuickEarnDetailWebFragment fragment = new QuickEarnDetailWebFragment();
        Bundle bundle = new Bundle();
        UserBean userBean = GlobalInfo.INSTANCE.getUserBean();
        // Minute count, so v changes once a minute; for example, 180,000 ms gives 3. gameId is
        // appended as given with no encoding, and a null becomes the text "null".
        long minutes = Calendar.getInstance().getTimeInMillis()/60000;
        String geturl= "https://app.example/apph5/kzDetail/index.html?v="
                +minutes+ "&token=" + userBean.getData().getToken()
                + "&tokenId=" + userBean.getData().getId()
                +"&platformKzId=" +gameId+"&platformKzType=" +gamePlatform;
        bundle.putString("geturl", geturl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void registerEvent() {
        // Only calls the base implementation and registers nothing extra.
        super.registerEvent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result except RESULT_CANCELED, custom codes included, reaches the presenter; the
        // result code itself is not passed on.
        if (resultCode != Activity.RESULT_CANCELED) {
            ((QuickEarnDetailWebPresenter) presenter).onActivityResult(requestCode,data);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onErrorCode(BaseBean model) {

    }
}

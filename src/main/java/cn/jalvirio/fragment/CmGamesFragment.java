/*
 * Hosts the CmGameSdk game view in a fragment and sends the SDK's callbacks to the log. initData
 * binds the GameView, inflates it with the host activity, registers this fragment as the click,
 * play-time, ad, account, exit-info and list-ready callback, and subscribes a local broadcast
 * receiver for game state. onDestroy undoes each of these registrations, using the activity field
 * set in initData. None of the callbacks change any state; they only write log lines.
 */
package cn.jalvirio.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jalvirio.R;
import cn.jalvirio.base.BaseFragment;
import cn.jalvirio.base.BasePresenter;
import cn.jalvirio.utils.CommonUtils;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.GameView;
import com.cmcm.cmgame.IAppCallback;
import com.cmcm.cmgame.IGameAccountCallback;
import com.cmcm.cmgame.IGameAdCallback;
import com.cmcm.cmgame.IGameExitInfoCallback;
import com.cmcm.cmgame.IGameListReadyCallback;
import com.cmcm.cmgame.IGamePlayTimeCallback;
import com.orhanobut.logger.Logger;

/**
 * @Description: 自乐游戏
 */
public class CmGamesFragment extends BaseFragment
        implements IAppCallback, IGamePlayTimeCallback, IGameAdCallback, IGameAccountCallback, IGameExitInfoCallback, IGameListReadyCallback {
    private static final String TAG = "CmGamesFragment";
    private Unbinder mUnbinder;
    @BindView(R.id.gameView)
    GameView mGameView;
    /**
     * Cached in initData; both registering and unregistering the receiver look up
     * LocalBroadcastManager through it.
     */
    private Activity activity;
    private BroadcastReceiver mBroadcastReceiver;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; this fragment talks to the SDK directly.
        return null;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_cmgames;
    }


    @Override
    protected void initData() {
        mUnbinder = ButterKnife.bind(this, getLayout());
        activity = getActivity();

        //install view
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CommonUtils.showShortToast("不支持低版本，仅支持android 5.0或以上版本!");
        }
        mGameView.inflate(activity);
        CmGameSdk.setGameClickCallback(this);

        // callback
        CmGameSdk.setGamePlayTimeCallback(this);
        CmGameSdk.setGameAdCallback(this);
        CmGameSdk.setGameAccountCallback(this);
        CmGameSdk.setGameExitInfoCallback(this);
        CmGameSdk.setGameListReadyCallback(this);

        // 游戏状态监听
        registerGameStateReceiver();
    }

    @Override
    protected void initView() {
        hideTitleBar();
        hideDivideLine();
    }

    //------游戏状态监听------

    /**
     * 注册游戏状态监听
     */
    private void registerGameStateReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Extras missing from the intent come back as null for the strings and 0 for
                // game_type and play_time.
                String gameId = intent.getStringExtra("game_id");
                String gameName = intent.getStringExtra("game_name");
                int gameType = intent.getIntExtra("game_type", 0);
                String gameState = intent.getStringExtra("game_state");
                long playTime = intent.getLongExtra("play_time", 0);
                String launchFrom = intent.getStringExtra("launch_from");
                Logger.d(TAG + "GameStateBroadcast::"
                        + "gameId:" + gameId
                        + " gameName:" + gameName
                        + " gameType:" + gameType
                        + " gameState:" + gameState
                        + " playTime：" + playTime
                        + " launchFrom：" + launchFrom);
            }
        };
        // Only intents with the action cmgamesdk_game_state sent through LocalBroadcastManager
        // reach this receiver; global broadcasts do not.
        LocalBroadcastManager.getInstance(activity).registerReceiver(mBroadcastReceiver,
                new IntentFilter("cmgamesdk_game_state"));
    }

    /**
     * 移除游戏状态监听
     */
    private void unregisterGameStateReceiver() {
        // Pairs with registerGameStateReceiver and is called once, from onDestroy.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void gameClickCallback(String gameId, String gameName) {
        // Only logs the name and id; clicks get no custom handling here.
        Logger.d(TAG + gameName + "----" + gameId);


        /**
         * 自定义点击事件，获取游戏id和游戏名字
         * */
    }

    @Override
    public void gamePlayTimeCallback(String gameId, int playTimeInSeconds) {
        Logger.d(TAG + "play game ：" + gameId + "playTimeInSeconds : " + playTimeInSeconds);

        /**
         * 正在玩游戏的id和玩的时间
         **/
    }

    @Override
    public void onGameAdAction(String gameId, int adType, int adAction, String adChannel) {
        Logger.d(TAG + "onGameAdAction gameId: " + gameId + " adType: " + adType + " adAction: " + adAction + " adChannel: " + adChannel);

        /**
         * 广告播放的回调，传入（游戏id，广告类型，广告事件的回调行为，广告对应的channel标识）
         **/
    }

    @Override
    public void onGameAccount(String loginInfo) {
        Logger.d(TAG + "onGameAccount loginInfo: " + loginInfo);

        /**登录回调**/
    }

    @Override
    public void gameExitInfoCallback(String exitInfo) {
        Logger.d(TAG + "gameExitInfoCallback: " + exitInfo);

        /**退出游戏回调**/
    }

    @Override
    public void onGameListReady() {
        /**
         * 游戏列表加载完成后的回调
         **/
        Logger.d(TAG + "onGameListReady");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each setter called in initData has a matching remove here, so the SDK keeps no reference
        // to this fragment after it is destroyed.
        CmGameSdk.removeGameClickCallback();
        CmGameSdk.setMoveView(null);
        CmGameSdk.removeGamePlayTimeCallback();
        CmGameSdk.removeGameAdCallback();
        CmGameSdk.removeGameAccountCallback();
        CmGameSdk.removeGameExitInfoCallback();
        CmGameSdk.removeGameListReadyCallback();
        unregisterGameStateReceiver();
        // Runs last; mUnbinder is set only in initData, so this assumes initData ran before
        // destruction.
        mUnbinder.unbind();
    }


}

// Stand-in for the mini-game SDK's (com.cmcm.cmgame) IGameAccountCallback.
package com.cmcm.cmgame;

public interface IGameAccountCallback {
    void onGameAccount(String loginInfo);
}

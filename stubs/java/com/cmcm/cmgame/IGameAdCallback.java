// Stand-in for the mini-game SDK's (com.cmcm.cmgame) IGameAdCallback.
package com.cmcm.cmgame;

public interface IGameAdCallback {
    void onGameAdAction(String gameId, int adType, int adAction, String adChannel);
}

// Stand-in for the mini-game SDK's (com.cmcm.cmgame) IGameListReadyCallback.
package com.cmcm.cmgame;

public interface IGameListReadyCallback {
    void onGameListReady();
}

// Stand-in for the mini-game SDK's (com.cmcm.cmgame) IGamePlayTimeCallback.
package com.cmcm.cmgame;

public interface IGamePlayTimeCallback {
    void gamePlayTimeCallback(String gameId, int playTimeInSeconds);
}

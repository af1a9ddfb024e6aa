// Stand-in for the mini-game SDK's (com.cmcm.cmgame) IGameExitInfoCallback.
package com.cmcm.cmgame;

public interface IGameExitInfoCallback {
    void gameExitInfoCallback(String exitInfo);
}

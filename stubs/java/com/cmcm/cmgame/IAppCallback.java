// Stand-in for the mini-game SDK's (com.cmcm.cmgame) IAppCallback.
package com.cmcm.cmgame;

public interface IAppCallback {
    void gameClickCallback(String gameId, String gameName);
}

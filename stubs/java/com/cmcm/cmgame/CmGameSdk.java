// Stand-in for the mini-game SDK's (com.cmcm.cmgame) CmGameSdk: keeps the app's callbacks and the floating view
// until they are removed. The game platform itself can't be had, so nothing calls them.
package com.cmcm.cmgame;

import android.view.View;

public final class CmGameSdk {
    private static IAppCallback gameClickCallback;
    private static IGamePlayTimeCallback gamePlayTimeCallback;
    private static IGameAdCallback gameAdCallback;
    private static IGameAccountCallback gameAccountCallback;
    private static IGameExitInfoCallback gameExitInfoCallback;
    private static IGameListReadyCallback gameListReadyCallback;
    private static View moveView;

    public static void setGameClickCallback(IAppCallback callback) {
        gameClickCallback = callback;
    }

    public static void removeGameClickCallback() {
        gameClickCallback = null;
    }

    public static void setGamePlayTimeCallback(IGamePlayTimeCallback callback) {
        gamePlayTimeCallback = callback;
    }

    public static void removeGamePlayTimeCallback() {
        gamePlayTimeCallback = null;
    }

    public static void setGameAdCallback(IGameAdCallback callback) {
        gameAdCallback = callback;
    }

    public static void removeGameAdCallback() {
        gameAdCallback = null;
    }

    public static void setGameAccountCallback(IGameAccountCallback callback) {
        gameAccountCallback = callback;
    }

    public static void removeGameAccountCallback() {
        gameAccountCallback = null;
    }

    public static void setGameExitInfoCallback(IGameExitInfoCallback callback) {
        gameExitInfoCallback = callback;
    }

    public static void removeGameExitInfoCallback() {
        gameExitInfoCallback = null;
    }

    public static void setGameListReadyCallback(IGameListReadyCallback callback) {
        gameListReadyCallback = callback;
    }

    public static void removeGameListReadyCallback() {
        gameListReadyCallback = null;
    }

    public static void setMoveView(View view) {
        moveView = view;
    }
}

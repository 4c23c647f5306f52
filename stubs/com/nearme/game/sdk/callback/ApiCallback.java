/*
 * STAND-IN for OPPO's game-center SDK, which no registry serves: a plain in-process replacement
 * with only the members this app calls. It is not OPPO's code.
 */
package com.nearme.game.sdk.callback;

public interface ApiCallback {
    void onSuccess(String resultMsg);

    void onFailure(String resultMsg, int resultCode);
}

/*
 * STAND-IN for OPPO's game-center SDK, which no registry serves: a plain in-process replacement
 * with only the members this app calls. It is not OPPO's code.
 */
package com.nearme.game.sdk.common.model.biz;

public class ReqUserInfoParam {
    public final String token;
    public final String ssoid;

    public ReqUserInfoParam(String token, String ssoid) {
        this.token = token;
        this.ssoid = ssoid;
    }
}

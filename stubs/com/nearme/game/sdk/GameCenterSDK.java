/*
 * STAND-IN for OPPO's game-center SDK, which no registry serves: a plain in-process replacement
 * with only the members this app calls. It is not OPPO's code. Sign-in has one local player and
 * no UI; billing answers unpaid unless a test's own call to setAnswersPaid says otherwise.
 */
package com.nearme.game.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class GameCenterSDK {
    /** The local player's age as real-name verification has it. */
    private static final int LOCAL_PLAYER_AGE = 18;
    private static final int CODE_NOT_LOGGED_IN = 1010;
    private static final int CODE_UNPAID = 1004;
    private static GameCenterSDK sInstance;

    private final Context context;
    private final String appSecret;
    private boolean privacyAgreed;
    private boolean answersPaid;
    private String token;
    private String ssoid;

    private GameCenterSDK(Context context, String appSecret) {
        this.context = context.getApplicationContext();
        this.appSecret = appSecret;
    }

    public static void initialize(Context context, String appSecret) {
        if (appSecret == null || appSecret.isEmpty()) {
            throw new IllegalArgumentException("GameCenterSDK: no app secret");
        }
        sInstance = new GameCenterSDK(context, appSecret);
    }

    public static GameCenterSDK getInstance() {
        return sInstance;
    }

    public static void afterPrivacyAgreed(Activity activity) {
        if (sInstance == null) {
            throw new IllegalStateException("GameCenterSDK: not initialized");
        }
        sInstance.privacyAgreed = true;
    }

    public String getAppSecret() {
        return appSecret;
    }

    /** For tests only: whether doPay answers paid. */
    public void setAnswersPaid(boolean paid) {
        answersPaid = paid;
    }

    public void doLogin(Activity activity, ApiCallback callback) {
        if (!privacyAgreed) {
            callback.onFailure("privacy agreement not accepted", CODE_NOT_LOGGED_IN);
            return;
        }
        // Here the ssoid is fixed by the package name and app secret, so it is the same on every
        // sign-in, and the mask keeps it non-negative. The real SDK takes it from the signed-in
        // OPPO account instead.
        ssoid = Integer.toString((context.getPackageName() + appSecret).hashCode() & 0x7fffffff);
        token = UUID.randomUUID().toString();
        callback.onSuccess("login ok");
    }

    public void doGetTokenAndSsoid(ApiCallback callback) {
        if (token == null) {
            callback.onFailure("not logged in", CODE_NOT_LOGGED_IN);
            return;
        }
        answer(callback, new String[]{"token", token, "ssoid", ssoid, "channel", "1",
                "adId", UUID.nameUUIDFromBytes(ssoid.getBytes(StandardCharsets.UTF_8)).toString()});
    }

    public void doGetUserInfo(ReqUserInfoParam param, ApiCallback callback) {
        if (token == null || !token.equals(param.token) || !ssoid.equals(param.ssoid)) {
            callback.onFailure("token and ssoid of no session", CODE_NOT_LOGGED_IN);
            return;
        }
        answer(callback, new String[]{"ssoid", ssoid, "userName", "player" + ssoid});
    }

    public void doGetVerifiedInfo(ApiCallback callback) {
        if (token == null) {
            callback.onFailure("not logged in", CODE_NOT_LOGGED_IN);
            return;
        }
        callback.onSuccess(Integer.toString(LOCAL_PLAYER_AGE));
    }

    /**
     * No payment screen opens here: the answer comes at once from setAnswersPaid. The real SDK
     * shows OPPO's checkout instead.
     */
    public void doPay(Activity activity, PayInfo payInfo, ApiCallback callback) {
        if (answersPaid) {
            callback.onSuccess("paid " + payInfo);
        } else {
            callback.onFailure("unpaid " + payInfo.getOrder(), CODE_UNPAID);
        }
    }

    /** Asks the player to confirm: confirming calls exitGame, dismissing calls nothing. */
    public void onExit(Activity activity, final GameExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("退出游戏？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.exitGame();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void doReportUserGameInfoData(ReportUserGameInfoParam param, ApiCallback callback) {
        if (param.roleId == null || param.roleId.isEmpty() || param.roleName == null || param.roleName.isEmpty()) {
            callback.onFailure("role id and name are needed", 1);
            return;
        }
        answer(callback, new String[]{"roleId", param.roleId, "roleName", param.roleName,
                "roleLevel", Integer.toString(param.roleLevel), "realmId", param.realmId, "chapter", param.chapter});
    }

    public void doGetForumUrl(ApiCallback callback) {
        callback.onSuccess("https://gamebbs.localhost/forum?pkg=" + context.getPackageName());
    }

    private static void answer(ApiCallback callback, String[] pairs) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                json.put(pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            callback.onFailure(e.getMessage(), -1);
            return;
        }
        callback.onSuccess(json.toString());
    }
}

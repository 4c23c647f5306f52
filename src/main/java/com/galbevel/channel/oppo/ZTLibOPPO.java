/*
 * Adapts a game center SDK and a push SDK to the IZTLibBase channel interface. Login runs as a
 * chain of callbacks: doLogin, then the token and ssoid lookup, then the verified-age lookup, then
 * account conversion through the game listener. The fields token, ssoid, adId and age carry data
 * from one step to the next, so each step reads what the previous callback wrote. Payment, exit,
 * role reporting and the real-name re-check each wrap one SDK call and report back through
 * sendMessage codes or the log. Push registration is started from init, and its callbacks only
 * write to the log.
 */
package com.galbevel.channel.oppo;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.coloros.mcssdk.PushManager;
import com.coloros.mcssdk.callback.PushAdapter;
import com.coloros.mcssdk.mode.SubscribeResult;
import com.galbevel.channel.base.util.BaseUtil;
import com.galbevel.channel.base.util.GUPChannelBuriedPoint;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;
import com.nearme.game.sdk.common.util.AppUtil;
import com.quadania.mobileappsdk.common.IZTLibBase;
import com.quadania.mobileappsdk.common.IZTListener;
import com.quadania.mobileappsdk.common.ZTMessage;
import com.quadania.mobileappsdk.common.ZTPayInfo;
import com.quadania.mobileappsdk.sdk.ZTConvertSimple;
import com.quadania.mobileappsdk.sdk.ZTSDK;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZTLibOPPO extends IZTLibBase {
    private String tag = "ZTLib_OPPO";
    /**
     * Holds -1 until a verified-age lookup stores a value, and verifyToken leaves "age" out of the
     * login params while it is still -1. A failed lookup stores 0, which is then sent.
     */
    private int age=-1;
    /**
     * Filled from the "adId" field of the token lookup. verifyToken and onGAEvent both read it, so
     * events sent before login carry an empty ad id.
     */
    private String adId="";
    private  String token = "";  //token，转换账户使用的
    /**
     * Set together with token by doGetUserInfo, and sent with it to both account conversion and
     * the real-name re-check.
     */
    private String ssoid = "";

    @Override
    public int getPlatform() {
        // The base class reads this fixed platform number.
        return 37;
    }

    @Override
    public String getAdapter() {
        return "keke2";
    }


    /**
     * quitQuadaNia hands exit to GameCenterSDK.onExit.
     */
    @Override
    public boolean isHasQuitDialog() {
        // The true value here goes with quitQuadaNia below, which lets the SDK's exit flow decide
        // when message 4 is sent.
        return true;
    }

    @Override
    public boolean isHasRealNameAuth() {
        return true;
    }

    @Override
    public void initGASDKChannelBack(String gameId, String appId, boolean debuggable) {
        // The base setup runs first so that mActivity and the listener are ready before init uses
        // them.
        super.initGASDKChannelBack(gameId, appId, debuggable);
        init(gameId, appId, debuggable);
    }

    @Override
    public void initQuadaNia(String gameId, String appId, boolean debuggable, IZTListener listener) {
        Log.d(tag, "initQuadaNia,gameID:" + gameId);
        // Only logs and delegates. SDK setup happens in initGASDKChannelBack, not here.
        super.initQuadaNia(gameId, appId, debuggable, listener);
    }

    /**
     * The order of steps matters. The privacy call comes first, and any exception from it skips
     * both message 8 and push setup, because all three share one try block.
     */
    private void init(String gameId, String appId, boolean debuggable){
        try {
            GameCenterSDK.afterPrivacyAgreed(mActivity);     //协议同意之后调用该方法
            ZTMessage msg = new ZTMessage();
            msg.errcode = 0;
            // Message 8 with errcode 0 tells the caller that channel setup went through. Failures
            // inside init send no message at all.
            sendMessage(8, msg);
            initPush();  //初始化OPPO 推送
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void loginQuadaNia(String gameId, String appId, boolean debuggable) {
        Log.d(tag, "loginQuadaNia");
        super.loginQuadaNia(gameId, appId, debuggable);
        try {
            // With no activity nothing is started and no message 1 is sent, so the caller gets no
            // answer.
            if (mActivity != null) {
                // The SDK login is started on the UI thread, and its callbacks arrive later,
                // outside this try block.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GameCenterSDK.getInstance().doLogin(mActivity, new ApiCallback() {
                            @Override
                            public void onSuccess(String resultMsg) {
                                Log.d(tag, "loginQuadaNia onSuccess");
                                // A successful login gives no account data by itself.
                                // doGetUserInfo fetches it and goes on with the chain.
                                doGetUserInfo();
                            }

                            @Override
                            public void onFailure(String resultMsg, int resultCode) {
                                Log.d(tag, "loginQuadaNia onFailure,resultMsg:" + resultMsg + ",resultCode:" + resultCode);
                                ZTMessage msg = new ZTMessage();
                                // Login failure is reported as message 1 with errcode -1, carrying
                                // the SDK's text as "msg" and its code as "msgcode".
                                msg.errcode = -1;
                                msg.put("msg", resultMsg);
                                msg.put("msgcode", resultCode);
                                sendMessage(1, msg);
                            }
                        });
                    }
                });
            }
        } catch (Exception exception) {
            Log.d(tag, "loginQuadaNia,exception:" + exception.getMessage());
        }

    }

    //获取用户信息
    public void doGetUserInfo() {
        Log.d(tag, "doGetUserInfo");
        try {
            GameCenterSDK.getInstance().doGetTokenAndSsoid(new ApiCallback() {
                @Override
                public void onSuccess(String resultMsg) {
                    Log.d(tag, "doGetUserInfo onSuccess,resultMsg:" + resultMsg);
                    // Defaults to 1 so the age lookup still gets a value when the reply has no
                    // numeric "channel".
                    int channel = 1;
                    try {
                        JSONObject jsonObject = new JSONObject(resultMsg);
                        token = jsonObject.getString("token");
                        ssoid = jsonObject.getString("ssoid");
                        channel = jsonObject.getInt("channel");
                        adId = jsonObject.getString("adId");
                        Log.d(tag, "doGetUserInfo onSuccess,adid : " + adId);
                        // Reached only when all four fields parsed. The profile request it starts
                        // only writes its result to the log and does not hold up the chain.
                        doGetUserInfoByCpClient(token, ssoid);
                    } catch (JSONException exception) {
                        Log.d(tag, "doGetUserInfo onSuccess JSONException:" + exception.getMessage());
                    }
                    // This runs even when the JSON above fails to parse, so login goes on with
                    // whatever fields were set before the failure. For example, if "channel" is
                    // missing, token and ssoid are already updated, but adId keeps its earlier
                    // value and channel stays 1.
                    doGetVerifiedInfo(channel);

                }

                @Override
                public void onFailure(String resultMsg, int resultCode) {
                    Log.d(tag, "doGetUserInfo onFailure,content:" + resultMsg + ",resultCode:" + resultCode);
                    ZTMessage msg = new ZTMessage();
                    msg.errcode = -1;
                    msg.put("msg", resultMsg);
                    msg.put("msgcode", resultCode);
                    // Uses the same message 1 and errcode -1 as a failed doLogin, so callers
                    // cannot tell which step failed.
                    sendMessage(1, msg);
                }
            });
        } catch (Exception ex) {
            Log.d(tag, "doGetUserInfo onFailure exception:" + ex.getMessage());
        }
    }

    /**
     * Sends the stored token and ssoid back to the SDK for the user profile. Both callbacks only
     * log, so the reply has no effect on login.
     */
    private void doGetUserInfoByCpClient(String token, String ssoid) {
        Log.d(tag, "doGetUserInfoByCpClient");

        GameCenterSDK.getInstance().doGetUserInfo(new ReqUserInfoParam(token, ssoid), new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                Log.d(tag, "doGetUserInfoByCpClient onSuccess:" + resultMsg);
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                Log.d(tag, "doGetUserInfoByCpClient onFailure:" + resultMsg + ",resultCode:" + resultCode);
            }
        });

    }

    /**
     * Third step of login. It sets the age field from the SDK and always calls verifyToken
     * afterwards, passing on the channel it was given.
     */
    private void doGetVerifiedInfo(int channel) {
        Log.d(tag, "doGetVerifiedInfo");
        GameCenterSDK.getInstance().doGetVerifiedInfo(new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                Log.d(tag, "doGetVerifiedInfo onSuccess:" + resultMsg);
                try {
                    // A reply of "18" sets age to 18. A non-numeric reply leaves age unchanged, so
                    // on a first login it stays -1 and is left out of the login params.
                    age = Integer.parseInt(resultMsg);
                } catch (Exception e) {
                    Log.d(tag, "doGetVerifiedInfo onSuccess exception:" + e.getMessage());
                }

                verifyToken(channel);
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                Log.d(tag, "doGetVerifiedInfo onFailure:" + resultMsg + ",code:" + resultCode);
                // On failure, age is forced to 0, which differs from -1, so verifyToken does send
                // it.
                age=0;
                verifyToken(channel);

            }
        });
    }


    /**
     * Last step of login. It stores the ad id for other code to read, builds the login params from
     * the fields, and hands them to the game listener for account conversion.
     */
    private void verifyToken(int channel) {
        Log.d(tag, "verifyToken");
        try {
            JSONObject channelData = new JSONObject();
            channelData.put("channel_adid", adId);
            // The ad id is saved as JSON like {"channel_adid":"..."} under this preference file
            // and key. A failure here is only logged and does not stop the conversion.
            SharedPreferences sp = mActivity.getSharedPreferences("_GADC_SDK_PREFRENCE_", Context.MODE_PRIVATE);
            sp.edit().putString("_channelData_", channelData.toString()).apply();
            Log.d(tag, "verifyToken put data:");

        } catch (Throwable throwable) {
            Log.d(tag, "verifyToken put adID exception:" + throwable.getMessage());
        }
        // Passed empty. Nothing here fills in permission states.
        Map<String, Boolean> permissionState = new HashMap();
        Map<String, Object> loginParams = new HashMap();

        loginParams.put("token", token);
        loginParams.put("ssoid", ssoid);
        if(-1!=age){
            loginParams.put("age", age);
        }
        // Conversion success is the only path that fills "entity" and "sign", which realNameAuth
        // later sends back.
        this.mGameListener.convertAccount(mActivity, this, loginParams, permissionState, new ZTConvertSimple() {
            public void onSuccess(ZTSDK ztsdk, IZTLibBase ztLibBase) {
                try {

                    JSONObject data = ztsdk.jsonObject;
                    if (data!=null)
                    {
                        // Both keys must be present. If either is missing, any earlier entity and
                        // sign stay as they were.
                        if (data.has("entity") && data.has("sign")){
                            IZTLibBase.getUserInfo().set("entity",data.getJSONObject("entity").toString());
                            IZTLibBase.getUserInfo().set("sign",data.getString("sign"));
                        }
                    }
                    // Version 4 shows the toolbar after account conversion; other versions do
                    // nothing further here.
                    if (mGameListener.getCurrentVersion() == 4) {
                        toolBarQuadaNia();
                    }
                } catch (Exception exception) {
                    Log.d(tag, "verifyToken,Exception:" + exception.getMessage());
                }
            }
        });
    }

    /**
     * Builds the SDK pay request from the pending ZTPayInfo, points its callback at the server
     * notify URL, and reports the outcome as message 3.
     */
    @Override
    protected void postPayQuadaNia() {
        Log.d(tag, "postPayQuadaNia");
        try {
            ZTPayInfo ztPayInfo = this.getPayInfo();

            // The order id is used for both of the first two arguments, and setOrder below sets it
            // once more.
            final PayInfo payInfo = new PayInfo(ztPayInfo.getOrderId(), ztPayInfo.getOrderId(), ztPayInfo.getAmount());

            payInfo.setOrder(ztPayInfo.getOrderId());

            payInfo.setProductName(ztPayInfo.getProductName());

            // The v4 notify URL is the default, and the v3 key is used only when the game listener
            // reports version 3.
            String notifyBaseUrl = IZTLibBase.getUserInfo().get("config.v4.paynotify.url");
            if (this.mGameListener.getCurrentVersion() == 3)
                notifyBaseUrl = IZTLibBase.getUserInfo().get("config.v3.paynotify.url");

            // The game id is appended as a path segment. For example, base "B" and game id "G"
            // give "B/G".
            String notifyUrl = notifyBaseUrl + "/" + getUserInfo().get("game_id");
            payInfo.setCallbackUrl(notifyUrl);

            Log.d(tag, "postPayQuadaNia,order:" + payInfo.getOrder() + ",name=" + payInfo.getProductName() + ",count=" + payInfo.getAmount()+",url="+notifyUrl);

                GameCenterSDK.getInstance().doPay(mActivity,payInfo, new ApiCallback(){
                            @Override
                            public void onSuccess(String resultMsg){
                                Log.d(tag, "postPayQuadaNia onSuccess:" + resultMsg);

                                ZTMessage msg = new ZTMessage();
                                msg.errcode = 0;
                                // Success sends message 3 with errcode 0.
                                sendMessage(3, msg);
                            }

                            public void onFailure(String content, int errcode) {
                                Log.d(tag, "postPayQuadaNia onFailure,content:" + content+",code:"+errcode);

                                ZTMessage msg = new ZTMessage();
                                // Failure passes the SDK's own error code through as errcode. The
                                // buried-point string for code 1004 and content "cancel" is
                                // "doPayOppo1004|cancel".
                                msg.errcode = errcode;
                                sendMessage(3, msg);
                                GUPChannelBuriedPoint.doPayBuriedPoint("-1","doPayOppo"+errcode+"|"+content);
                            }
                        });
                    }
        catch (Exception exception) {
            // If an exception happens while building the request, no message 3 is sent.
            Log.d(tag, "postPayQuadaNia,exception:" + exception.getMessage());
        }
    }

    @Override
    public void destroyQuadaNia() {
        Log.d(tag, "destroyQuadaNia");
        // Base teardown runs before the process exit call, because the exit may end the process
        // before any later code could run.
        super.destroyQuadaNia();
        AppUtil.exitGameProcess(mActivity);
    }

    @Override
    public void quitQuadaNia() {
        Log.d(tag, "quitQuadaNia");
        try {
            // The SDK shows its own exit flow, and message 4 with errcode 0 is sent only from its
            // exitGame callback.
            GameCenterSDK.getInstance().onExit(mActivity, new GameExitCallback() {
                @Override
                public void exitGame() {
                    ZTMessage msg = new ZTMessage();
                    msg.errcode = 0;
                    sendMessage(4, msg);
                }
            });
        } catch (Exception ex) {
            Log.d(tag, "quitQuadaNia exception:" + ex.getMessage());
        }
    }


    @Override
    public void loginOkQuadaNia(String charId, String charName, String charLevel, String zoneId, String zoneName) {
        // Passing a null param means the chapter falls back to "2" whenever no chapter is already
        // stored.
        loginOkQuadaNia(charId,charName,charLevel,zoneId,zoneName,null);
    }

    @Override
    public void loginOkQuadaNia(String charId, String charName, String charLevel, String zoneId, String zoneName, Map<String, Object> param) {
        Log.d(tag, "loginOkQuadaNia");
        try {
            getUserInfo().set("charid", charId);
            getUserInfo().set("charname", charName);
            getUserInfo().set("charlevel", charLevel);
            getUserInfo().set("zoneId", zoneId);
            getUserInfo().set("zoneName", zoneName);
        } catch (Exception exception) {
            Log.d(tag, "loginOkQuadaNia exception:" + exception.getMessage());
        }
        // The chapter is chosen in order. A stored chapter wins. Otherwise a non-null param
        // supplies its "chapter", or "1" when that is empty. A null param gives "2".
        String chapter=getUserInfo().get("chapter");
        if(TextUtils.isEmpty(chapter)){
            if(param!=null){
                chapter = (String)param.get("chapter");
                if (TextUtils.isEmpty(chapter)) {
                    chapter="1";
                }
            }else{
                chapter="2";
            }
        }
        // An empty level, or the literal text "null", becomes "1" before it is parsed as an int.
        if(TextUtils.isEmpty(charLevel) || "null".equals(charLevel))
            charLevel = "1";
        Map<String, Number> customMsg = new HashMap<String, Number>();
        GameCenterSDK.getInstance().doReportUserGameInfoData(new ReportUserGameInfoParam(charId, charName, Integer.parseInt(charLevel), zoneId, zoneName,chapter,customMsg), new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                Log.d(tag, "loginOkQuadaNia doReportUserGameInfoData onSuccess:"+resultMsg);
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                Log.d(tag, "loginOkQuadaNia doReportUserGameInfoData onFailure:"+resultMsg+",code:"+resultCode);
            }
        });

    }

    /**
     * Reads one manifest meta-data entry as text. Any failure, including a missing key, is
     * swallowed and gives null.
     */
    private String getMetadataByKey(Context context, String key) {
        String value = null;
        ApplicationInfo appInfo;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                // The toString call turns numeric meta-data into text as well, so a numeric key
                // still comes back as a string.
                value = appInfo.metaData.get(key).toString();
            }
        } catch (Exception ignored) {
        }
        return value;
    }

    /**
     * 游戏内论坛
     */
    public static void OpenInnerCommunity(Map<String, String> map) {
        Log.d("ZTLib_OPPO", "OpenInnerCommunity: ");
        try {
            GameCenterSDK.getInstance().doGetForumUrl(new ApiCallback() {
                @Override
                public void onSuccess(String resultMsg) {
                    Log.d("ZTLib_OPPO", "OpenInnerCommunity onSuccess: "+resultMsg);
                }
                @Override
				public void onFailure(String resultMsg, int resultCode) {
                    Log.d("ZTLib_OPPO", "OpenInnerCommunity onFailure: i = "+resultCode+",s = "+resultMsg);
                }
            });
        }catch (Throwable tx){
            Log.d("ZTLib_OPPO", "OpenInnerCommunity: exception "+tx.getMessage());

        }
    }

    //GA事件

    @Override
    public void onGAEvent(String eventId, String appName, String msg, int label, boolean isEventDone) {
        Log.d(tag, "onGAEvent before:" + msg);
        try {
            if ("1010".equals(appName)) {
                JSONObject json = null;
                try {
                    json = new JSONObject(msg);
                    if(adId==null){
                        adId="";
                    }
                    json.put("channel_adid", adId);
                    Log.d(tag, "onGAEvent after：" + json.toString());
                } catch (Throwable throwable) {
                    Log.d(tag, "onGAEvent exception " + throwable.getMessage());
                }
                // If msg is not valid JSON, json stays null and the original text is forwarded, so
                // a bad payload is never dropped.
                super.onGAEvent(eventId, appName, json != null ? json.toString() : msg, label, isEventDone);
            } else {
                super.onGAEvent(eventId, appName,  msg, label, isEventDone);
            }
        } catch (Throwable throwable) {
            Log.d(tag, "onGAEvent Throwable:" + throwable.getMessage());
        }
    }

    @Override
    public void realNameAuth() {
        Log.d(tag, "realNameAuth");
        GameCenterSDK.getInstance().doGetVerifiedInfo(new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                try {
                    Log.d(tag, "realNameAuth onSuccess:" + resultMsg);
                    // This local age hides the field, so the login-time age is not updated here. A
                    // non-numeric reply ends in the catch below and starts no conversion.
                    int age = Integer.parseInt(resultMsg);

                    Map<String, Boolean> permissionState = new HashMap();
                    Map<String, Object> loginParams = new HashMap();
                    loginParams.put("token", token);
                    loginParams.put("ssoid", ssoid);


                    loginParams.put("entity", getUserInfo().get("entity"));
                    loginParams.put("sign", getUserInfo().get("sign"));
                    loginParams.put("age", age);

                    // The success callback only writes to the log. Nothing here reports the
                    // re-check result to the game.
                    BaseUtil.reAuthConvertAccount(mActivity,ZTLibOPPO.this, loginParams, permissionState, new ZTConvertSimple() {
                        @Override
                        public void onSuccess(ZTSDK ztsdk, IZTLibBase ztLibBase) {
                            Log.d(tag, "reAuthConvertAccount onSuccess: real name success");
                        }
                    });
                } catch (Exception e) {
                    Log.d(tag, "realNameAuth onSuccess Exception:" + e.getMessage());
                }
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                Log.d(tag, "realNameAuth onFailure s:" + resultMsg+",code:"+resultCode);
            }
        });
    }

    /**
     * Registers for push only on devices the push SDK supports, using the app key and secret read
     * from manifest meta-data.
     */
    private void initPush() {
        try {
            Log.d(tag,"initPush");
            if (PushManager.isSupportPush(mActivity)) {
                //注册接口
                String app_key=getMetadataByKey(mActivity,"app_key");
                String oppo_appsecret=getMetadataByKey(mActivity,"config_oppo_appsecret");
                // The application context is used here rather than the activity itself.
                PushManager.getInstance().register(mActivity.getApplicationContext(), app_key, oppo_appsecret, new PushAdapter() {

                    @Override
                    public void onRegister(int code, String registerId) {
                        // Code 0 counts as success in every callback here, and each result goes
                        // only to showResult.
                        if (code == 0) {
                            showResult("注册成功", "registerId:" + registerId);
                        } else {
                            showResult("注册失败", "code=" + code + ",msg=" + registerId);
                        }

                    }

                    @Override
                    public void onUnRegister(int code) {
                        if (code == 0) {
                            showResult("注销成功", "code=" + code);
                        } else {
                            showResult("注销失败", "code=" + code);
                        }
                    }

                    @Override
                    public void onGetAliases(int code, List<SubscribeResult> list) {
                        if (code == 0) {
                            showResult("获取别名成功", "code=" + code + ",msg=" + Arrays.toString(list.toArray()));
                        } else {
                            showResult("获取别名失败", "code=" + code);
                        }
                    }

                    @Override
                    public void onSetAliases(int code, List<SubscribeResult> list) {
                        if (code == 0) {
                            showResult("设置别名成功", "code=" + code + ",msg=" + Arrays.toString(list.toArray()));
                        } else {
                            showResult("设置别名失败", "code=" + code);
                        }
                    }

                    @Override
                    public void onUnsetAliases(int code, List<SubscribeResult> list) {
                        if (code == 0) {
                            showResult("取消别名成功", "code=" + code + ",msg=" + Arrays.toString(list.toArray()));
                        } else {
                            showResult("取消别名失败", "code=" + code);
                        }
                    }

                    @Override
                    public void onSetTags(int code, List<SubscribeResult> list) {
                        if (code == 0) {
                            showResult("设置标签成功", "code=" + code + ",msg=" + Arrays.toString(list.toArray()));
                        } else {
                            showResult("设置标签失败", "code=" + code);
                        }
                    }

                    @Override
                    public void onUnsetTags(int code, List<SubscribeResult> list) {
                        if (code == 0) {
                            showResult("取消标签成功", "code=" + code + ",msg=" + Arrays.toString(list.toArray()));
                        } else {
                            showResult("取消标签失败", "code=" + code);
                        }
                    }

                    @Override
                    public void onGetTags(int code, List<SubscribeResult> list) {
                        if (code == 0) {
                            showResult("获取标签成功", "code=" + code + ",msg=" + Arrays.toString(list.toArray()));
                        } else {
                            showResult("获取标签失败", "code=" + code);
                        }
                    }

                    @Override
                    public void onGetPushStatus(int code, int status) {
                        // Only code 0 together with status 0 counts as a normal state. Any other
                        // pair is logged as an error.
                        if (code == 0 && status == 0) {
                            showResult("Push状态正常", "code=" + code + ",status=" + status);
                        } else {
                            showResult("Push状态错误", "code=" + code + ",status=" + status);
                        }
                    }

                    @Override
                    public void onGetNotificationStatus(int code, int status) {
                        if (code == 0 && status == 0) {
                            showResult("通知状态正常", "code=" + code + ",status=" + status);
                        } else {
                            showResult("通知状态错误", "code=" + code + ",status=" + status);
                        }
                    }

                    @Override
                    public void onSetPushTime(int code, String result) {
                       // Logged the same way whatever the code, with no success check.
                       showResult("SetPushTime", "code=" + code + ",result:" + result);
                    }

                });
            }
        }catch (Exception ex){
            // A push setup failure is caught here, so init has already sent message 8 and goes on
            // normally.
            Log.d(tag,"initPush exception "+ex.getMessage());
            ex.printStackTrace();
        }
    }


    /**
     * Writes push callback results to the log under their own tag, separate from this class's tag
     * field.
     */
    public void showResult(String action, String result) {
        Log.i("opposdk", action + "--->" + result);
    }


}

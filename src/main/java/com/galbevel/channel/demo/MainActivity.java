/*
 * Drives the game SDK from a single test screen. onCreate makes the window full screen, then init
 * creates the SDK singleton, initializes it with mListener, and wires each button by looking up
 * its id by name. onClick matches the clicked id against the same names and calls the matching SDK
 * function. Every lifecycle callback is passed on to the SDK after the framework call. Results
 * come back through mListener, which reacts by response id; the third-party login path saves the
 * response JSON in shared prefs so initQQToken can read it back, either at once or 600 ms later.
 */
package com.galbevel.channel.demo;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.quadania.mobileappsdk.common.IZTLibBase;
import com.quadania.mobileappsdk.common.IZTListener;
import com.quadania.mobileappsdk.common.ZTGiantCommonUtils;
import com.quadania.mobileappsdk.common.ZTPayInfo;
import com.quadania.mobileappsdk.common.ZTSharedPrefs;
import com.quadania.mobileappsdk.http.httpservice.ZTHttpService;
import com.quadania.mobileappsdk.notchtools.ZTNotchTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends Activity implements View.OnClickListener {
	private static final String TAG = "MainActivity";

	/**
	 * Looks up a resource id by its name in this app's package; getIdentifier returns 0 when no
	 * resource has that name.
	 */
	private int getResourceId(String type, String id) {
		return getResources().getIdentifier(id, type, getPackageName());
	}
	/**
	 * Bound in init and read only by the community branch of onClick, so they are null until init
	 * has run.
	 */
	CheckBox gasdk_quadania_checkbox_dayvis,gasdk_quadania_checkbox_scansel;
	EditText gasdk_quadania_et_scandays;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//全屏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature must run before setContentView, or the framework throws, so the
		// window setup stays above the layout call.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.giant_activity_main);
		ZTNotchTools.getFullScreenTools().fullScreenDontUseStatus(this);
		init();
	}

	private void init() {
		findViewById(getResourceId("id", "quadania_test_btn_login")).setOnClickListener(this);
		findViewById(getResourceId("id", "quadania_test_btn_pay")).setOnClickListener(this);
		findViewById(getResourceId("id", "quadania_test_btn_quit")).setOnClickListener(this);

		// newInstance must run before any getInstance call. Debug mode is switched on before
		// initQuadaNia so it is already set when init runs.
		IZTLibBase.newInstance(this);

		//调试用
		ZTHttpService.isDebug = true;
		IZTLibBase.getInstance().enableDebugMode();
		// mListener is assigned by a field initializer, so it is already set when init runs from
		// onCreate; every SDK result on this screen arrives through it.
		IZTLibBase.getInstance().initQuadaNia("5242", "GameName",true,mListener);

		View centerView = findViewById(getResourceId("id", "quadania_test_btn_center"));
		centerView.setOnClickListener(this);
		centerView.setEnabled(false);
		// The center and switch buttons start disabled and are enabled only when the SDK reports
		// support, which is asked after initQuadaNia.
		if (IZTLibBase.getInstance().isHasCenterQuadaNia()) {
			centerView.setEnabled(true);
		}

		View switchView = findViewById(getResourceId("id", "quadania_test_btn_switch"));
		switchView.setOnClickListener(this);
		switchView.setEnabled(false);
		if (IZTLibBase.getInstance().isHasSwitchAccountQuadaNia()) {
			switchView.setEnabled(true);
		}

		//广告
		View loadadView = findViewById(getResourceId("id", "quadania_test_btn_loadad"));
		View showadView = findViewById(getResourceId("id", "quadania_test_btn_showad"));
		View communityView = findViewById(getResourceId("id", "quadania_test_btn_community"));
		loadadView.setOnClickListener(this);
		showadView.setOnClickListener(this);
		communityView.setOnClickListener(this);
		findViewById(getResourceId("id", "quadania_test_btn_showad1")).setOnClickListener(this);
		findViewById(getResourceId("id", "quadania_test_btn_adsupport")).setOnClickListener(this);
		findViewById(getResourceId("id", "quadania_test_btn_adswitch")).setOnClickListener(this);

		// The ad buttons are enabled only for platform values 28 and 199, and the community button
		// only for 37; for any other value these calls are skipped and the buttons keep the state
		// the layout gives them.
		int platformType = IZTLibBase.getInstance().getPlatform();
		if(platformType == 28 || platformType == 199){
			loadadView.setEnabled(true);
			showadView.setEnabled(true);
			findViewById(getResourceId("id", "quadania_test_btn_showad1")).setEnabled(true);
			findViewById(getResourceId("id", "quadania_test_btn_adsupport")).setEnabled(true);
			findViewById(getResourceId("id", "quadania_test_btn_adswitch")).setEnabled(true);
		}
		if (platformType == 37) {
			communityView.setEnabled(true);
		}
		findViewById(getResourceId("id", "quadania_test_btn_realname")).setOnClickListener(this);
		gasdk_quadania_checkbox_dayvis = findViewById(getResourceId("id", "gasdk_quadania_checkbox_dayvis"));
		gasdk_quadania_checkbox_scansel = findViewById(getResourceId("id", "gasdk_quadania_checkbox_scansel"));
		gasdk_quadania_et_scandays = findViewById(getResourceId("id", "gasdk_quadania_et_scandays"));

		// Both results go only to the log; passing null gives these functions no parameter map.
		Log.e("push", "init:---------------> " + IZTLibBase.getInstance().callFunction("isSupport", null));
		Log.e("push", "getRegId:---------------> " + IZTLibBase.getInstance().callFunction("getRegId", null));
	}



	@Override
	public void onClick(View v) {
		// Each branch resolves its id by name again, so branches are tested in order and a click
		// costs one lookup per branch passed.
		int i = v.getId();
		//登录
		if (i == getResourceId("id", "quadania_test_btn_login")) {
			IZTLibBase.getInstance().loginQuadaNia("1","ZoneName",false);
		}
		//支付
		else if (i == getResourceId("id", "quadania_test_btn_pay")) {
			// All pay fields are fixed test values, and the extra string is passed through
			// unchanged.
			final ZTPayInfo payInfo = new ZTPayInfo();
			payInfo.setProductId("com.juzi.balls.mogu.110");
			payInfo.setZoneId("1");
			payInfo.setProductName("红领巾");
			payInfo.setMoneyName("红领巾");
			payInfo.setAmount(200);
			payInfo.setCharName("giant");
			payInfo.setExchangeRatio(1);
			payInfo.setExtra("1106315261004218369|1723720992|981|19|99999999|18771");
			IZTLibBase.getInstance().payQuadaNia(payInfo);
		}
		//退出
		else if (i == getResourceId("id", "quadania_test_btn_quit")) {
			// The button does nothing when the SDK reports no quit dialog; the back key calls
			// quitQuadaNia without this check.
			if (IZTLibBase.getInstance().isHasQuitDialog()) {
				IZTLibBase.getInstance().quitQuadaNia();
			}
		}
		//切换账号
		else if (i == getResourceId("id", "quadania_test_btn_switch")) {
			IZTLibBase.getInstance().switchAccountQuadaNia();
		}
		//个人中心
		else if (i == getResourceId("id", "quadania_test_btn_center")) {
			IZTLibBase.getInstance().enterCenterQuadaNia();
		}
		//加载激励视频
		else if (i == getResourceId("id", "quadania_test_btn_loadad")) {
			// Two ad functions are called in this order with no parameters; a pos value is sent
			// only by the show branches.
			IZTLibBase.getInstance().callFunction("loadChannelAd" ,null);
			IZTLibBase.getInstance().callFunction("initGupAd" ,null);
			ZTGiantCommonUtils.ZTLog.d("要去加载广告-----");
		}
		//展示激励视频
		else if (i == getResourceId("id", "quadania_test_btn_showad")) {
			HashMap hashMap = new HashMap();
			hashMap.put("pos" ,"999000000");
			IZTLibBase.getInstance().callFunction("showVideoGupAd" ,hashMap);
			ZTGiantCommonUtils.ZTLog.d("要去展示广告-----");
		}else if(i == getResourceId("id", "quadania_test_btn_showad1")){//插屏
			Map<String,String> hashMap = new HashMap();
			hashMap.put("pos" ,"999000003");
			IZTLibBase.getInstance().callFunction("showInterstitialGupAd" ,hashMap);
		}
		else if(i == getResourceId("id", "quadania_test_btn_adsupport")){//是否支持插屏
			Map<String,String> hashMap = new HashMap();
			// The result of the support check is only logged, and no button state depends on it.
			hashMap.put("adType" ,"2");
			Log.i(TAG, "isInSupportVersionGupAd: "+IZTLibBase.getInstance().callFunction("isInSupportVersionGupAd" ,hashMap));
		}
		else if(i == getResourceId("id", "quadania_test_btn_adswitch")){//个性化推荐
			Map<String,String> hashMap = new HashMap();
			hashMap.put("isOpen" ,"2");
			IZTLibBase.getInstance().callFunction("setPersonalRecommendGupAd" ,hashMap);
		}else if(i == getResourceId("id", "quadania_test_btn_community") ){
			Map<String, String> map = new HashMap<String, String>();
			// expires_select is sent only when the scan checkbox is checked and is absent
			// otherwise, while expires_hide is always sent: 1 when the day checkbox is unchecked,
			// 0 when it is checked.
			if (gasdk_quadania_checkbox_scansel.isChecked()) {
				map.put("expires_select", "1");
			}
			if (!gasdk_quadania_checkbox_dayvis.isChecked()) {
				map.put("expires_hide", "1");
			}else {
				map.put("expires_hide", "0");
			}
			map.put("game_extra", "game_extra123");
			// The day field text is sent as typed with no parsing, so an empty field sends an
			// empty string.
			map.put("expires_day", gasdk_quadania_et_scandays.getText().toString());
			IZTLibBase.getInstance().callFunction("openScanCode" ,map);
		}
		//上报成就
		else if (i == getResourceId("id", "quadania_test_btn_realname")) {
			// The achievement report and the JSON block below do not depend on each other; the
			// JSON is only built and logged.
			Map<String,String> map = new HashMap<>();
			map.put("achievementId","ACH_11"); //成就id
			map.put("achievement_type","1"); //成就类型
			map.put("reach_value","1");//完成到多少步了
			IZTLibBase.getInstance().callFunction("setAchievement",map);

			// Builds an object whose msg field holds a second object serialized to a string, so
			// the log shows msg as escaped JSON text rather than a nested object; any exception
			// from put is caught and printed.
			try {
				JSONObject obj = new JSONObject();
				obj.put("type", "1");
				obj.put("type1", 12.12);
				JSONObject json = new JSONObject();
				json.put("type", "1");
				json.put("type1", 12.12);
				obj.put("msg", json.toString());
				Log.i("json","---"+obj.toString());
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the default handling does not finish the
		// activity; it closes only if the SDK later reports response 4, which finishes it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//返回键
			IZTLibBase.getInstance().quitQuadaNia();
			return true;
		}
		return super.onKeyDown(keyCode,event);
	}
	/**
	 * Each lifecycle override calls super first and then passes the same event on to the SDK
	 * singleton, which must already exist from init.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		IZTLibBase.getInstance().onPauseQuadaNia();
	}
	@Override
	protected void onStop() {
		super.onStop();
		IZTLibBase.getInstance().onStopQuadaNia();
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		IZTLibBase.getInstance().onNewIntentQuadaNia(intent);
	}
	@Override
	protected void onResume() {
		super.onResume();
		IZTLibBase.getInstance().onResumeQuadaNia();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		IZTLibBase.getInstance().destroyQuadaNia();
	}
	@Override
	protected void onStart() {
		super.onStart();
		IZTLibBase.getInstance().onStartQuadaNia();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		IZTLibBase.getInstance().onRestartQuadaNia();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("giant", "MainActivity onActivityResult");
		// Every result this activity receives is handed to the SDK along with its request and
		// result codes.
		IZTLibBase.getInstance().onActivityResultQuadaNia(requestCode, resultCode, data);
	}

	/**
	 * Handles all SDK results by responseId; ids not listed fall to default and are ignored, and
	 * result is checked only for id 3, where 0 is treated as success.
	 */
	private IZTListener mListener = new IZTListener() {
		@Override
		public void onFinished(int responseId, int result, JSONObject jsonObj) {
			Log.d("giant","回调返回："+"what:"+responseId+" errorcode:"+result+" json:"+jsonObj);
			switch (responseId) {
				case 1:{
					//登录结果：上报角色信息
					Map<String, Object> map = new HashMap<String, Object>();
					// The same map, with both timestamps taken from the current time, is passed to
					// all three role calls below.
					map.put("login_ok_create_roletime", System.currentTimeMillis());
					map.put("login_ok_role_uptime", System.currentTimeMillis());
					//游戏角色登陆成功
					IZTLibBase.getInstance().loginOkQuadaNia("123", "roleName", "12", "1", "zone1",map);

					//创建角色
					IZTLibBase.getInstance().createRoleQuadaNia("123", "roleName", "12", "1", "zone1",map);

					//角色等级提升
					IZTLibBase.getInstance().roleLevelUpQuadaNia("123", "roleName", "12", "1", "1",map);
					Toast.makeText(MainActivity.this,jsonObj.toString(), Toast.LENGTH_SHORT).show();
				}
				break;
				case 3:{
					//支付结果
					if (result == 0) {
						Toast.makeText(MainActivity.this, jsonObj.toString()+"支付完成", Toast.LENGTH_SHORT).show();
					}else {
						Log.d("giant", "onFinished: " + responseId);
						Log.d("giant", "onFinished: " + result);
						Log.d("giant", "onFinished: " + jsonObj.toString());
						Toast.makeText(MainActivity.this, jsonObj.toString()+"支付失败", Toast.LENGTH_SHORT).show();
					}
				}
				break;
				case 4:{
					//结束进程
					Log.i(TAG, "onFinished: 111111111111");
					Toast.makeText(MainActivity.this, jsonObj.toString(), Toast.LENGTH_SHORT).show();
					// System.exit(0) ends the whole process right after finish, so the break after
					// this block is never reached.
					finish();
					System.exit(0);
				}
				break;
				case 7:{
					// The return value of isLogined is discarded.
					IZTLibBase.getInstance().isLogined();
				}
				break;
				case 8:{
					//延迟后用保存的QQ信息二次登录
					new Handler().postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							initQQToken();
						}
					}, 600);
				}
				break;
				case 81:{
					//QQ认证二次登录
					try {
						// The JSON is stored before initQQToken runs because that method reads it
						// back from shared prefs under "qq_json", not from jsonObj. Responses
						// whose type is not getThirdInfo are ignored; a missing "type" key throws
						// and is only printed.
						if (jsonObj.getString("type").equals("getThirdInfo")) {
							ZTSharedPrefs.putPair(IZTLibBase.getInstance().getActivity(),"qq_json",jsonObj.toString());
							initQQToken();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
				default:
					break;
			}
		}
	};

	/**
	 * Reads the saved response, takes msg.data, and sends its access_token as sessionToken
	 * together with expires_time and openid, plus type 4 to match the request in qq_connection. An
	 * empty or missing pref does nothing. A missing key throws JSONException, which is printed,
	 * and the session call is skipped. For example, a saved
	 * {"msg":{"data":{"access_token":"t","expires_time":"e","openid":"o"}}} sends sessionToken t,
	 * expires_time e, openid o and type 4.
	 */
	private void initQQToken() {
		try {
			String mQQJson = ZTSharedPrefs.getString(IZTLibBase.getInstance().getActivity(),"qq_json" );
			Log.e(TAG,"initQQToken : " + mQQJson);
			if (!TextUtils.isEmpty(mQQJson)) {
				JSONObject json = new JSONObject(mQQJson);
				HashMap<String ,String> map = new HashMap<>();
				JSONObject resObj	   = json.getJSONObject("msg").getJSONObject("data");
				map.put("sessionToken" ,resObj.getString("access_token"));
				map.put("expires_time" ,resObj.getString("expires_time"));
				map.put("openid" ,resObj.getString("openid"));
				map.put("type" ,"4");
				//SessionToken二次登录
				IZTLibBase.getInstance().callFunction("becomeWithSessionTokenInBackground",map );
			}

		}catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Returns the device's total memory in bytes from ActivityManager.MemoryInfo, as a decimal
	 * string.
	 */
	private String getSystemTotalMemorySize() {
		ActivityManager ami = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		ami.getMemoryInfo(mi);
		return mi.totalMem+"";
	}

	/**
	 * Works like the total-memory helper but returns availMem, the memory currently available, in
	 * bytes.
	 */
	private String getSystemAvailableMemorySize() {
		ActivityManager ami = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		ami.getMemoryInfo(mi);
		return mi.availMem+"";
	}


	/**
	 * Starts the chain that ends in initQQToken: the handler for response 81 expects a response
	 * whose type is getThirdInfo, saves it under qq_json, then reads it back.
	 */
	public void qq_connection(View view) {
		HashMap<String ,String> map = new HashMap<>();
		map.put("type" ,"4");
		IZTLibBase.getInstance().callFunction("getThirdInfo",map );
	}

	public void qq_auth(View view) {
		IZTLibBase.getInstance().callFunction("startAuthManagePage",null );
	}
	/**
	 * Sends one fixed open id, the label and the message as a single JSON string under the key
	 * param; a JSON error is caught and printed, and the call is then skipped.
	 */
	public void qq_addfriend(View view) {
		try {
			JSONObject request =new JSONObject();
			request.put("friend_label" ,"g_张三");
			request.put("add_msg" ,"新朋友");
			JSONArray array = new JSONArray();
			array.put("021DA8A3A3BE4F37BAD9AA60AF24C092");
			request.put("open_id_list", array);
			HashMap<String ,String> map = new HashMap<>();
			map.put("param" ,request.toString());
			IZTLibBase.getInstance().callFunction("startJoinFriend",map );
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

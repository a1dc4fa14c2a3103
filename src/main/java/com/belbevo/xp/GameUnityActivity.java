/*
 * Hosts the Unity game and connects it to GCloud and to the ad and share helpers. A static
 * initializer runs the plugin loaders once, before any instance exists. onCreate stores the
 * activity in the static instance field, registers lifecycle observers and forwards onCreate to
 * GCloudAppLifecycle.Instance. Each later lifecycle callback calls super and then forwards the
 * same event, logging exceptions instead of letting them escape. The public methods are thin entry
 * points that delegate to static helpers, some after unpacking a JSON string, and getVersionName
 * and PermissionReq read the static instance, so they need onCreate to have run.
 */
package com.belbevo.xp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.selvenor.base.SdkInterface;
import com.selvenor.defind.ActionBack;
import com.selvenor.tool.LogTools;
import com.belbevo.xp.douyin.AndroidDouyinShare;
import com.belbevo.xp.rewardad.AndroidRewardAd;
import com.belbevo.xp.weibo.AndroidWeiBoShare;
import com.belbevo.xp.xhs.AndroidXhsShare;
import com.itop.gcloud.msdk.pixui.core.MSDKPlatform;
import com.itop.gcloud.msdk.pixui.core.sensitive.MSDKSensitive;
import com.tencent.feedback.eup.CrashReport;
import com.tencent.gcloud.plugin.GCloudAppLifecycle;
import com.tencent.tauth.Tencent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GameUnityActivity extends MainUnityActivity {
	/**
	 * Request code that GCloudSDKRequestDynamicPermissions passes to
	 * ActivityCompat.requestPermissions; the answer comes back through onRequestPermissionsResult
	 * with this value and is forwarded to the GCloud observers.
	 */
	private final int PermissionRequestCode = 100;
	/**
	 * Assigned only in onCreate and not reset elsewhere, so it holds the most recently created
	 * activity and stays null until the first onCreate; getVersionName and PermissionReq
	 * dereference it.
	 */
	public static Context instance = null;

	static {
		// Runs once when the class is initialized, before any onCreate; loadPluginByReflection
		// catches its own failures, so a missing library is printed and the next entry in the list
		// is still tried.
		loadPluginByReflection("PluginCrosCurl");
		loadPluginByReflection("TDataMaster");

		loadPluginByReflection("GPixUI");
		loadPluginByReflection("GPM");
		loadPluginByReflection("MSDKPIXCore");
		loadPluginByReflection("gcloud");
		loadPluginByReflection("tersafe");
		loadPluginByReflection("tgpa");
		loadPluginByStatic("com.weibo.weibobase");
		loadPluginByStatic("com.meltezo.xhsbase");
		loadPluginByStatic("com.dalrano.douyinbase");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		// Set before gcloudAddLifecycle, so the flag is already in effect when the registered
		// observers receive onCreate.
		MSDKSensitive.setCouldCollectSensitiveInfo(true);
		// Runs after super.onCreate and after instance is assigned, so the observers and any
		// static helper reading instance see this activity.
		gcloudAddLifecycle(savedInstanceState);
	}

	@Override
	protected void onStart() {
		// Every lifecycle override below follows this pattern: super runs first, then the event
		// goes to GCloudAppLifecycle.Instance; if super throws, the forward is skipped, and either
		// exception is logged with LogTools.SendError rather than propagated.
		try {
			super.onStart();
			GCloudAppLifecycle.Instance.onStart();
		}
		catch (Exception e){
			LogTools.SendError("MainUnityActivity onStart Error:"+e.toString(),e);
		}
	}

	@Override
	protected void onRestart() {
		try {
			super.onRestart();
			GCloudAppLifecycle.Instance.onRestart();
		}
		catch (Exception e){
			LogTools.SendError("MainUnityActivity onRestart Error:"+e.toString(),e);
		}
	}

	@Override
	protected void onStop() {
		try {
			super.onStop();
			GCloudAppLifecycle.Instance.onStop();
		}
		catch (Exception e){
			LogTools.SendError("MainUnityActivity onStop Error:"+e.toString(),e);
		}
	}

	@Override
	protected void onPause() {
		try {
		super.onPause();
		GCloudAppLifecycle.Instance.onPause();
		}
		catch (Exception e){
			LogTools.SendError("MainUnityActivity onPause Error:"+e.toString(),e);
		}
	}

	@Override
	protected void onResume() {
		try {
			super.onResume();
			GCloudAppLifecycle.Instance.onResume();
		}
		catch (Exception e){
			LogTools.SendError("MainUnityActivity onResume Error:"+e.toString(),e);
		}
	}

	@Override
	protected void onDestroy() {
		try {
			super.onDestroy();
			GCloudAppLifecycle.Instance.onDestroy();
		}
		catch (Exception e){
			LogTools.SendError("MainUnityActivity onDestroy Error:"+e.toString(),e);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		try {
			super.onNewIntent(intent);
			GCloudAppLifecycle.Instance.onNewIntent(intent);
		}
		catch (Exception e){
			LogTools.SendError("MainUnityActivity onNewIntent Error:"+e.toString(),e);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		try {
			super.onActivityResult(requestCode, resultCode, intent);
			// Codes are forwarded unchanged, so observers receive the same requestCode that the
			// starting call used.
			GCloudAppLifecycle.Instance.onActivityResult(requestCode, resultCode, intent);
		}
		catch (Exception e){
			LogTools.SendError("MainUnityActivity onActivityResult Error:"+e.toString(),e);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String [] permissions, int[] grantResults) {
		try {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			// This also carries the answer for PermissionRequestCode (100) to the GCloud
			// observers.
			GCloudAppLifecycle.Instance.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
		catch (Exception e){
			LogTools.SendError("MainUnityActivity onRequestPermissionsResult Error:"+e.toString(),e);
		}
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	/**
	 * 动态加载依赖
	 */
	protected static void loadPluginByReflection(String classname){
		// Prefers PluginUtils.loadLibrary, looked up by reflection so this class has no
		// compile-time link to it. If lookup or call throws, System.loadLibrary retries the same
		// name, which takes the bare library name without "lib" or ".so"; a library that is not
		// there is printed too, so class loading goes on.
		try {
			Class<?> clsPlugin = Class.forName("com.tencent.gcloud.plugin.PluginUtils");
			Method loadLibrary = clsPlugin.getDeclaredMethod("loadLibrary", String.class);
			loadLibrary.invoke(clsPlugin, classname);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				System.loadLibrary(classname);
			} catch (Exception | UnsatisfiedLinkError e2) {
				e2.printStackTrace();
			}
		}
	}
	/**
	 * Observers are added by class name before the onCreate forward at the end, because only
	 * registered observers receive it; an exception in any step is logged and skips every step
	 * after it, including that forward.
	 */
	protected void gcloudAddLifecycle(Bundle savedInstanceState){
		try{
			GCloudAppLifecycle.Instance.addObserverByName("com.itop.gcloud.msdk.core.lifecycle.PluginMSDKLifecycle");
			GCloudAppLifecycle.Instance.addObserverByName("com.tencent.gcloud.GCloudAppLifecycleListener");
			//tdatamaster
			GCloudAppLifecycle.Instance.addObserverByName("com.tdatamaster.tdm.gcloud.lifecycle.PluginReportLifecycle");
			GCloudSDKRequestDynamicPermissions();

			GCloudAppLifecycle.Instance.onCreate(this,savedInstanceState);
		}catch (Exception e){
			LogTools.SendError("GameUnityActivity gcloudAddLifecycle Error:"+e.toString(),e);
		}

	}
	/**
	 * 添加系统动态权限申请
	 */
	private void GCloudSDKRequestDynamicPermissions() {
		// Permissions to ask for go into this list; RequestPermission drops those already granted,
		// and with an empty list no prompt is shown.
		List<String> permissions = new ArrayList<String>();
		this.RequestPermission(this, permissions, PermissionRequestCode);
	}

	/**
	 * @brief 动态权限申请工具方法
	 * @param activity Activity
	 * @param permissions 待申请列表
	 * @param requestCode 回调接收code值
	 */
	private void RequestPermission(Activity activity, List<String> permissions, int requestCode) {
		// A null activity or list means nothing to request, so the method returns without
		// prompting.
		if (activity == null || permissions == null) {
			return;
		}
		List<String> checkPermissions = new ArrayList<String>();
		// Collects only permissions not yet granted and skips null entries; for CAMERA granted and
		// RECORD_AUDIO denied, only RECORD_AUDIO is requested.
		for (int i = 0; i < permissions.size(); i++) {
			String temp = permissions.get(i);
			if (temp != null && ContextCompat.checkSelfPermission(activity.getApplicationContext(), temp)
					!= PackageManager.PERMISSION_GRANTED) {
				checkPermissions.add(temp);
			}
		}

		// The system dialog is requested only when something is left, and its answer arrives in
		// onRequestPermissionsResult tagged with requestCode.
		if (checkPermissions.size() > 0) {
			ActivityCompat.requestPermissions(
					activity,
					checkPermissions.toArray(new String[checkPermissions.size()]),
					requestCode);
		}
	}

	//获取应用信息
	public void PutVersionName() {


		// getVersionName reads the static instance and returns null when the package lookup fails,
		// so the stored crash-report value depends on onCreate having run.
		CrashReport.putUserData(MSDKPlatform.getActivity().getApplicationContext(),"Android VersionName", getVersionName());

		Tencent.setIsPermissionGranted(true);

	}
	public void PermissionReq(ActionBack callBack){
		try{
			// Callback gets "1" when the permission is already granted or is not defined on this
			// device, or is not both dangerous and defined by a system app: only such a permission
			// is asked for.
			PermissionInfo perInfo = instance.getPackageManager().getPermissionInfo("com.android.permission.GET_INSTALLED_APPS", 0);
			ApplicationInfo applicationInfo = instance.getPackageManager().getApplicationInfo(perInfo.packageName,0);
			// Masking with PROTECTION_MASK_BASE keeps only the base level, so a level that is
			// dangerous plus extra flag bits still matches; FLAG_SYSTEM then requires the defining
			// package to be a system app.
			if (perInfo != null && ((perInfo.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS)
					&&((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0))
			{
				if (ContextCompat.checkSelfPermission(instance, "com.android.permission.GET_INSTALLED_APPS")
						== PackageManager.PERMISSION_GRANTED)
				{
					LogTools.Log("PermissionReq 已获得用户授权，无需额外处理===>1");
					callBack.Callback("1");
				}
				else{
					// In this branch callBack is handed to CheckPermission instead of being called
					// here, so the answer comes from there.
					CheckPermission("com.android.permission.GET_INSTALLED_APPS",callBack);
				}
			}
			else{
				callBack.Callback("1");
			}
		}catch (PackageManager.NameNotFoundException e){
			LogTools.Log("NameNotFoundException PermissionReq===>1");
			callBack.Callback("1");
		}

	}
	/**
	 * Looks up this app's own package through the static instance; a failed lookup is printed and
	 * null is returned.
	 */
	static String getVersionName(){
		PackageManager manager = instance.getPackageManager();
		String versionName=null;
		try{
			PackageInfo info = manager.getPackageInfo(instance.getPackageName(),0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
	/**
	 * key is a JSON string whose "key" field is appended to the k parameter of the encoded URL
	 * inside a deep link; returns "0" once startActivity returns and "1" on any exception, such as
	 * malformed JSON, a missing field, a null context or no app that handles the link.
	 */
	public String JoinQQGroup(String key)
	{
		try
		{
			Context context = SdkInterface.GetContext();
			Intent intent = new Intent();
			JSONObject jsonData = new JSONObject(key);
			String Key = jsonData.getString("key");
			intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + Key));
			context.startActivity(intent);
			return "0";
		}
		catch (Exception e)
		{
			return "1";
		}
	}

	//#region 激励广告
	///初始化激励广告（首次）
	public void InitAd(String key)
	{
		// The ad methods pass key on unchanged to AndroidRewardAd and add no logic of their own;
		// CheckRewardAdEffective returns the helper's String as is.
		AndroidRewardAd.InitAd(key);
	}
	///初始化激励广告（同key首次之后）
	public void InitLoadAd(String key)
	{
		AndroidRewardAd.InitLoadAd(key);
	}
	///播放激励广告
	public void ShowRewardAd(String key)
	{
		AndroidRewardAd.ShowRewardAd(key);
	}
	///是否有效激励广告
	public String CheckRewardAdEffective(String key)
	{
		return AndroidRewardAd.CheckRewardAdEffective(key);
	}
	///删除激励广告实体
	public void DelRewardAdDic(String key)
	{
		AndroidRewardAd.DelRewardAdDic(key);
	}
	///加密用户数据
	///aesKey:{"JsonString":"123","Keys":"123","IvStr":"123"}
	public String EncryptUserData(String aesKey)
	{
		// Starts empty, so a malformed aesKey, a missing field or an exception from
		// encryptUserData all yield an empty string.
		String outCode = "";
		try
		{
			JSONObject aesKeyJsonData = new JSONObject(aesKey);
			// The fields are read in the order JsonString, Keys, IvStr and passed positionally; a
			// missing one throws before encryption begins.
			outCode= AndroidRewardAd.encryptUserData(aesKeyJsonData.getString("JsonString"),aesKeyJsonData.getString("Keys"),aesKeyJsonData.getString("IvStr"));
			return outCode;
		}catch (Exception ex){
			return outCode;
		}

	}
	//#endregion

	//#region 微博
	///通过sso授权
	public void startWeiboAuth(String key)
	{
		// These methods forward key without parsing it, so the expected key format is defined by
		// AndroidWeiBoShare.
		AndroidWeiBoShare.startAuth(key);
	}

	///是否支持
	public String isSupportWB()
	{
		return AndroidWeiBoShare.isSupportWB();
	}

	///是否安装
	public String isWBAppInstalled()
	{
		return AndroidWeiBoShare.isWBAppInstalled();
	}

	///是否支持多图
	public String isWBAppSupportMultipleImage()
	{
		return AndroidWeiBoShare.isWBAppSupportMultipleImage();
	}

	///分享内容
	public void shareToWeiboWithContent(String key)
	{
		AndroidWeiBoShare.shareToWeiboWithContent(key);
	}

	///跳转应用信息
	public void jumpToAppInfo(String key)
	{
		AndroidWeiBoShare.jumpToAppInfo(key);
	}

	///分享链接
	public void shareToWeiboLink(String key)
	{
		AndroidWeiBoShare.shareToWeiboLink(key);
	}
	//#endregion

	//#region 小红书

	///分享内容
	public void shareToXhsWithContent(String key)
	{
		// key goes to AndroidXhsShare unchanged, and the String queries below return its answer as
		// is.
		AndroidXhsShare.shareToXhsWithContent(key);
	}

	///用小红书打开网页
	public void openUrlInXhs(String key)
	{
		AndroidXhsShare.openUrlInXhs(key);
	}

	///获取包名
	public String getXhsPackageName()
	{
		return AndroidXhsShare.getXhsPackageName();
	}

	///是否安装
	public String isXhsInstalled()
	{
		return AndroidXhsShare.isXhsInstalled();
	}

	///是否支持图文分享
	public String isSupportShareNote()
	{
		return AndroidXhsShare.isSupportShareNote();
	}
	//#endregion

	//#region 抖音

	// 是否支持混合分享
	public String isAppSupportMixShare() {

		// These queries return AndroidDouyinShare's String unchanged; isSupportApi is the only one
		// that builds its own answer.
		return AndroidDouyinShare.isAppSupportMixShare();
	}
	// 是否支持分享到发布页
	public String isAppSupportShareToPublish() {
		return AndroidDouyinShare.isAppSupportShareToPublish();
	}
	public String isSupportShareDaily() {
		return AndroidDouyinShare.isSupportShareDaily();
	}
	// 查询版本是否支持指定接口
	public String isSupportApi(String key) {
		try {
			// key must hold integer fields type1 and type2; a true answer maps to "0" and false to
			// "1", and any parse or helper exception is logged and also gives "1".
			JSONObject jsonData = new JSONObject(key);
			boolean res = AndroidDouyinShare.isSupportApi(jsonData.getInt("type1"), jsonData.getInt("type2"));
			if(res)
				return "0";
			else
				return "1";
		}
		catch (Exception ex){
			LogTools.SendLog("isSupportApi Error" + ex);
			return "1";
		}
	}
	public String isShareSupportFileProvider() {
		return AndroidDouyinShare.isShareSupportFileProvider();
	}
	// 查询版本是否支持授权
	public String isAppSupportAuthorization() {
		return AndroidDouyinShare.isAppSupportAuthorization();
	}
	// 查询版本是否支持分享
	public String isAppSupportShare() {
		return AndroidDouyinShare.isAppSupportShare();
	}
	// 是否安装了抖音
	public String isAppInstalled() {
		return AndroidDouyinShare.isAppInstalled();
	}
	// 查询版本是否支持分享到好友
	public String isAppSupportShareToContacts() {
		return AndroidDouyinShare.isAppSupportShareToContacts();
	}
	// 查询版本是否支持拍摄页
	public String isSupportOpenRecordPage() {
		return AndroidDouyinShare.isSupportOpenRecordPage();
	}
	// 查询版本是否支持切换抖音号
	public String isSupportSwitchAccount() {
		return AndroidDouyinShare.isSupportSwitchAccount();
	}
	// 分享内容
	public void shareToDouyinWithContent(String key) {
		// The share and record methods return nothing; they pass key to AndroidDouyinShare as
		// given.
		AndroidDouyinShare.shareToDouyinWithContent(key);
	}
	// 分享到抖音好友
	public void shareToContactsWithContent(String key) {
		AndroidDouyinShare.shareToContactsWithContent(key);
	}
	// 打开拍摄页
	public void openRecordToDouYin(String key) {
		AndroidDouyinShare.openRecordToDouYin(key);
	}
}
//#endregion

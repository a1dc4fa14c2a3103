/*
 * Application base shared by the game's application class. Subclass static initializers call
 * loadPluginByStatic and loadMapCallbackByStatic, which fill SDKApplication's registry and
 * MapCallbackList before onCreate. onCreate stores the instance and runs appInit, which clears the
 * SdkInterface map and starts SDKApplication.appInit with a callback that first sets the ChannelID
 * map data and then runs each listed callback in its own try, so one failure does not stop the
 * rest. Memory, configuration and terminate events go to SDKApplication after super.
 */
package com.belbevo.xp;

import android.content.Context;
import android.content.res.Configuration;

import com.selvenor.activity.SDKApplication;
import com.selvenor.base.SDKAppBase;
import com.selvenor.base.SdkInterface;
import com.selvenor.tool.MapCallback;
import com.tencent.tpshell.TPShellApplication;

import java.util.ArrayList;
import java.util.List;

/**
 *	Application 基础逻辑
 */
public class MainApplication extends TPShellApplication {
	public static Context instance = null;
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		appInit();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		SDKApplication.getInstance().onTerminate();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		SDKApplication.getInstance().onLowMemory();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		SDKApplication.getInstance().onConfigurationChanged(newConfig);
	}


	/**
	 * Static and filled from subclass static blocks, so entries exist before appInit's callback
	 * iterates them.
	 */
	private static List<MapCallback> MapCallbackList = new ArrayList<>();

	/**
	 * 静态加载监听
	 */
	protected static void loadMapCallbackByStatic(MapCallback mapCallback){
		try {
			MapCallbackList.add(mapCallback);
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * 静态加载依赖
	 */
	protected static void loadPluginByStatic(String classname){
		try {
			Class<?> clsPlugin = Class.forName(classname);
			// asSubclass throws ClassCastException for a class that does not extend SDKAppBase;
			// that and ClassNotFoundException are printed and the class is skipped.
			SDKApplication.getInstance().registerApplicationInit(clsPlugin.asSubclass(SDKAppBase.class));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	protected void appInit() {
		SdkInterface.ClearSdkMap();
		SDKApplication.getInstance().appInit(MainApplication.this, new MapCallback() {
			@Override
			public void Callback() {
				GetCfgData();
				if (MapCallbackList != null && MapCallbackList.size() > 0) {
					for (MapCallback mapCallback : MapCallbackList) {
						try {
							mapCallback.Callback();
						} catch (Exception e) {

						}
					}
				}
			}
		});
	}
	private void GetCfgData() {
		SdkInterface.SetSdkMapData("ChannelID");
	}


}

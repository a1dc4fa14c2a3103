/*
 * The static initializer registers one more class and an empty map callback in MainApplication's
 * static lists before MainApplication.onCreate runs.
 */
package com.belbevo.xp;

import com.selvenor.tool.MapCallback;

/**
 *	Application 逻辑
 */
public class GameUnityApplication extends MainApplication {
	static {
		loadPluginByStatic("com.weibo.weiboappbase");
		loadMapCallbackByStatic(new MapCallback() {
			@Override
			public void Callback() {

			}
		});

	}

	@Override
	public void onCreate() {
		super.onCreate();
	}
}

/*
 * Every hook is an empty default, so a module overrides only the callbacks it needs, and the rest
 * do nothing when called.
 */
package com.selvenor.base;

import android.content.Context;
import android.content.res.Configuration;

/**
 * App-level module: SDKApplication creates each registered subclass with its no-arg constructor
 * and hands it the Application's lifecycle.
 */
public abstract class SDKAppBase {

    public void OnCreate(Context context) {
    }

    public void OnTerminate() {
    }

    public void OnLowMemory() {
    }

    public void configurationChanged(Configuration newConfig) {
    }
}

/*
 * Every hook does nothing by default, so a subclass overrides only what it needs; the parameters
 * match the Activity callbacks that SDKUnityActivty forwards.
 */
package com.selvenor.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Activity-level module: SDKUnityActivty creates each registered subclass with its no-arg
 * constructor and hands it the Unity activity's lifecycle.
 */
public abstract class SDKBase {

    public void OnCreate(Context context) {
    }

    public void OnStart() {
    }

    public void OnRestart() {
    }

    public void OnStop() {
    }

    public void OnPause() {
    }

    public void OnResume() {
    }

    public void OnDestroy() {
    }

    public void OnNewIntent(Intent intent) {
    }

    public void OnActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void OnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Asks SdkInterface on every call, so the answer follows whatever activity it holds at that
     * moment.
     */
    public Activity GetCurrentActivity() {
        return SdkInterface.GetActivity();
    }
}

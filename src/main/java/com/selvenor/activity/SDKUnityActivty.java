/*
 * Classes are registered first, then appInit creates the instances and calls OnCreate on each.
 * After that, every on* method forwards its activity callback to those instances in list order.
 * Forwarding reaches only the instances built by the latest appInit, and before any appInit it
 * does nothing.
 */
package com.selvenor.activity;

import android.content.Context;
import android.content.Intent;

import com.selvenor.base.SDKBase;
import com.selvenor.base.SdkInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide registry of SDKBase modules, the activity-level twin of SDKApplication. Each
 * appInit creates every registered class once, for the activity that calls it.
 */
public class SDKUnityActivty {

    private List<Class<?>> classInitList = new ArrayList<Class<?>>();
    private List<SDKBase> unityInitList = new ArrayList<SDKBase>();
    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static SDKUnityActivty instance = new SDKUnityActivty();

    private SDKUnityActivty(){}

    public static SDKUnityActivty getInstance(){
        return instance;
    }

    public void registerUnityActivityInit(Class<?> clazz){
        classInitList.add(clazz);
    }

    public void appInit(Context context) {
        // The list that SdkInterface returns is stored back, so later registrations and later
        // appInit calls start from it.
        classInitList = SdkInterface.removeDuplicateWithOrder(classInitList);
        // Instances from an earlier appInit are dropped without OnDestroy, so only the new set
        // receives later callbacks.
        unityInitList.clear();
        // A class that is not an SDKBase or cannot be created is logged and skipped.
        for (Class<?> classz : classInitList) {
            try {
                SDKBase base = classz.asSubclass(SDKBase.class).newInstance();
                // The instance is listed before OnCreate runs. A runtime exception from OnCreate
                // is not caught and stops the remaining classes.
                unityInitList.add(base);
                base.OnCreate(context);
            } catch (InstantiationException | IllegalAccessException | ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    public void onStart() {
        for (SDKBase base : unityInitList) {
            base.OnStart();
        }
    }

    public void onRestart() {
        for (SDKBase base : unityInitList) {
            base.OnRestart();
        }
    }

    public void onStop() {
        for (SDKBase base : unityInitList) {
            base.OnStop();
        }
    }

    public void onPause() {
        for (SDKBase base : unityInitList) {
            base.OnPause();
        }
    }

    public void onResume() {
        for (SDKBase base : unityInitList) {
            base.OnResume();
        }
    }

    public void onDestroy() {
        for (SDKBase base : unityInitList) {
            base.OnDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        for (SDKBase base : unityInitList) {
            base.OnNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (SDKBase base : unityInitList) {
            base.OnActivityResult(requestCode, resultCode, data);
        }
        // Modules see the result before SdkInterface's own handling runs.
        SdkInterface.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (SDKBase base : unityInitList) {
            base.OnRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}

// Stand-in for GCloud's lifecycle hub (a host service): it creates each observer class named to
// it, when that class is there, and hands every lifecycle call on to them; calls are logged under
// the tag GCloud.
package com.tencent.gcloud.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class GCloudAppLifecycle {

    public static final GCloudAppLifecycle Instance = new GCloudAppLifecycle();

    /** What an observer may take; each call it does not take does nothing. */
    public interface Observer {
        default void onCreate(Activity activity, Bundle savedInstanceState) { }
        default void onStart() { }
        default void onRestart() { }
        default void onResume() { }
        default void onPause() { }
        default void onStop() { }
        default void onDestroy() { }
        default void onNewIntent(Intent intent) { }
        default void onActivityResult(int requestCode, int resultCode, Intent data) { }
        default void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { }
    }

    private static final String TAG = "GCloud";
    private final Map<String, Observer> observers = new LinkedHashMap<>();

    public void addObserverByName(String className) {
        try {
            if (!observers.containsKey(className)) {
                observers.put(className, (Observer) Class.forName(className).newInstance());
            }
            Log.i(TAG, "observer " + className);
        } catch (Exception e) {
            Log.i(TAG, "observer " + className + " not here");
        }
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        Log.i(TAG, "onCreate " + activity.getClass().getSimpleName());
        for (Observer observer : observers.values()) observer.onCreate(activity, savedInstanceState);
    }

    public void onStart() {
        Log.i(TAG, "onStart");
        for (Observer observer : observers.values()) observer.onStart();
    }

    public void onRestart() {
        Log.i(TAG, "onRestart");
        for (Observer observer : observers.values()) observer.onRestart();
    }

    public void onResume() {
        Log.i(TAG, "onResume");
        for (Observer observer : observers.values()) observer.onResume();
    }

    public void onPause() {
        Log.i(TAG, "onPause");
        for (Observer observer : observers.values()) observer.onPause();
    }

    public void onStop() {
        Log.i(TAG, "onStop");
        for (Observer observer : observers.values()) observer.onStop();
    }

    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        for (Observer observer : observers.values()) observer.onDestroy();
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent");
        for (Observer observer : observers.values()) observer.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode);
        for (Observer observer : observers.values()) observer.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode);
        for (Observer observer : observers.values()) observer.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

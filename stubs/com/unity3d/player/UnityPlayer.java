// Stand-in for Unity's player (the game engine host): it keeps the current activity and logs each
// message sent to the game, so that runs can read them. No engine runs here.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

    public static final String TAG = "Unity";

    public static Activity currentActivity;

    /**
     * Unity invokes that object's method; this stub logs.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, gameObject + "|" + method + "|" + message);
    }
}

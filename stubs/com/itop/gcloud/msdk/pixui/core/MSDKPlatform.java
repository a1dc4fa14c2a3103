// Stand-in for MSDK's platform (a sign-in service): its activity is the Unity activity.
package com.itop.gcloud.msdk.pixui.core;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

public class MSDKPlatform {
    public static Activity getActivity() {
        return UnityPlayer.currentActivity;
    }
}

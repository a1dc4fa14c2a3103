// Stand-in for Unity's activity (the game engine host): a plain Activity that becomes
// UnityPlayer.currentActivity when it is created. No engine view is shown.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}

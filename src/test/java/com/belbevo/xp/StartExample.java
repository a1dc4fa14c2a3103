/*
 * Walks the normal startup under Robolectric and asserts nothing. MainAndroidActivity is built
 * from the package's launcher intent. The activity it starts is then taken from the shadow
 * application and built as GameUnityActivity. A few of its calls and the SDK log lines are printed
 * to standard out.
 */
package com.belbevo.xp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start (see README): the app from its launcher, then the game's part in a few calls.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(MainAndroidActivity.class, launch).setup();
        // This is the intent MainAndroidActivity started during setup, so GameUnityActivity is
        // built with whatever extras it carried.
        Intent next = shadowOf(app).getNextStartedActivity();
        GameUnityActivity game = Robolectric.buildActivity(GameUnityActivity.class, next).setup().get();
        // Only log items whose tag exactly matches one of the four names are printed, as a trace
        // of which init paths ran.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.matches("GCloud|MSDK|SDKLog|DouYinOpenSDK")) System.out.println("ran: " + item.tag + " " + item.msg);
        }
        System.out.println("game: GetFreeDiskSpace() = " + game.GetFreeDiskSpace());
        System.out.println("game: isWBAppInstalled() = " + game.isWBAppInstalled());
        // Both isSupportApi and EncryptUserData take JSON strings. The second one nests its
        // payload as an escaped JSON string beside the Keys and IvStr fields.
        System.out.println("game: isSupportApi({\"type1\":2,\"type2\":1}) = " + game.isSupportApi("{\"type1\":2,\"type2\":1}"));
        System.out.println("game: EncryptUserData(...) = "
                + game.EncryptUserData("{\"JsonString\":\"{\\\"uid\\\":1}\",\"Keys\":\"12345678\",\"IvStr\":\"abcdefgh\"}"));
    }
}

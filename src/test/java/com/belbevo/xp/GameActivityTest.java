/*
 * Robolectric tests of the game activity as the game calls it. They cover the launch through the
 * launcher activity, lifecycle fan-out to registered modules and GCloud observers, the permission
 * query, the QQ group link and the JSON-taking bridge calls. Most checks read Android log output
 * by tag, or the strings the activity returns, where "0" and "1" are the answers each test
 * expects. Lifecycle events go into the static list shared with MainUnityActivityTest, which the
 * lifecycle test clears first.
 */
package com.belbevo.xp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Bundle;

import com.permissionlibrary.aspect.PermissionActivity;
import com.selvenor.activity.SDKUnityActivty;
import com.selvenor.defind.ActionBack;
import com.tencent.gcloud.plugin.GCloudAppLifecycle;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    Application app;

    /** A GCloud observer that records what reaches it and fails on pause. */
    public static class RecordingObserver implements GCloudAppLifecycle.Observer {
        @Override public void onCreate(Activity activity, Bundle state) { MainUnityActivityTest.events.add("gcloud:create"); }
        @Override public void onStart() { MainUnityActivityTest.events.add("gcloud:start"); }
        @Override public void onResume() { MainUnityActivityTest.events.add("gcloud:resume"); }
        /**
         * Throwing here lets the lifecycle test check that one failing observer does not stop
         * later callbacks: no gcloud:pause is recorded, yet stop and destroy still arrive.
         */
        @Override public void onPause() { throw new IllegalStateException("observer failed"); }
        @Override public void onStop() { MainUnityActivityTest.events.add("gcloud:stop"); }
        @Override public void onDestroy() { MainUnityActivityTest.events.add("gcloud:destroy"); }
    }

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DouyinTest.freshProcess();
    }

    /**
     * Keeps only the message texts for one tag, in the order they were logged.
     */
    static List<String> log(String tag) {
        List<String> list = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) list.add(item.msg);
        return list;
    }

    /**
     * Drives the activity through create, start and resume, so tests can call its bridge methods
     * on a live instance.
     */
    GameUnityActivity game() {
        return Robolectric.buildActivity(GameUnityActivity.class).setup().get();
    }

    @Test
    public void launcherStartsTheGameActivityWhichLoadsAndRegistersEverything() {
        // The extra lets the test check that the launcher copies the launch intent's extras onto
        // the activity it starts.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).putExtra("from", "push");
        Activity launcher = Robolectric.buildActivity(MainAndroidActivity.class, launch).setup().get();
        // The launcher only forwards: it must finish and start the game activity with the same
        // extra.
        assertTrue(launcher.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(GameUnityActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("push", next.getStringExtra("from"));

        // Starting the game activity from the forwarded intent runs its onCreate. After that its
        // static instance points at it, and the library, observer and SDK registration logs below
        // must exist.
        GameUnityActivity game = Robolectric.buildActivity(GameUnityActivity.class, next).setup().get();
        assertEquals(game, GameUnityActivity.instance);
        List<String> gcloud = log("GCloud");
        for (String lib : new String[]{"PluginCrosCurl", "TDataMaster", "GPixUI", "GPM", "MSDKPIXCore", "gcloud", "tersafe", "tgpa"}) {
            assertTrue(lib, gcloud.contains("loadLibrary " + lib));
        }
        // An observer class that cannot be found is logged this way, and creation still completes.
        assertTrue(gcloud.contains("observer com.tencent.gcloud.GCloudAppLifecycleListener not here"));
        assertTrue(gcloud.contains("onCreate GameUnityActivity"));
        assertTrue(log("MSDK").contains("couldCollectSensitiveInfo=true"));
        List<String> sdk = WeiboTest.sdkLog();
        assertTrue(sdk.contains("douyinbase ==>注册"));
        assertTrue(sdk.contains("xhs ==> onSuccess: 注册成功"));
        assertTrue(log("DouYinOpenSDK").contains("tracker started"));
        assertEquals("1", game.isWBAppInstalled());
    }

    @Test
    public void lifecycleReachesGCloudAndModulesAndFailuresAreLogged() {
        MainUnityActivityTest.events.clear();
        // The module is registered through the SDK singleton before the activity is built, so it
        // is present when onCreate fans out.
        SDKUnityActivty.getInstance().registerUnityActivityInit(MainUnityActivityTest.ProbeModule.class);
        GCloudAppLifecycle.Instance.addObserverByName(RecordingObserver.class.getName());
        ActivityController<GameUnityActivity> controller = Robolectric.buildActivity(GameUnityActivity.class).setup();
        controller.pause().stop().destroy();
        // For each step the module callback comes before the GCloud one. The pause step has only
        // the module entry, because the observer threw.
        assertEquals(List.of("create:true", "gcloud:create", "start", "gcloud:start", "resume", "gcloud:resume",
                "pause", "stop", "gcloud:stop", "destroy", "gcloud:destroy"), MainUnityActivityTest.events);
        // The observer's exception is caught and logged under the MainUnityActivity onPause prefix
        // instead of escaping the pause.
        assertTrue(WeiboTest.sdkLog().contains("MainUnityActivity onPause Error:java.lang.IllegalStateException: observer failed"));
    }

    @Test
    public void putVersionNameReportsTheManifestVersion() {
        game().PutVersionName();
        // PutVersionName must put BuildConfig.VERSION_NAME into the crash reporter's user data.
        assertTrue(log("CrashReport").contains("userData Android VersionName=" + BuildConfig.VERSION_NAME));
        assertTrue(log("Tencent").contains("isPermissionGranted=true"));
    }

    @Test
    public void permissionReqAnswersFromTheDevice() {
        GameUnityActivity game = game();
        List<String> answers = new ArrayList<>();
        ActionBack back = new ActionBack() {
            @Override public void Callback(String content) { answers.add(content); }
            @Override public void JosnCallback(JSONObject jsonObject) { }
        };
        // This first call happens before the permission exists on the device and answers 1.
        game.PermissionReq(back);

        String name = "com.android.permission.GET_INSTALLED_APPS";
        PermissionInfo permission = new PermissionInfo();
        permission.name = name;
        permission.packageName = "com.android.system";
        permission.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
        PackageInfo system = new PackageInfo();
        system.packageName = "com.android.system";
        system.applicationInfo = new ApplicationInfo();
        system.applicationInfo.packageName = "com.android.system";
        system.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(app.getPackageManager()).installPackage(system);
        shadowOf(app.getPackageManager()).addPermissionInfo(permission);
        // With the level set to normal, the second call also answers 1, and the test expects no
        // permission activity for it.
        permission.protectionLevel = PermissionInfo.PROTECTION_NORMAL;
        game.PermissionReq(back);
        // Only at the dangerous level does the third call start the permission activity. Denying
        // there with no rationale set gives 3.
        permission.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
        game.PermissionReq(back);
        Intent ask = shadowOf(game).getNextStartedActivity();
        PermissionActivity asking = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        // The result goes to the permission activity with request code 1000, and the answer
        // reaches the callback given to PermissionReq.
        asking.onRequestPermissionsResult(1000, new String[]{name}, new int[]{PackageManager.PERMISSION_DENIED});

        // Once granted, the fourth call answers 1, giving the order 1, 1, 3, 1.
        shadowOf(app).grantPermissions(name);
        game.PermissionReq(back);
        assertEquals(List.of("1", "1", "3", "1"), answers);
    }

    @Test
    public void joinQQGroupOpensTheGroupLink() {
        GameUnityActivity game = game();
        // A key yields 0 and a view intent for the mqqopensdkapi group URL. A missing key or
        // unparsable JSON yields 1 without throwing.
        assertEquals("0", game.JoinQQGroup("{\"key\":\"abc\"}"));
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));
        assertEquals("1", game.JoinQQGroup("{}"));
        assertEquals("1", game.JoinQQGroup("not json"));
    }

    @Test
    public void gameCallsReachTheBridgesWithTheirJsonRules() throws Exception {
        GameUnityActivity game = game();
        // Without Douyin installed the check answers 1. After installing it, the same type1/type2
        // pair answers 0, and leaving out type2 gives 1 again.
        assertEquals("1", game.isSupportApi("{\"type1\":2,\"type2\":1}"));
        DouyinTest.installDouyin(DouyinTest.DOUYIN, 1);
        assertEquals("0", game.isSupportApi("{\"type1\":2,\"type2\":1}"));
        assertEquals("1", game.isSupportApi("{\"type1\":2}"));
        assertEquals("0", game.isAppInstalled());
        assertEquals("1", game.isXhsInstalled());
        // An unknown placement is not effective, so the answer is 1.
        assertEquals("1", game.CheckRewardAdEffective("none"));
        // The bridge reads JsonString, Keys and IvStr, and its result must equal a direct
        // encryptUserData call. Without IvStr it returns an empty string.
        String sealed = game.EncryptUserData("{\"JsonString\":\"d\",\"Keys\":\"12345678\",\"IvStr\":\"abcdefgh\"}");
        assertEquals(com.belbevo.xp.rewardad.AndroidRewardAd.encryptUserData("d", "12345678", "abcdefgh"), sealed);
        assertEquals("", game.EncryptUserData("{\"JsonString\":\"d\",\"Keys\":\"12345678\"}"));
    }
}

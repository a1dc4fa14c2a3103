/*
 * Robolectric tests of the main Unity activity. They cover lifecycle and result fan-out to
 * registered SDK modules, the lifetime of its MediaStore observer, and the device queries and
 * exits the game calls. ProbeModule appends to the static events list, which GameActivityTest also
 * reads, so each test that checks it clears it first. ExitTrap turns System.exit into an exception
 * so tests can call exiting methods and read the status, and every test removes it in finally.
 */
package com.belbevo.xp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.selvenor.activity.SDKUnityActivty;
import com.selvenor.base.SDKBase;
import com.selvenor.base.SdkInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainUnityActivityTest {

    /**
     * Shared by all tests here and by GameActivityTest, and only emptied by explicit clear calls.
     */
    static final List<String> events = new ArrayList<>();

    public static class ProbeModule extends SDKBase {
        /**
         * Records whether the context passed in is the current activity, so "create:true" proves
         * modules get the live activity.
         */
        @Override public void OnCreate(Context context) { events.add("create:" + (context == GetCurrentActivity())); }
        @Override public void OnStart() { events.add("start"); }
        @Override public void OnResume() { events.add("resume"); }
        @Override public void OnPause() { events.add("pause"); }
        @Override public void OnStop() { events.add("stop"); }
        @Override public void OnDestroy() { events.add("destroy"); }
        @Override public void OnActivityResult(int request, int result, Intent data) { events.add("result:" + request); }
    }

    /** Turns System.exit into an exception and keeps its status. */
    static class ExitTrap extends SecurityManager {
        Integer status;
        /**
         * The status is saved before throwing so the test can read the exit code later. The
         * exception keeps the JVM running.
         */
        @Override public void checkExit(int status) { this.status = status; throw new SecurityException("exit"); }
        /**
         * Left empty so every other check is allowed, including removing this manager again.
         */
        @Override public void checkPermission(Permission perm) { }
    }

    static Application app() { return RuntimeEnvironment.getApplication(); }

    @Test
    public void modulesGetLifecycleAndResultsAndObserverFollowsActivity() {
        events.clear();
        SDKUnityActivty.getInstance().registerUnityActivityInit(ProbeModule.class);
        // Registering the same class twice must still produce a single set of events, as the
        // expected list shows.
        SDKUnityActivty.getInstance().registerUnityActivityInit(ProbeModule.class);
        ActivityController<MainUnityActivity> controller = Robolectric.buildActivity(MainUnityActivity.class).setup();
        MainUnityActivity activity = controller.get();
        // While alive, the activity has exactly one observer on external images, and after destroy
        // it has none.
        assertEquals(1, shadowOf(app().getContentResolver()).getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).size());

        List<String> results = new ArrayList<>();
        // Callbacks are keyed by request code. RESULT_OK is -1, hence "7:-1".
        SdkInterface.SetActivityCallBack(7, (request, result, data) -> results.add(request + ":" + result));
        activity.startActivityForResult(new Intent("x"), 7);
        // The same result reaches the probe module as "result:7", between resume and pause.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertEquals(List.of("7:-1"), results);

        controller.pause().stop().destroy();
        assertEquals(List.of("create:true", "start", "resume", "result:7", "pause", "stop", "destroy"), events);
        assertEquals(0, shadowOf(app().getContentResolver()).getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).size());
    }

    @Test
    public void notchIsZeroWithoutCutout() {
        MainUnityActivity activity = Robolectric.buildActivity(MainUnityActivity.class).setup().get();
        // Robolectric's default display has no cutout, so both notch queries answer 0.
        assertEquals("0", activity.DeviceNotch());
        assertEquals("0", activity.NotchHeight());
    }

    @Test
    public void freeDiskSpaceIsWholeMebibytes() {
        MainUnityActivity activity = Robolectric.buildActivity(MainUnityActivity.class).setup().get();
        // The arguments are block count 10000, free 5000 and available 4769. With Robolectric's
        // 4096-byte blocks, the available space is 19,533,824 bytes, about 18.6 MiB, truncated to
        // 18. Free blocks would give 19, so the result comes from available blocks.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 10000, 5000, 4769);
        assertEquals("18", activity.GetFreeDiskSpace());
    }

    @Test
    public void gameMatrixCarriesTheTwoProperties() {
        MainUnityActivity activity = Robolectric.buildActivity(MainUnityActivity.class).setup().get();
        System.setProperty("javaprop.gamematrix.user_loc", "cn");
        System.setProperty("javaprop.gamematrix.user_ip", "10.0.0.1");
        // The properties are cleared in finally so no later test sees them. Once cleared, the JSON
        // is empty rather than holding null fields.
        try {
            assertEquals("{\"userLoc\":\"cn\",\"userIp\":\"10.0.0.1\"}", activity.GetGameMatrix());
        } finally {
            System.clearProperty("javaprop.gamematrix.user_loc");
            System.clearProperty("javaprop.gamematrix.user_ip");
        }
        assertEquals("{}", activity.GetGameMatrix());
    }

    @Test
    public void installApkViewsTheFileProviderUri() throws Exception {
        MainUnityActivity activity = Robolectric.buildActivity(MainUnityActivity.class).setup().get();
        File apk = new File(app().getFilesDir(), "update.apk");
        apk.createNewFile();
        // Starting owner-only proves that installApk makes the file readable by others before
        // handing it out.
        Files.setPosixFilePermissions(apk.toPath(), PosixFilePermissions.fromString("rw-------"));
        activity.installApk(apk.getPath());
        assertEquals("rw-r--r--", PosixFilePermissions.toString(Files.getPosixFilePermissions(apk.toPath())));
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        Uri uri = intent.getData();
        // The URI must come from the file provider under this authority, with a path ending in the
        // file's path. The read-grant flag lets the receiving app open it.
        assertEquals("com.tencent.fiftyone.yc.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith(apk.getPath()));
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void restartAppLaunchesInNewTaskThenExits() {
        MainUnityActivity activity = Robolectric.buildActivity(MainUnityActivity.class).setup().get();
        ExitTrap trap = new ExitTrap();
        System.setSecurityManager(trap);
        try {
            // The trap's exception may leave restartApp, so it is caught. The launcher intent must
            // already have been started by then.
            activity.restartApp();
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(null);
        }
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainAndroidActivity.class.getName(), intent.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking allows other flags while requiring both new-task and clear-task.
        assertEquals(flags, intent.getFlags() & flags);
        assertEquals(Integer.valueOf(0), trap.status);
    }

    @Test
    public void exitGameFinishesAndExits() {
        MainUnityActivity activity = Robolectric.buildActivity(MainUnityActivity.class).setup().get();
        ExitTrap trap = new ExitTrap();
        System.setSecurityManager(trap);
        try {
            // There is no catch here, so the test passes only if the trap's SecurityException does
            // not escape ExitGame.
            activity.ExitGame();
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue(activity.isFinishing());
        assertEquals(Integer.valueOf(0), trap.status);
    }
}

/*
 * Robolectric tests of the comma-separated permission calls on the main Unity activity, using
 * camera and audio. CheckHasSelfPermissions answers 0 only when every listed permission is
 * granted. CheckPermission asks through the permission activity and reports by callback into the
 * answers list, whose order the last test checks.
 */
package com.belbevo.xp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.permissionlibrary.aspect.PermissionActivity;
import com.selvenor.defind.ActionBack;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {

    static final String CAMERA = Manifest.permission.CAMERA, AUDIO = Manifest.permission.RECORD_AUDIO;
    final List<String> answers = new ArrayList<>();
    final ActionBack back = new ActionBack() {
        @Override public void Callback(String content) { answers.add(content); }
        @Override public void JosnCallback(JSONObject jsonObject) { }
    };

    @Test
    public void checkHasSelfPermissionsIsZeroOnlyWhenAllGranted() {
        MainUnityActivity activity = Robolectric.buildActivity(MainUnityActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        assertEquals("1", activity.CheckHasSelfPermissions(CAMERA + "," + AUDIO));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AUDIO);
        assertEquals("0", activity.CheckHasSelfPermissions(CAMERA + "," + AUDIO));
    }

    /** Asks through the permission activity and answers as the user would. */
    void askAndAnswer(MainUnityActivity activity, int... results) {
        activity.CheckPermission(CAMERA + "," + AUDIO, back);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        PermissionActivity ask = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
        // Checks that the activity asked for both permissions, in the order given.
        String[] asked = shadowOf(ask).getLastRequestedPermission().requestedPermissions;
        assertEquals(List.of(CAMERA, AUDIO), List.of(asked));
        ask.onRequestPermissionsResult(1000, asked, results);
    }

    @Test
    public void checkPermissionAnswersGrantedDeniedOrDeniedForever() {
        MainUnityActivity activity = Robolectric.buildActivity(MainUnityActivity.class).setup().get();
        int granted = PackageManager.PERMISSION_GRANTED, denied = PackageManager.PERMISSION_DENIED;
        askAndAnswer(activity, granted, granted);
        // A denial with a rationale to show answers 2. Turning the rationale off makes the same
        // denial answer 3.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(AUDIO, true);
        askAndAnswer(activity, granted, denied);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(AUDIO, false);
        askAndAnswer(activity, granted, denied);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, AUDIO);
        // Once both are granted, the answer 1 is recorded without any permission result being
        // delivered.
        activity.CheckPermission(CAMERA + "," + AUDIO, back);
        assertEquals(List.of("1", "2", "3", "1"), answers);
    }
}

/*
 * Starts a probe application that registers one module twice, a class that is not a module, and a
 * map callback. It then checks the events recorded: the callback runs first and the module is
 * created once, both seeing ChannelID 10001. Low-memory, terminate and configuration calls follow,
 * forwarded in the order they were made.
 */
package com.belbevo.xp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.res.Configuration;

import com.selvenor.base.SDKAppBase;
import com.selvenor.base.SdkInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationStartTest.ProbeApplication.class)
public class ApplicationStartTest {

    /**
     * Static so the module, built by reflection, can reach it; it outlives a single test, hence
     * the clear in onCreate.
     */
    static final List<String> events = new ArrayList<>();

    public static class ProbeModule extends SDKAppBase {
        @Override public void OnCreate(Context context) {
            events.add("create:" + SdkInterface.GetSdkMap("ChannelID") + ":" + (context == RuntimeEnvironment.getApplication()));
        }
        @Override public void OnLowMemory() { events.add("lowMemory"); }
        @Override public void OnTerminate() { events.add("terminate"); }
        @Override public void configurationChanged(Configuration c) { events.add("configuration"); }
    }

    /** Registers as the game's application does, the same module twice. */
    public static class ProbeApplication extends GameUnityApplication {
        static {
            // Registered in a static block so the names are in place before the application's
            // onCreate runs.
            loadPluginByStatic(ProbeModule.class.getName());
            loadPluginByStatic(ProbeModule.class.getName());
            // String is not an SDKAppBase; the expected events show the start goes on without it.
            loadPluginByStatic("java.lang.String");
            loadMapCallbackByStatic(() -> events.add("callback:" + SdkInterface.GetSdkMap("ChannelID")));
        }
        @Override public void onCreate() {
            // Cleared before super.onCreate so only the events of this start are compared.
            events.clear();
            super.onCreate();
        }
    }

    @Test
    public void appStartsReadsConfigAndDrivesModulesOnce() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MainApplication.instance);
        assertEquals("10001", SdkInterface.GetSdkMap("ChannelID"));

        app.onLowMemory();
        app.onTerminate();
        app.onConfigurationChanged(new Configuration());
        assertEquals(List.of("callback:10001", "create:10001:true", "lowMemory", "terminate", "configuration"), events);
    }
}

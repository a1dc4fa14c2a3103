/*
 * Pins down several RMonitor helpers through their static entry points. It covers
 * PluginConstantsMapper's tables between short names, full names, numeric IDs and mode bits, and
 * how FdLeakConfigHelper combines FdLeakPluginConfig switches with Build.VERSION.SDK_INT and the
 * rmonitor.debug system property. It also covers when AttaSampling starts applying the ratios in
 * the atta config, and that an Atta report ends up in the log. All of this is process-wide state,
 * so reset() puts back the property, RMonitorUtil.app and SDK_INT after each test, while the fd
 * test restores the config switches it changed itself.
 */
package com.tencent.rmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.tencent.rmonitor.base.config.ConfigProxy;
import com.tencent.rmonitor.base.config.data.FdLeakPluginConfig;
import com.tencent.rmonitor.base.config.data.PluginConstantsMapper;
import com.tencent.rmonitor.common.util.RMonitorUtil;
import com.tencent.rmonitor.fd.FdLeakConfigHelper;
import com.tencent.rmonitor.sla.AttaConfig;
import com.tencent.rmonitor.sla.AttaReportProxy;
import com.tencent.rmonitor.sla.AttaSampling;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class RMonitorFragmentsTest {

    @After
    public void reset() {
        System.clearProperty("rmonitor.debug");
        RMonitorUtil.app = null;
        // The fd test lowers SDK_INT to 29 and then 25; this sets it to 35 so the next test
        // inherits neither.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
    }

    @Test
    public void pluginConstantsMapNamesIdsAndModes() {
        assertEquals("resource-traffic", PluginConstantsMapper.getPluginFullName("traffic"));
        assertEquals("memory-fd_leak", PluginConstantsMapper.getPluginFullName("fd_leak"));
        // A name the table does not map comes back unchanged, as sub_memory_quantile and the empty
        // string show.
        assertEquals("sub_memory_quantile", PluginConstantsMapper.getPluginFullName("sub_memory_quantile"));
        assertEquals("", PluginConstantsMapper.getPluginFullName(""));
        assertEquals("fd_leak", PluginConstantsMapper.getPluginName(151));
        // Unknown inputs fail differently by direction: an unknown ID gives null, an unknown name
        // gives ID 0, and a null name gives mode 0.
        assertNull(PluginConstantsMapper.getPluginName(999));
        assertEquals(160, PluginConstantsMapper.getPluginID("traffic"));
        assertEquals(0, PluginConstantsMapper.getPluginID("nope"));
        assertEquals("db", PluginConstantsMapper.getPluginNameByMode(2));
        // Modes are bit flags: fd_leak's is 1 << 20, and mode 12 (4 | 8) expands to the two looper
        // plugins, one per bit.
        assertEquals(1048576, PluginConstantsMapper.getPluginMode("fd_leak"));
        assertEquals(0, PluginConstantsMapper.getPluginMode(null));
        assertEquals(Set.of("looper_metric", "looper_stack"), new HashSet<>(PluginConstantsMapper.pluginListForMode(12)));
        assertNull(PluginConstantsMapper.pluginListForMode(0));
        // Going back, db contributes 2 (mode 2 names db), so io must contribute 1 for the sum of
        // 3, and an unknown name adds nothing; note that mode 0 gives a null list rather than an
        // empty one.
        assertEquals(3, PluginConstantsMapper.modeForPluginList(List.of("db", "io", "unknown")));
        assertEquals(0, PluginConstantsMapper.modeForPluginList(null));
    }

    @Test
    public void fdLeakConfigFollowsConfigVersionAndDebugMode() {
        // The helper's checks read this same object, so the field writes below change their
        // answers; the first five asserts show the defaults.
        FdLeakPluginConfig config = FdLeakConfigHelper.getFdLeakConfig();
        assertTrue(FdLeakConfigHelper.isHprofStripEnabled());
        assertTrue(FdLeakConfigHelper.isFdHookEnabled());
        assertTrue(FdLeakConfigHelper.useFdTrackFeature());
        assertEquals(1000, FdLeakConfigHelper.getFdThreshold());
        assertFalse(FdLeakConfigHelper.checkLeakInNative());

        // hprofStripSwitch 2 turns hprof stripping off; fdMonitorSwitch 3 keeps the fd hook on at
        // SDK 29 but without fd tracking, and turns the hook off at SDK 25.
        config.hprofStripSwitch = 2;
        config.fdMonitorSwitch = 3;
        assertFalse(FdLeakConfigHelper.isHprofStripEnabled());
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        assertTrue(FdLeakConfigHelper.isFdHookEnabled());
        assertFalse(FdLeakConfigHelper.useFdTrackFeature());
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        assertFalse(FdLeakConfigHelper.isFdHookEnabled());

        // With rmonitor.debug set, the hook, fd tracking and the native leak check all read true
        // even at SDK 25 with switch 3, and the fd threshold drops from 1000 to 400.
        System.setProperty("rmonitor.debug", "true");
        assertTrue(FdLeakConfigHelper.isFdHookEnabled());
        assertTrue(FdLeakConfigHelper.useFdTrackFeature());
        assertTrue(FdLeakConfigHelper.checkLeakInNative());
        assertEquals(400, FdLeakConfigHelper.getFdThreshold());
        // Both switches are set back to 1 here because reset() leaves the shared config alone.
        config.hprofStripSwitch = 1;
        config.fdMonitorSwitch = 1;

        // The base dir is null until RMonitorUtil.app is set, then sits under the app's files dir
        // at Tencent/RMonitor/fd_leak.
        assertNull(FdLeakConfigHelper.getBaseDir());
        RMonitorUtil.app = RuntimeEnvironment.getApplication();
        assertEquals(new File(RMonitorUtil.app.getFilesDir(), "Tencent/RMonitor/fd_leak"), FdLeakConfigHelper.getBaseDir());
    }

    @Test
    public void attaSamplingReadsItsConfigOnceBaseInfoIsReady() {
        AttaConfig remote = (AttaConfig) ConfigProxy.INSTANCE.getConfig().getConfig("atta");
        remote.sampleRatios.put("always", 1.0);
        remote.sampleRatios.put("never", 0.0);
        // Before RMonitorUtil.app is set, sampling misses even at ratio 1.0; once it is set, the
        // ratios decide.
        assertFalse(AttaSampling.getInstance().hitSampling("always"));
        RMonitorUtil.app = RuntimeEnvironment.getApplication();
        // Twenty rounds show that 1.0 hits and 0.0 misses on every call, not just once.
        for (int i = 0; i < 20; i++) {
            assertTrue(AttaSampling.getInstance().hitSampling("always"));
            assertFalse(AttaSampling.getInstance().hitSampling("never"));
        }
    }

    @Test
    public void attaReportReachesTheImplementation() {
        AttaReportProxy.getInstance().reportAttaEvent("launch", 1, 2, 30);
        // ShadowLog keeps android.util.Log output, so this message shows the event reached the
        // implementation with its name and all three numbers in order.
        assertEquals("Atta launch 1 2 30", ShadowLog.getLogsForTag("RMonitor").get(0).msg);
    }
}

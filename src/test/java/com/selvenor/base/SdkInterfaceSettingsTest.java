/*
 * Checks the order in which SdkInterface fills its settings map. SetSdkMapData keeps a value found
 * ahead of the manifest: ChannelID reads 10001, not the manifest's from-manifest. Otherwise it
 * takes SdkManifest's value, and if neither has the key it stores an empty string. AddSdkMap on a
 * key that is already set leaves it unchanged.
 */
package com.selvenor.base;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class SdkInterfaceSettingsTest {

    @After
    public void dropManifest() {
        // SdkManifest is static, so without this a test's manifest would still be read by later
        // tests.
        SdkInterface.SdkManifest = null;
    }

    @Test
    public void configFirstManifestSecondFirstValueWinsMissingIsEmpty() {
        Properties manifest = new Properties();
        manifest.setProperty("ChannelID", "from-manifest");
        manifest.setProperty("OnlyInManifest", "m");
        SdkInterface.SdkManifest = manifest;
        SdkInterface.ClearSdkMap();

        SdkInterface.SetSdkMapData("ChannelID");
        SdkInterface.SetSdkMapData("OnlyInManifest");
        SdkInterface.SetSdkMapData("Missing");
        assertEquals("10001", SdkInterface.GetSdkMap("ChannelID"));
        assertEquals("m", SdkInterface.GetSdkMap("OnlyInManifest"));
        assertEquals("", SdkInterface.GetSdkMap("Missing"));

        SdkInterface.AddSdkMap("ChannelID", "later");
        assertEquals("10001", SdkInterface.GetSdkMap("ChannelID"));
    }
}

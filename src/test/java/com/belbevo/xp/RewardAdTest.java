/*
 * Robolectric tests of AndroidRewardAd, the reward ad bridge that reports to Unity. Each test
 * starts with a live main activity and an InitAd call that empties the ad cache. Load requests are
 * then logged under TangramAD, and status messages are drained by adMessages after the main looper
 * runs. Statuses read as number/slot/placement: a load reports 0 then 1, a show 2 to 7, and an
 * error 9. The slot alternates between 1 and 2 as each shown ad is replaced by the next.
 */
package com.belbevo.xp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.belbevo.xp.rewardad.AndroidRewardAd;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

@RunWith(RobolectricTestRunner.class)
public class RewardAdTest {

    @Before
    public void start() {
        Robolectric.buildActivity(MainUnityActivity.class).setup();
        AndroidRewardAd.InitAd("{}");
    }

    /** Unity's ad statuses since the last call, as "status/TypeCache" plus the JSON. */
    static List<JSONObject> adMessages() throws Exception {
        // Pending main-looper work must run first, or the queued statuses would not have reached
        // Unity yet.
        shadowOf(Looper.getMainLooper()).idle();
        List<JSONObject> list = new ArrayList<>();
        for (String message : Unity.messages()) {
            // The limit of 3 keeps any bar inside the JSON within the third part.
            JSONObject json = new JSONObject(message.split("\\|", 3)[2]);
            assertEquals("SDKRewardAdServer", json.getString("CustomScript"));
            assertEquals("OnAdsRewardCallBack", json.getString("EventFuncName"));
            list.add(json);
        }
        // Clearing the log means the next call, and loads(), see only newer entries.
        ShadowLog.clear();
        return list;
    }

    static List<String> statuses(List<JSONObject> messages) throws Exception {
        List<String> list = new ArrayList<>();
        for (JSONObject m : messages) list.add(m.getInt("AdStatusEnum") + "/" + m.getInt("TypeCache") + "/" + m.getString("PlacementId"));
        return list;
    }

    static List<String> loads() {
        List<String> list = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TangramAD")) list.add(item.msg);
        return list;
    }

    @Test
    public void initAdClearsTheCacheAndAppliesSettings() throws Exception {
        // A load fills p1 first, so the later InitAd can be shown to empty the cache.
        AndroidRewardAd.InitLoadAd("{\"AppId\":\"a\",\"PlacementId\":\"p1\"}");
        adMessages();
        assertEquals("0", AndroidRewardAd.CheckRewardAdEffective("p1"));
        AndroidRewardAd.InitAd("{\"channel\":7}");
        assertEquals("1", AndroidRewardAd.CheckRewardAdEffective("p1"));
        // InitAd also applies settings from its JSON, logged as setting channel=7.
        assertTrue(loads().contains("setting channel=7"));
    }

    @Test
    public void loadReportsLoadAndCacheWithTheParamsAndRefreshes() throws Exception {
        // These fields arrive as strings: exp_id is split on the bar, while dictionary and
        // s2sEtInfo are parsed as JSON.
        AndroidRewardAd.InitLoadAd("{\"AppId\":\"a\",\"PlacementId\":\"p1\",\"loginType\":\"1\",\"exp_id\":\"x|y\","
                + "\"dictionary\":\"{\\\"k\\\":1}\",\"s2sEtInfo\":\"{\\\"s\\\":[1]}\"}");
        String load = loads().get(0);
        assertTrue(load.startsWith("load a/p1 "));
        JSONObject params = new JSONObject(load.substring("load a/p1 ".length()));
        // loginType 1 maps to WeiXin, 2 to QQ, and anything else, such as 9, to Unknow.
        assertEquals("WeiXin", params.getString("loginType"));
        assertEquals("[\"x\",\"y\"]", params.getJSONArray("experimentId").toString());
        assertEquals("1", params.getJSONObject("passThroughInfo").getString("k"));
        // The array [1] comes back as an object keyed by index, so s.0 is read as the string "1".
        assertEquals("1", params.getJSONObject("s2sExtInfo").getJSONObject("s").getString("0"));
        assertEquals(List.of("0/1/p1", "1/1/p1"), statuses(adMessages()));

        AndroidRewardAd.InitLoadAd("{\"AppId\":\"a\",\"PlacementId\":\"p1\"}");
        // A second load of the same placement goes into slot 2.
        assertEquals(List.of("0/2/p1", "1/2/p1"), statuses(adMessages()));
        AndroidRewardAd.InitLoadAd("{\"AppId\":\"a\",\"PlacementId\":\"p2\",\"loginType\":\"2\"}");
        AndroidRewardAd.InitLoadAd("{\"AppId\":\"a\",\"PlacementId\":\"p3\",\"loginType\":\"9\"}");
        // Index 0 is the p2 load, because adMessages cleared the log after the earlier loads.
        assertTrue(loads().get(0).contains("\"loginType\":\"QQ\""));
        assertTrue(loads().get(1).contains("\"loginType\":\"Unknow\""));
    }

    @Test
    public void effectiveOnlyWhenLoadedUnshownAndBeforeExpiry() throws Exception {
        assertEquals("1", AndroidRewardAd.CheckRewardAdEffective("unknown"));
        AndroidRewardAd.InitLoadAd("{\"AppId\":\"a\",\"PlacementId\":\"p1\"}");
        adMessages();
        assertEquals("0", AndroidRewardAd.CheckRewardAdEffective("p1"));
        // Thirty minutes less one second after loading, the ad is already no longer effective.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(30).minusMillis(1000));
        assertEquals("1", AndroidRewardAd.CheckRewardAdEffective("p1"));
    }

    @Test
    public void showPlaysTheAdCachesTheNextAndClearsThePlayedOne() throws Exception {
        AndroidRewardAd.InitLoadAd("{\"AppId\":\"a\",\"PlacementId\":\"p1\"}");
        adMessages();
        AndroidRewardAd.ShowRewardAd("p1");
        List<JSONObject> messages = adMessages();
        // Play is status 3 at index 2 and reward is status 5 at index 3. After 7 the next ad loads
        // into slot 2, so p1 stays effective.
        assertEquals(List.of("2/1/p1", "4/1/p1", "3/1/p1", "5/1/p1", "6/1/p1", "7/1/p1", "0/2/p1", "1/2/p1"), statuses(messages));
        JSONObject play = messages.get(2), reward = messages.get(3);
        assertTrue(play.getString("AdId").startsWith("p1-"));
        assertEquals(0, play.getInt("ECPM"));
        assertEquals("", play.getString("ECPMLevel"));
        assertEquals(false, reward.getBoolean("IsValidatedSuccess"));
        assertEquals(play.getString("AdId"), reward.getString("SecId"));
        assertEquals(0, reward.getInt("ErrorCode"));
        assertEquals(0, reward.getInt("MaxGradientLevel"));
        assertEquals("0", AndroidRewardAd.CheckRewardAdEffective("p1"));
        AndroidRewardAd.ShowRewardAd("p1");
        // The second show plays slot 2, and after its closing status 7 the refill goes back to
        // slot 1.
        assertEquals(List.of("7/2/p1", "0/1/p1"), statuses(adMessages()).subList(5, 7));
    }

    @Test
    public void loadErrorsReachUnityAndRetryThreeTimes() throws Exception {
        // An empty AppId is reported as error 4001 and retried. Idling four times lets each retry
        // run, giving one load plus three retries.
        AndroidRewardAd.InitLoadAd("{\"AppId\":\"\",\"PlacementId\":\"p9\"}");
        for (int i = 0; i < 4; i++) shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, loads().size());
        List<JSONObject> messages = adMessages();
        assertEquals(List.of("9/1/p9", "9/1/p9", "9/1/p9", "9/1/p9"), statuses(messages));
        assertEquals(4001, messages.get(0).getInt("ErrorCode"));
        assertEquals(0, messages.get(0).getInt("SubErrorCode"));
        assertEquals("app id or placement id is empty", messages.get(0).getString("ErrorMsg"));
    }

    @Test
    public void deletedAdIsNeitherEffectiveNorShown() throws Exception {
        AndroidRewardAd.InitLoadAd("{\"AppId\":\"a\",\"PlacementId\":\"p1\"}");
        adMessages();
        AndroidRewardAd.DelRewardAdDic("p1");
        // Deleting drops the entry, so it is no longer effective and showing it sends nothing.
        assertEquals("1", AndroidRewardAd.CheckRewardAdEffective("p1"));
        AndroidRewardAd.ShowRewardAd("p1");
        assertEquals(List.of(), adMessages());
    }

    @Test
    public void encryptUserDataIsVersionByteAndDesCbc() throws Exception {
        String text = AndroidRewardAd.encryptUserData("{\"uid\":1}", "12345678", "abcdefgh");
        byte[] bytes = Base64.decode(text, Base64.NO_WRAP);
        // The output is a version byte 1 followed by DES/CBC ciphertext, Base64 without line
        // wraps. The decryption below checks the rest with the same key and IV.
        assertEquals(1, bytes[0]);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec("12345678".getBytes())),
                new IvParameterSpec("abcdefgh".getBytes()));
        assertArrayEquals("{\"uid\":1}".getBytes(), cipher.doFinal(Arrays.copyOfRange(bytes, 1, bytes.length)));
        // Empty input gives null, not an empty string.
        assertNull(AndroidRewardAd.encryptUserData("", "12345678", "abcdefgh"));
    }
}

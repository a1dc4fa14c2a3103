/*
 * Exercises the ad SDK's dynamic landing page and its splash metric reporter, checking results
 * through log output. page() builds a DynamicLandingPageView whose params point at the shared
 * container, title bar and a host callback. host records the page callbacks in order, and js
 * records each answer to invoke. engine() takes the listener from the XJPageView the newest page
 * added, so tests can fire engine events directly. Stat records are read from the StatTracer tag
 * as an id followed by JSON.
 */
package com.qq.e.comm.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.plugin.base.ad.landingpage.DynamicLandingPageView;
import com.qq.e.comm.plugin.base.ad.landingpage.LandingPageCallback;
import com.qq.e.comm.plugin.base.ad.landingpage.LandingPageParams;
import com.qq.e.comm.plugin.base.ad.landingpage.view.widget.TitleBar;
import com.qq.e.comm.plugin.base.ad.model.AdItem;
import com.qq.e.comm.plugin.base.ad.model.DynamicPageInfo;
import com.qq.e.comm.plugin.tangramsplash.report.SplashMetricReporter;
import com.tencent.ams.dsdk.event.DKMethodHandler;
import com.tencent.ams.dynamicwidget.DWEventCenter;
import com.tencent.ams.dynamicwidget.xjpage.XJPageTemplateManager;
import com.tencent.ams.dynamicwidget.xjpage.XJPageView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdSdkFragmentsTest {

    Activity activity;
    FrameLayout container;
    TitleBar titleBar;
    /**
     * host gets "ready" or "downgrade" from every page built in a test, in order.
     */
    final List<String> host = new ArrayList<>();
    final List<String> js = new ArrayList<>();
    final DKMethodHandler.Callback jsCallback = new DKMethodHandler.Callback() {
        @Override public void onResult(Object result) { js.add("ok " + result); }
        @Override public void onFailure(int errorCode, String errorMsg) { js.add("fail " + errorCode); }
    };

    @Before
    public void start() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        titleBar = new TitleBar(activity);
        // Only template t1 is registered, so any other template id counts as missing.
        XJPageTemplateManager.INSTANCE.put("t1");
    }

    static List<String> log(String tag) {
        List<String> list = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) list.add(item.msg);
        return list;
    }

    DynamicLandingPageView page(String placementId, String templateId) {
        LandingPageParams params = new LandingPageParams();
        params.activity = activity;
        params.placementId = placementId;
        params.adItem = new AdItem("cl1", new JSONObject(), new DynamicPageInfo(templateId));
        params.container = container;
        params.titleBar = titleBar;
        params.reportClickEnabled = true;
        params.clickInfo = new JSONObject();
        params.traceId = "tr";
        params.pageCallback = new LandingPageCallback() {
            @Override public void onContentReady(ViewGroup c) { host.add("ready"); }
            @Override public void onDowngrade() { host.add("downgrade"); }
        };
        DynamicLandingPageView view = new DynamicLandingPageView(params);
        view.init();
        return view;
    }

    DWEventCenter.EventListener engine() {
        // The newest page's view is the last child, so events go to the page built most recently.
        return ((XJPageView) container.getChildAt(container.getChildCount() - 1)).listener;
    }

    /** The downgrade records: error_code and subErrorCode of each 4003009. */
    static List<String> downgrades() throws Exception {
        List<String> list = new ArrayList<>();
        for (String line : log("StatTracer")) {
            if (line.startsWith("4003009 ")) {
                // Each line is the id, a space, then JSON, so substring(8) skips the seven-digit
                // id and the space.
                JSONObject record = new JSONObject(line.substring(8));
                // For example, error_code -20 with subErrorCode 5 gives "-20/5", and a record
                // without subErrorCode gives just "-14".
                list.add(record.getInt("error_code") + (record.has("subErrorCode") ? "/" + record.getInt("subErrorCode") : ""));
            }
        }
        return list;
    }

    @Test
    public void splashMetricsCarryIdValueAndDimensionsInOrder() {
        // Each line is "id value [dimensions]". A count of 5 logs 5.0, while the Default variants
        // log 1.0, and a false start flag gives coldStart. Downgrade mode 1 maps to slide, 2 to
        // shake and 0 to unknown. An error event uses id 20008.
        SplashMetricReporter.reportBundleVersion(7, "p", 5, true, "1.2");
        SplashMetricReporter.reportBundleVersionDefault(7, "p", false, "1.2");
        SplashMetricReporter.reportError("p", true, "boom", "1.2");
        SplashMetricReporter.reportSplashTypeDefault(8, "p", true, false, "1.2");
        SplashMetricReporter.reportDowngradeMode(9, "p", 3, true, 1, "1.2");
        SplashMetricReporter.reportDowngradeModeDefault(9, "p", true, 2, "1.2");
        SplashMetricReporter.reportDowngradeMode(9, "p", 3, true, 0, "1.2");
        SplashMetricReporter.reportAdSkipType(10, "p", true, true, "1.2");
        // A null error text logs no metric line; the GDTLogger exception below comes instead.
        SplashMetricReporter.reportError("p", true, null, "1.2");
        assertEquals(List.of(
                "7 5.0 [posId=p, startMode=hotStart, jsBundleVersion=1.2]",
                "7 1.0 [posId=p, startMode=coldStart, jsBundleVersion=1.2]",
                "20008 1.0 [posId=p, startMode=hotStart, error=boom, jsBundleVersion=1.2]",
                "8 1.0 [posId=p, startMode=hotStart, splashType=img, jsBundleVersion=1.2]",
                "9 3.0 [posId=p, startMode=hotStart, downgradeMode=slide, jsBundleVersion=1.2]",
                "9 1.0 [posId=p, startMode=hotStart, downgradeMode=shake, jsBundleVersion=1.2]",
                "9 3.0 [posId=p, startMode=hotStart, downgradeMode=unknown, jsBundleVersion=1.2]",
                "10 1.0 [posId=p, startMode=hotStart, adSkipType=userSkip, jsBundleVersion=1.2]"), log("MetricReporter"));
        assertTrue(log("GDTLogger").contains("metric reporter happens exception: dimension error has no value"));
    }

    @Test
    public void initDowngradesOrShowsThePageUntilTheTimeout() throws Exception {
        // An empty placement downgrades with -10. A missing template downgrades with -11 and also
        // writes a 4003067 record. Neither adds a view.
        page("", "t1");
        page("p1", "missing");
        assertTrue(log("StatTracer").stream().anyMatch(line -> line.startsWith("4003067 ")));
        assertEquals(List.of("-10", "-11"), downgrades());
        assertEquals(0, container.getChildCount());

        // A valid page adds its view and reports ready. Its timeout is exactly 5000 ms: nothing at
        // 4999, then -16 and a 4003072 record one millisecond later.
        page("p1", "t1");
        assertEquals(1, container.getChildCount());
        assertEquals(List.of("downgrade", "downgrade", "ready"), host);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999));
        assertEquals(2, downgrades().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of("-10", "-11", "-16"), downgrades());
        assertTrue(log("StatTracer").stream().anyMatch(line -> line.startsWith("4003072 ")));
    }

    @Test
    public void jsCallsAnswerThroughTheCallback() throws Exception {
        DynamicLandingPageView view = page("p1", "t1");
        // The view is marked created before the JS calls are made.
        engine().onViewCreateSuccess("t1", null);
        assertTrue(view.invoke(null, "adRecordPageState", new JSONObject("{\"stateInfo\":\"left\"}"), jsCallback));
        view.invoke(null, "adLinkReport", new JSONObject("{\"eventId\":99,\"costTime\":12}"), jsCallback);
        view.invoke(null, "reportDp3", new JSONObject("{\"code\":3}"), jsCallback);
        view.invoke(null, "reportDp3", null, jsCallback);
        view.invoke(null, "openWebPage", new JSONObject("{\"url\":\"https://example.com\"}"), jsCallback);
        view.invoke(null, "openWebPage", new JSONObject("{\"url\":\"\"}"), jsCallback);
        view.invoke(null, "setPageTitle", new JSONObject("{\"title\":\"T\"}"), jsCallback);
        File dir = new File(Environment.getExternalStorageDirectory(), "GDTDOWNLOAD/apk");
        dir.mkdirs();
        new File(dir, "com.game.apk").createNewFile();
        view.invoke(null, "installAppByPackageName", new JSONObject("{\"pkgName\":\"../../x\"}"), jsCallback);
        view.invoke(null, "installAppByPackageName", new JSONObject("{\"pkgName\":\"com.game\"}"), jsCallback);
        view.invoke(null, "getStartupParams", null, jsCallback);
        assertFalse(view.invoke(null, "nope", null, jsCallback));
        assertFalse(view.invoke(null, "", null, jsCallback));
        view.invoke(null, "adDowngrade", new JSONObject(), jsCallback);
        view.invoke(null, "adDowngrade", new JSONObject("{\"reasonCode\":7}"), jsCallback);
        view.invoke(null, "closePage", null, jsCallback);

        // The eight entries line up with the calls from adRecordPageState through the ../../x
        // install. reportDp3 answers ok null with a code and fail -1 without params. An empty url
        // gives fail -3, and a package name containing ../ gives fail -1. Entry 8 is the startup
        // params.
        assertEquals(List.of("ok {}", "ok {}", "ok null", "fail -1", "ok {}", "fail -3", "ok {}", "fail -1"), js.subList(0, 8));
        for (String entry : new String[]{"canvasId=DynamicCanvas", "templateId=t1", "placementId=p1"}) {
            assertTrue(js.get(8).contains(entry));
        }
        // The empty adDowngrade fails with -1. The one with reasonCode 7 succeeds and logs the
        // record -15/7.
        assertEquals(List.of("fail -1", "ok {}"), js.subList(9, 11));
        assertEquals(List.of("-15/7"), downgrades());
        // adLinkReport writes its eventId as the record id and costTime as cost_time.
        assertTrue(log("StatTracer").stream().anyMatch(line -> line.startsWith("99 ") && line.contains("\"cost_time\":12")));
        assertEquals("T", titleBar.getText().toString());
        // The com.game file placed under GDTDOWNLOAD/apk led to an install intent with the
        // package-archive type.
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("https://example.com", shadowOf(activity).getNextStartedActivity().getDataString());
        // closePage finishes the host activity.
        assertTrue(activity.isFinishing());
        view.onDestroy();
        // On destroy, the exit record carries the state "left" that adRecordPageState saved
        // earlier.
        assertTrue(log("StatTracer").stream().anyMatch(line -> line.startsWith("4003056 ") && line.contains("\"page_exit_action\":\"left\"")));
    }

    @Test
    public void engineEventsReportAndDowngradeOncePerPage() throws Exception {
        page("p1", "t1");
        engine().onViewCreateSuccess("t1", null);
        // A successful create cancels the 5-second timeout, so six seconds pass with no downgrade.
        // A 4003063 record and a click report carrying the ad id cl1 are still written.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(List.of(), downgrades());
        assertTrue(log("StatTracer").stream().anyMatch(line -> line.startsWith("4003063 ")));
        assertTrue(log("GDTLogger").stream().anyMatch(line -> line.startsWith("click report 4 ") && line.contains("\"aid\":\"cl1\"")));

        page("p1", "t1");
        // Only the first failure counts on each page: -20/5 is kept and the later create failure
        // with 6 is dropped.
        engine().onEngineInitFailed("t1", 5);
        engine().onViewCreateFailed("t1", null, 6);
        page("p1", "t1");
        // onEngineNotReady records its last argument, giving -21/104.
        engine().onEngineNotReady("t1", null, 0, 104);
        page("p1", "t1");
        engine().onEngineSoLoadFailed("t1", 8);
        page("p1", "t1");
        engine().onViewCreateFailed("t1", null, 9);
        page("p1", "t1");
        // After the render finishes, JS errors no longer downgrade. A JS error before the finish
        // downgrades with -14, and a render timeout with -13.
        engine().onViewRenderFinish("t1", null);
        engine().onJsRuntimeError("t1", null, "late");
        engine().onJsRuntimeError("t1", null, "late again");
        page("p1", "t1");
        engine().onJsRuntimeError("t1", null, "early");
        page("p1", "t1");
        engine().onViewRenderTimeout("t1", null);
        // Six of the seven pages downgrade, once each. The looper is not advanced here, so no page
        // adds a -16 timeout.
        assertEquals(List.of("-20/5", "-21/104", "-22/8", "-23/9", "-14", "-13"), downgrades());
        assertEquals(6, host.stream().filter("downgrade"::equals).count());
        assertTrue(log("StatTracer").stream().anyMatch(line -> line.startsWith("4003065 ")));
        assertTrue(log("StatTracer").stream().anyMatch(line -> line.startsWith("4003068 ")));
    }
}

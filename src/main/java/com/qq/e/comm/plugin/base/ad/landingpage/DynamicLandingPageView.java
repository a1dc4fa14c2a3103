/*
 * Hosts a template-driven landing page inside the base landing page container and falls back to
 * the base page whenever the dynamic page cannot be shown. init checks placement support and
 * template presence, builds an XJPageView, arms a load timeout and attaches the view on the UI
 * thread. Engine and render events arrive through DynamicEventListener, and page script calls
 * arrive through invoke. Both can end in downgradeWithSubCode, which runs at most once per
 * successful callback notification. The lock and the downgraded flag are shared with reportClick,
 * so a click is never reported after a downgrade has completed.
 */
package com.qq.e.comm.plugin.base.ad.landingpage;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.plugin.base.ad.clickcomponent.report.ClickReporter;
import com.qq.e.comm.plugin.base.ad.convert.AdInfoConverter;
import com.qq.e.comm.plugin.base.ad.landingpage.view.widget.TitleBar;
import com.qq.e.comm.plugin.base.ad.model.DownloadTask;
import com.qq.e.comm.plugin.base.download.FlowDownloadManager;
import com.qq.e.comm.plugin.base.download.PageDownloadHelper;
import com.qq.e.comm.plugin.config.SdkConfig;
import com.qq.e.comm.plugin.util.DebugUtil;
import com.qq.e.comm.plugin.util.FileUtil;
import com.qq.e.comm.plugin.util.JsonUtil;
import com.qq.e.comm.plugin.util.PlacementUtil;
import com.qq.e.comm.plugin.util.StatUtil;
import com.qq.e.comm.plugin.util.ThreadUtil;
import com.qq.e.comm.plugin.router.PublicApi;
import com.qq.e.comm.plugin.router.PublicApiHelper;
import com.qq.e.comm.plugin.stat.StatTracer;
import com.qq.e.comm.util.GDTLogger;
import com.tencent.ams.dsdk.core.DKEngine;
import com.tencent.ams.dsdk.download.DKDownloadManager;
import com.tencent.ams.dsdk.event.DKMethodHandler;
import com.tencent.ams.dynamicwidget.DWEventCenter;
import com.tencent.ams.dynamicwidget.data.AdInfo;
import com.tencent.ams.dynamicwidget.xjpage.XJPageTemplateManager;
import com.tencent.ams.dynamicwidget.xjpage.XJPageView;
import com.tencent.ams.mosaic.MosaicEvent;
import com.tencent.ams.mosaic.MosaicManager;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 动态落地页
 */
public class DynamicLandingPageView extends BaseLandingPageView implements DKMethodHandler {

    /**
     * Passed to downgrade by initTimeoutTask when neither a view-created event nor a downgrade
     * cancels the timer first.
     */
    private static final int ERROR_CODE_TIME_OUT = -16;

    /**
     * Main downgrade codes, stored as "error_code" in statRecord. Engine and view failures pair
     * them with the engine's own code as "subErrorCode".
     */
    private static final int ERROR_CODE_DOWN_GRADE_PARAMS_INVALID = -10;
    private static final int ERROR_CODE_DOWN_GRADE_TEMPLATE_MISSING = -11;
    private static final int ERROR_CODE_DOWN_GRADE_CONTAINER_NULL = -12;
    private static final int ERROR_CODE_DOWN_GRADE_POSITION_SHOW_TIMEOUT = -13;
    private static final int ERROR_CODE_DOWN_GRADE_JS_RUNTIME_ERROR = -14;
    private static final int ERROR_CODE_DOWN_GRADE_JS_INVOKE_ERROR = -15;
    private static final int ERROR_CODE_DOWN_GRADE_ENGINE_INIT_ERROR = -20;
    private static final int ERROR_CODE_DOWN_GRADE_ENGINE_NOT_READY = -21;
    private static final int ERROR_CODE_DOWN_GRADE_ENGINE_SO_LOAD_FAILED = -22;
    private static final int ERROR_CODE_DOWN_GRADE_VIEW_CREATE_ERROR = -23;
    private static final int ERROR_CODE_DOWN_GRADE_INIT_EXCEPTION = -30;
    private static final int ERROR_CODE_DOWN_GRADE_ADD_VIEW_EXCEPTION = -31;

    /**
     * Codes returned to page script through callbackFailure, separate from the downgrade codes
     * above.
     */
    private static final int ERROR_CODE_JS_INVOKE_ERROR_PARAMS_INVALID = -1;
    private static final int ERROR_CODE_JS_INVOKE_OPEN_WEB_PAGE_FAILED = -3;


    /**
     * Read once from the ad's dynamic page info. It stays null when the ad or that info is absent.
     */
    private String templateId;
    /**
     * Set by the "adRecordPageState" script call and reported as the exit action in onDestroy.
     */
    private String pageStateInfo;
    /**
     * Created in init and dropped by clearDownloadManager. A second clear finds both fields null
     * and does nothing.
     */
    private PageDownloadHelper pageDownloadHelper;
    private DKDownloadManager downloadManager;

    /**
     * Guards the check-and-set of downgraded and makes reportClick wait for any downgrade already
     * in progress.
     */
    private final Object lock = new Object();
    /**
     * Volatile so the unlocked first check in downgradeWithSubCode sees a value set by another
     * thread.
     */
    private volatile boolean downgraded = false;

    /**
     * The base constructor must set adItem before this read. Without dynamic page info, templateId
     * stays null.
     */
    public DynamicLandingPageView(LandingPageParams params) {
        super(params);

        if (adItem != null && adItem.getDynamicPageInfo() != null) {
            templateId = adItem.getDynamicPageInfo().getTemplateId();
        }
    }

    /**
     * Steps run in a fixed order: placement check, base init, start event, template check, view
     * build, timeout scheduling, then view attach. Each early failure downgrades and returns, so
     * later steps never run against a page that has already fallen back.
     */
    @Override
    public void init() {
        // Runs before super.init, so an unsupported placement downgrades without any base setup.
        if (!PlacementUtil.supportsDynamicPage(placementId)) {
            downgrade(ERROR_CODE_DOWN_GRADE_PARAMS_INVALID);
            return;
        }

        super.init();

        StatTracer.trackEvent(4003062, 0, statRecord);

        // A missing template is reported with Integer.MIN_VALUE as the start time, which
        // reportEvent turns into a cost of 0.
        if (!XJPageTemplateManager.INSTANCE.isTemplateExist(templateId)) {
            reportEvent(4003067, Integer.MIN_VALUE);
            //如果不存在降级
            downgrade(ERROR_CODE_DOWN_GRADE_TEMPLATE_MISSING);
            return;

        }
        try {
            GDTLogger.i("DynamicLandingPageView: init ");
            JsonUtil.stringify(adItem.getExtraInfo());
            pageDownloadHelper = new PageDownloadHelper(adItem);
            // Kept in a field so clearDownloadManager can release it when the page downgrades or
            // is destroyed.
            downloadManager = pageDownloadHelper.getDownloadManager(null);

            // The listener holds this page only weakly, so the view's event chain does not keep a
            // destroyed page alive.
            final XJPageView pageView = new XJPageView(activity, AdInfoConverter.convert(adItem),
                    this, pageDownloadHelper,
                    new DynamicEventListener(new WeakReference<DynamicLandingPageView>(this))) {
                @Override
                public Object getTag() {
                    return super.getTag();
                }

                @Override
                public void onEvent(MosaicEvent mosaicEvent) {
                    super.onEvent(mosaicEvent);
                    if (mosaicEvent != null) {
                        switch (mosaicEvent.getEventKey()) {
                            case "onVideoSwitchToFullscreen":
                                GDTLogger.i("DynamicLandingPageView: enter full screen");
                                if (titleBar != null) {
                                    titleBar.setVisibility(View.GONE);
                                }
                                break;
                            case "onVideoSwitchToSmallScreen":
                                GDTLogger.i("DynamicLandingPageView: exit full screen");
                                if (titleBar != null) {
                                    titleBar.setVisibility(View.VISIBLE);
                                }
                                break;
                            default:
                                break;

                        }
                    }
                }
            };

            // The timeout defaults to 5000 ms unless SdkConfig provides
            // "loadDynamicPageViewTimeout". It is cancelled by onViewCreateSuccess, by a downgrade
            // or by onDestroy.
            ThreadUtil.postDelayed(initTimeoutTask,
                    SdkConfig.getInt("loadDynamicPageViewTimeout", 5000));
            // Attaching the view must happen on the UI thread. Any failure there downgrades with
            // its own code rather than the outer init code.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Without a container or callback there is nowhere to show the page, so it
                        // falls back immediately.
                        if (container == null || pageCallback == null) {
                            downgrade(ERROR_CODE_DOWN_GRADE_CONTAINER_NULL);
                            return;
                        }
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        // Offsets the page below the base page's top area; topMargin comes from
                        // the base class.
                        layoutParams.topMargin = topMargin;
                        container.addView(pageView, layoutParams);
                        pageCallback.onContentReady(container);
                        // Called only after the view is added and onContentReady has run.
                        triggerViewVisible();
                        GDTLogger.i("DynamicLandingPageView: add view ");

                    } catch (Throwable e) {
                        GDTLogger.e(e.getMessage());
                        downgrade(ERROR_CODE_DOWN_GRADE_ADD_VIEW_EXCEPTION);
                    }
                }
            });
        } catch (Throwable e) {
            GDTLogger.e(e.getMessage());
            downgrade(ERROR_CODE_DOWN_GRADE_INIT_EXCEPTION);
        }
    }

    /**
     * Integer.MIN_VALUE as the sub-code means no "subErrorCode" is written.
     */
    public void downgrade(int errorCode) {
        downgradeWithSubCode(errorCode, Integer.MIN_VALUE);
    }

    /**
     * Uses double-checked locking: the volatile read skips the lock once downgraded, and the
     * locked re-check stops a second caller that was waiting. The flag is set only when
     * pageCallback is non-null, so a call made before the callback exists leaves the page free to
     * downgrade later. A caller can enter while init is still running on another thread.
     */
    public void downgradeWithSubCode(int errorCode, int subErrorCode) {
        GDTLogger.e("DynamicLandingPageView: " +
                String.format("onDynamicAdDowngrade  mainCode = %d, sub errorCode = %d",
                errorCode, subErrorCode));
        if (!downgraded) {
            synchronized (lock) {
                if (downgraded) {
                    return;
                }
                LandingPageCallback pageCallback = this.pageCallback;
                if (pageCallback != null) {
                    // Cancels the pending timeout so it cannot fire a second downgrade with
                    // ERROR_CODE_TIME_OUT.
                    ThreadUtil.removeCallbacks(initTimeoutTask);
                    if (statRecord != null) {
                        statRecord.put("error_code", errorCode);
                        if (subErrorCode != Integer.MIN_VALUE) {
                            statRecord.put("subErrorCode", subErrorCode);
                        }
                        // Cost is the time since the base page's startTime. For example, a start
                        // at 1000 and a downgrade at 3500 gives 2500.
                        statRecord.setCostTime(System.currentTimeMillis() - startTime);
                    }
                    StatTracer.trackEvent(4003009, 0, statRecord);
                    // Download resources are released before the callback hands control to the
                    // fallback page.
                    clearDownloadManager();
                    pageCallback.onDowngrade();
                    // Set last, after onDowngrade. Re-entry is still blocked meanwhile because the
                    // same thread holds the lock and other threads wait for it.
                    downgraded = true;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onPageFinish() {

    }

    @Override
    public void onCloseButtonClick() {
        GDTLogger.d("close button clicked");
    }

    @Override
    public String getModuleId() {
        return "DynamicCanvas";
    }

    @Override
    public int getViewType() {
        return 10;
    }


    /**
     * Forwards foreground changes to the shared MosaicManager after the base class has handled
     * them.
     */
    @Override
    public void onResume() {
        GDTLogger.d("DynamicLandingPageView:  onResume");
        super.onResume();
        MosaicManager.getInstance().onSwitchForeground();
    }

    /**
     * Mirrors onResume and reports the switch to background.
     */
    @Override
    public void onPause() {
        GDTLogger.d("DynamicLandingPageView:  onPause");
        super.onPause();
        MosaicManager.getInstance().onSwitchBackground();
    }

    /**
     * Cancels the timeout so it cannot downgrade a destroyed page, then reports the last state
     * recorded by page script.
     */
    @Override
    public void onDestroy() {
        GDTLogger.d("DynamicLandingPageView:  onDestroy");
        super.onDestroy();
        ThreadUtil.removeCallbacks(initTimeoutTask);
        if (statRecord != null) {
            statRecord.put("page_exit_action", pageStateInfo);
        }
        StatTracer.trackEvent(4003056, 0, StatUtil.withCostTime(statRecord, null, startTime));
        clearDownloadManager();
    }


    /**
     * Safe to call more than once. Only a FlowDownloadManager is released, and both references are
     * cleared either way.
     */
    private void clearDownloadManager() {
        try {
            GDTLogger.i("DynamicLandingPageView:  clear");
            if (downloadManager instanceof FlowDownloadManager) {
                ((FlowDownloadManager) downloadManager).release();
            }
            pageDownloadHelper = null;
            downloadManager = null;
        } catch (Throwable e) {
            GDTLogger.e(e.getMessage());
        }
    }

    /**
     * Returns true for every method name it recognises, even when the call fails or no callback is
     * sent, and false for an empty or unknown name. Most branches reject empty params with
     * ERROR_CODE_JS_INVOKE_ERROR_PARAMS_INVALID before reading any field.
     */
    private boolean handleJsInvoke(DKEngine dkEngine, String methodName, JSONObject params,
                                   Callback callback) {
        if (TextUtils.isEmpty(methodName)) {
            GDTLogger.e("methodName is null");
            return false;
        }
        GDTLogger.i("DynamicLandingPageView: " +
                String.format("js invoke: %s, params: %s", methodName, JsonUtil.stringify(params)));
        final Map<String, Object> resultMap = new HashMap<>();
        switch (methodName) {
            // Page script can force the fallback page. Its "reasonCode" is recorded as the
            // sub-code.
            case "adDowngrade":
                if (!JsonUtil.isEmpty(params)) {
                    downgradeWithSubCode(ERROR_CODE_DOWN_GRADE_JS_INVOKE_ERROR,
                            JsonUtil.getInt(params, "reasonCode"));
                    callbackSuccess(callback, resultMap);
                } else {
                    callbackFailure(callback, ERROR_CODE_JS_INVOKE_ERROR_PARAMS_INVALID,
                            "invalid params");
                }
                return true;
            case "adRecordPageState":
                if (!JsonUtil.isEmpty(params)) {
                    pageStateInfo = JsonUtil.getString(params, "stateInfo");
                    callbackSuccess(callback, resultMap);
                } else {
                    callbackFailure(callback, ERROR_CODE_JS_INVOKE_ERROR_PARAMS_INVALID,
                            "invalid params");
                }
                return true;
            // The script chooses the event id and cost time, and the shared statRecord keeps that
            // cost until the next setCostTime.
            case "adLinkReport":
                if (!JsonUtil.isEmpty(params)) {
                    int eventId = JsonUtil.getInt(params, "eventId");
                    long costTime = JsonUtil.getLong(params, "costTime");
                    statRecord.setCostTime(costTime);
                    StatTracer.trackEvent(eventId, 0, statRecord);
                    callbackSuccess(callback, resultMap);
                } else {
                    callbackFailure(callback, ERROR_CODE_JS_INVOKE_ERROR_PARAMS_INVALID,
                            "invalid params");
                }
                return true;
            // A nonzero "code" answers success with a null result. A zero or absent code answers
            // failure.
            case "reportDp3":
                if (JsonUtil.getInt(params, "code") != 0) {
                    callbackSuccess(callback, null);
                } else {
                    callbackFailure(callback, ERROR_CODE_JS_INVOKE_ERROR_PARAMS_INVALID,
                            "not set 'code' param");
                }
                return true;
            // Finishes the activity without calling the callback.
            case "closePage":
                if (activity != null) {
                    activity.finish();
                }
                return true;
            // Success is reported before the page is opened, so an error inside WebPageOpener
            // never reaches the script.
            case "openWebPage":
                if (!JsonUtil.isEmpty(params)) {
                    String url = JsonUtil.getString(params, "url");
                    if (!TextUtils.isEmpty(url)) {
                        callbackSuccess(callback, resultMap);
                        WebPageOpener.open(activity, adItem, url);
                    } else {
                        callbackFailure(callback, ERROR_CODE_JS_INVOKE_OPEN_WEB_PAGE_FAILED,
                                "openWebPage failed:  url is empty!");
                    }
                } else {
                    callbackFailure(callback, ERROR_CODE_JS_INVOKE_ERROR_PARAMS_INVALID,
                            "openWebPage failed: invalid params");
                }
                return true;
            // Replies with success even when the title is empty. The title itself is applied later
            // on the UI thread, and only if a title bar exists.
            case "setPageTitle":
                if (!JsonUtil.isEmpty(params)) {
                    final String title = JsonUtil.getString(params, "title");
                    if (!TextUtils.isEmpty(title)) {
                        ThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TitleBar titleBar = DynamicLandingPageView.this.titleBar;
                                if (titleBar != null) {
                                    titleBar.setTitle(title);
                                }
                            }
                        });
                    }
                    callbackSuccess(callback, resultMap);
                } else {
                    callbackFailure(callback, ERROR_CODE_JS_INVOKE_ERROR_PARAMS_INVALID,
                            "invalid params");
                }
                return true;
            // The apk is looked up as "<pkgName>.apk" in the download directory. When the
            // directory or the file is missing, or the install throws, the method returns without
            // calling the callback.
            case "installAppByPackageName":
                if (!JsonUtil.isEmpty(params)) {
                    String pkgName = JsonUtil.getString(params, "pkgName");
                    GDTLogger.i("DynamicLandingPageView: install app " + pkgName);
                    if (TextUtils.isEmpty(pkgName)) {
                        callbackFailure(callback, ERROR_CODE_JS_INVOKE_ERROR_PARAMS_INVALID,
                                "package name is null");
                        return true;
                    }
                    File downLoadDir = FileUtil.getApkDownloadDir();
                    if (downLoadDir == null || !downLoadDir.exists()) {
                        GDTLogger.i("DynamicLandingPageView: APK DownLoad dir is not existed");
                        return true;
                    }
                    GDTLogger.i("DynamicLandingPageView: install app " +
                            downLoadDir.getAbsolutePath());
                    File apkFile = new File(downLoadDir, pkgName + ".apk");
                    // A name such as "../x" resolves outside the download directory and is refused
                    // before the file is checked.
                    if (!isInsideDir(downLoadDir, apkFile)) {
                        callbackFailure(callback, ERROR_CODE_JS_INVOKE_ERROR_PARAMS_INVALID,
                                "invalid package name");
                        return true;
                    }
                    if (!apkFile.exists()) {
                        GDTLogger.i("DynamicLandingPageView: APK file is not existed");
                        return true;
                    }
                    try {
                        // Looks up any download task recorded for this package so the installer
                        // receives it along with the file.
                        DownloadTask task = PublicApiHelper
                                .getModuleApi(PublicApi.DownloadManagerApi.class).getTask(pkgName);
                        FlowDownloadManager.installApk(activity, task, adItem, apkFile);
                    } catch (Throwable e) {
                        GDTLogger.e(e.getMessage());
                    }

                }
                return true;
            // Gives the page script the values it needs to start: module id, template, start time,
            // placement and debug server.
            case "getStartupParams":
                resultMap.put("canvasId", getModuleId());
                resultMap.put("templateId", templateId);
                resultMap.put("startTime", startTime);
                resultMap.put("placementId", placementId);
                resultMap.put("debugServer", DebugUtil.getDebugServer());
                callbackSuccess(callback, resultMap);
                return true;
            default:
                break;

        }
        return false;
    }


    /**
     * Compares canonical paths, so ".." segments and links are resolved first. The trailing
     * separator keeps "/dl" from matching "/dl2/a.apk". An IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The entry point for script calls from the engine. Any exception is logged and reported to
     * the engine as unhandled.
     */
    @Override
    public boolean invoke(DKEngine dkEngine, String methodName, JSONObject params, Callback callback) {
        try {
            return handleJsInvoke(dkEngine, methodName, params, callback);
        } catch (Throwable e) {
            GDTLogger.e(e.getMessage());
            return false;
        }
    }

    /**
     * A null callback is skipped. An exception thrown by the callback is logged and does not reach
     * the script handler.
     */
    private void callbackSuccess(Callback callback, Map<String, Object> resultMap) {

        if (callback != null) {
            try {
                callback.onResult(resultMap);
                GDTLogger.i("DynamicLandingPageView: " +
                        "js invoke success resultMap:" + resultMap);
            } catch (Throwable e) {
                GDTLogger.e(e.getMessage());
            }
        }
    }

    /**
     * The failure is logged only after the callback accepts it; a null callback produces no log.
     */
    private void callbackFailure(Callback callback, int errorCode, String errorMsg) {
        if (callback != null) {
            try {
                callback.onFailure(errorCode, errorMsg);
                GDTLogger.e("DynamicLandingPageView: " +
                        String.format("js invoke failed errorCode = %d, message = %s",
                        errorCode, errorMsg));
            } catch (Throwable e) {
                GDTLogger.e(e.getMessage());
            }
        }
    }

    /**
     * The second argument is a start timestamp, not a duration. For example, start 1000 and now
     * 1800 record 800, while zero or negative values record 0.
     */
    private void reportEvent(int eventId, long costTime) {
        long time = 0;
        // Integer.MIN_VALUE marks a missing start time
        if (costTime > 0 && costTime != Integer.MIN_VALUE) {
            time = System.currentTimeMillis() - costTime;
        }
        if (statRecord != null) {
            statRecord.setCostTime(time);
        }
        StatTracer.trackEvent(eventId, 0, statRecord);
    }

    /**
     * Reports the click with click type 4 once the view has been created. Holding the lock means
     * it cannot overlap a downgrade, and nothing is sent after one has completed.
     */
    private void reportClick() {

        if (!reportClickEnabled) {
            GDTLogger.i("DynamicLandingPageView: should not report click");
            return;
        }
        synchronized (lock) {
            if (!downgraded) {
                GDTLogger.i("DynamicLandingPageView: report cgi");
                JSONObject extMap = new JSONObject();
                try {
                    extMap.putOpt("aid", adItem.getCl());
                    extMap.putOpt("traceid", traceId);
                    new ClickReporter(clickInfo)
                            .report(4, extMap);
                } catch (Throwable e) {
                    GDTLogger.e(e.getMessage());
                }
            }
        }
    }

    /**
     * Scheduled in init. If it runs, the view did not finish creating in time: it reports the
     * elapsed time, then downgrades.
     */
    private final Runnable initTimeoutTask = new Runnable() {
        @Override
        public void run() {
            GDTLogger.w("DynamicLandingPageView: init timeout.");
            reportEvent(4003072, startTime);
            DynamicLandingPageView.this.downgrade(ERROR_CODE_TIME_OUT);
        }
    };

    /**
     * Turns engine lifecycle events into logs, reports and downgrades for the page it references
     * weakly. Once that page has been collected, every event only logs.
     */
    public static class DynamicEventListener implements DWEventCenter.EventListener {
        /**
         * Taken when the listener is built during init, so every reported cost counts from that
         * moment.
         */
        private long startTime = 0L;
        private final WeakReference<DynamicLandingPageView> viewRef;
        /**
         * Set when rendering finishes. From then on, script runtime errors are only logged.
         */
        private volatile boolean rendered = false;

        public DynamicEventListener(WeakReference<DynamicLandingPageView> viewRef) {
            startTime = System.currentTimeMillis();
            this.viewRef = viewRef;
        }

        @Override
        public void onTemplateConfigLoadFailed(String s, Integer errorCode) {
            logEventWithCode("onTemplateConfigLoadFailed", errorCode);
        }

        /**
         * An engine init failure downgrades with the engine's code as the sub-code.
         */
        @Override
        public void onEngineInitFailed(String s, int errorCode) {
            logEventWithCode("onEngineInitFailed", errorCode);
            DynamicLandingPageView landingPageView = getDynamicView();
            if (landingPageView != null) {
                landingPageView.reportEvent(4003064, startTime);
                landingPageView.downgradeWithSubCode(ERROR_CODE_DOWN_GRADE_ENGINE_INIT_ERROR,
                        errorCode);
            }

        }

        @Override
        public void onEngineInitStart(String s) {
            logEvent("onEngineInitStart");
        }

        @Override
        public void onEngineInitSuccess(String s) {
            logEvent("onEngineInitSuccess");
        }

        @Override
        public void onEngineNotReady(String s, AdInfo adInfo, long l, int errorCode) {
            logEventWithCode("onEngineNotReady", errorCode);
            DynamicLandingPageView landingPageView = getDynamicView();
            if (landingPageView != null) {
                //特殊的状态码
                if (errorCode == 105 || errorCode == 106) {
                    landingPageView.reportEvent(4003066, startTime);
                } else if (errorCode == 104) {
                    landingPageView.reportEvent(4003065, startTime);
                }
                landingPageView.downgradeWithSubCode(ERROR_CODE_DOWN_GRADE_ENGINE_NOT_READY,
                        errorCode);
            }

        }

        /**
         * Downgrades with no extra report.
         */
        @Override
        public void onEngineSoLoadFailed(String s, int errorCode) {
            logEventWithCode("onEngineSoLoadFailed", errorCode);
            DynamicLandingPageView landingPageView = getDynamicView();
            if (landingPageView != null) {
                landingPageView.downgradeWithSubCode(ERROR_CODE_DOWN_GRADE_ENGINE_SO_LOAD_FAILED,
                        errorCode);
            }
        }

        @Override
        public void onEngineSoLoadSuccess(String s, int errorCode) {
            logEventWithCode("onEngineSoLoadSuccess", errorCode);
        }

        @Override
        public void onJsRuntimeError(String s, AdInfo adInfo, String msg) {
            if (!rendered) {
                logEvent("onJsRuntimeError，renderer not finish：" + msg);
                DynamicLandingPageView landingPageView = getDynamicView();
                if (landingPageView != null) {
                    landingPageView.reportEvent(4003068, startTime);
                    landingPageView.downgrade(ERROR_CODE_DOWN_GRADE_JS_RUNTIME_ERROR);
                }
            } else {
                logEvent("onJsRuntimeError in showing：" + msg);
            }
        }

        @Override
        public void onTemplateConfigLoadStart(String s) {
            logEvent("onTemplateConfigLoadStart");
        }

        @Override
        public void onTemplateConfigLoadSuccess(String s) {
            logEvent("onTemplateConfigLoadSuccess");
        }

        /**
         * Downgrades with the engine's code as the sub-code and no extra report.
         */
        @Override
        public void onViewCreateFailed(String s, AdInfo adInfo, int errorCode) {
            logEventWithCode("onViewCreateFailed", errorCode);
            DynamicLandingPageView landingPageView = getDynamicView();
            if (landingPageView != null) {
                landingPageView.downgradeWithSubCode(
                        ERROR_CODE_DOWN_GRADE_VIEW_CREATE_ERROR, errorCode);
            }
        }

        @Override
        public void onViewCreateStart(String s, AdInfo adInfo, long l) {
            logEvent("onViewCreateStart");
        }

        @Override
        public void onViewCreateSuccess(String s, AdInfo adInfo) {
            logEvent("onViewCreateSuccess");
            DynamicLandingPageView view = getDynamicView();
            if (view != null) {
                ThreadUtil.removeCallbacks(view.initTimeoutTask);
                view.reportEvent(4003063, startTime);
                view.reportClick();
            }
        }

        @Override
        public void onViewRenderFinish(String s, AdInfo adInfo) {
            rendered = true;
            logEvent("onViewRenderFinish");
        }

        @Override
        public void onViewWillShow(String s, AdInfo adInfo) {
            logEvent("onViewWillShow");
        }

        /**
         * A render timeout reports the elapsed time under the same event id as an engine init
         * failure, then downgrades.
         */
        @Override
        public void onViewRenderTimeout(String s, AdInfo adInfo) {
            logEvent("onViewRenderTimeout");
            DynamicLandingPageView view = getDynamicView();
            if (view != null) {
                view.reportEvent(4003064, startTime);
                view.downgrade(ERROR_CODE_DOWN_GRADE_POSITION_SHOW_TIMEOUT);
            }
        }


        private void logEvent(String event) {
            logEventWithCode(event, Integer.MIN_VALUE);
        }

        /**
         * Cost counts from the listener's startTime. Integer.MIN_VALUE leaves the code out of the
         * message.
         */
        private void logEventWithCode(String event, int code) {
            long costTime = 0L;
            if (startTime > 0L) {
                costTime = System.currentTimeMillis() - startTime;
            }
            GDTLogger.i("DynamicLandingPageView: "
                    + event + ", cost time = " + costTime
                    + (code != Integer.MIN_VALUE ? " code " + code : ""));
        }

        /**
         * Returns null when the reference is missing or the page has been collected, and every
         * caller checks for that.
         */
        private DynamicLandingPageView getDynamicView() {
            return viewRef != null ? viewRef.get() : null;
        }

    }
}

/*
 * Watches the external image MediaStore and, while SetOpenScreenshot has enabled it, collapses
 * bursts of change notifications into one scan 1500 ms after the last one. A scan walks
 * screenshot-named rows newest first, reports up to five that were modified within the last 15
 * seconds and still exist on disk, and schedules retries when none qualify. A report goes through
 * only while the app process is in the foreground and the same path was not reported in the last 2
 * seconds; the image is then handed to GalleryUtils with the cache subdirectory, and the returned
 * path is sent to Unity. startWatching registers the observer; stopWatching cancels queued scans
 * and unregisters it.
 */
package com.belbevo.xp.screenshot;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import com.selvenor.base.SdkInterface;
import com.selvenor.defind.ActionBack;
import com.belbevo.xp.album.GalleryUtils;
import com.belbevo.xp.permission.AndroidPermission;
import com.permissionlibrary.utils.PermissionUtil;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 截图监听器
 * 特性：
 * 1. 按系统版本选择查询方式
 * 2. 防抖动机制
 * 3. 重试机制
 * 4. 权限检查
 * 5. 文件过滤
 */
public class ScreenshotObserver {
    private static final String TAG = "ScreenshotObserver";

    // 配置参数
    private static final int DEBOUNCE_DELAY_MS = 1500;    // 防抖延迟（毫秒）
    private static final int MAX_RETRY_COUNT = 3;         // 最大重试次数
    /**
     * Compared against DATE_MODIFIED, which MediaStore stores in seconds, so this window is in
     * seconds as well.
     */
    private static final int SCREENSHOT_TIME_WINDOW_SEC = 15; // 截图有效时间窗口（秒）
    private static final String TEMP_SUBDIR = "screenshot_cache"; // 缓存子目录
    /**
     * Used by shouldProcess in milliseconds; it filters repeat reports of one path, while
     * DEBOUNCE_DELAY_MS only delays the scan.
     */
    private final long debounceTime = 2000; // 2秒内相同截图不重复触发
    /**
     * Maps each reported file path to the System.currentTimeMillis value of its last report;
     * entries are only added or overwritten, so it holds one entry per distinct path reported.
     */
    private final Map<String, Long> lastDetectedMap = new ConcurrentHashMap<>();
    // 成员变量
    private final Context context;
    private final ContentObserver contentObserver;
    private final Handler debounceHandler;
    private final File tempDir;
    private final String tempDirPath;
    /**
     * Holds the pending debounce task so that the next screenshot-like change can cancel it before
     * posting a new one.
     */
    private Runnable debounceRunnable;
    /**
     * Counts retries already scheduled since the last successful scan or the last exhausted run of
     * retries.
     */
    private int currentRetryCount = 0;
    /**
     * Checked on every change notification; it stays false until SetOpenScreenshot(true), so
     * registering the observer alone reports nothing.
     */
    private boolean isOpenScreenshot = false;
    //默认16m
    private int MaxSize = 1024 * 1024 * 16;

    /**
     * Creates the cache directory and builds the observer, but does not register it; startWatching
     * must still be called.
     */
    public ScreenshotObserver(Context context) {
        this.context = context;
        this.debounceHandler = new Handler(Looper.getMainLooper());
        this.tempDir = new File(context.getCacheDir(), TEMP_SUBDIR);
        this.tempDirPath = tempDir.getAbsolutePath() + File.separator;
        isOpenScreenshot = false;

        // 确保临时目录存在
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }

        // 初始化ContentObserver
        contentObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                super.onChange(selfChange, uri);
                Log.d(TAG, "MediaStore changed: " + uri);
                if (!isOpenScreenshot) {
                    Log.d(TAG, "Screenshot not open");
                    return;
                }

                // 过滤非截图相关URI
                if (isScreenshotUri(uri)) {
                    // 移除之前的防抖任务
                    debounceHandler.removeCallbacks(debounceRunnable);

                    // 创建新的防抖任务
                    debounceRunnable = () -> handleDebouncedCheck();
                    // Example: notifications at 0, 500 and 1000 ms each cancel the previous task,
                    // so a single scan runs at 2500 ms.
                    debounceHandler.postDelayed(debounceRunnable, DEBOUNCE_DELAY_MS);
                }
            }

            // 判断是否是截图相关URI
            private boolean isScreenshotUri(Uri uri) {
                // Accepts any URI whose text contains "images/media" or "file"; matches() must
                // cover the whole string, hence the leading and trailing ".*".
                return uri.toString().matches(".*(images/media|file).*");
            }

            // 执行实际的截图检查
            private void handleDebouncedCheck() {
                // Without READ_EXTERNAL_STORAGE it asks for the permission and scans only if the
                // callback reports "1"; any other result drops this change.
                if (!PermissionUtil.hasSelfPermissions(
                        context, Manifest.permission.READ_EXTERNAL_STORAGE
                )) {
                    Log.w(TAG, "No storage permission, aborting");
                    AndroidPermission.CheckPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE, new ActionBack() {
                        @Override
                        public void Callback(String message) {
                            if ("1".equals(message)) {
                                checkLatestScreenshot();
                            }
                        }

                        @Override
                        public void JosnCallback(JSONObject message) {

                        }
                    });
                    // Returning here keeps the scan from running before the permission result is
                    // known.
                    return;
                }

                // 执行截图检查
                checkLatestScreenshot();
            }
        };
    }

    // 检查最新截图
    private void checkLatestScreenshot() {
        // Declared outside the try so the finally block can close it on every path, including
        // exceptions.
        Cursor cursor = null;
        try {
            cursor = queryMediaStore();
            if (cursor == null) {
                Log.e(TAG, "Cursor is null");
                return;
            }

            // 调试输出
            logCursorResults(cursor);

            // 处理前5条结果（从第一条开始）
            cursor.moveToPosition(-1);
            // Counts reports, not rows read; rows that are too old or whose file is gone do not
            // count.
            int processedCount = 0;
            // logCursorResults leaves the cursor on the first row, so the reset to -1 just above
            // lets moveToNext start there instead of skipping it; reading stops once five files
            // have been reported.
            while (cursor.moveToNext() && processedCount < 5) {
                if (isValidScreenshot(cursor)) {
                    String filePath = getCursorString(cursor, MediaStore.Images.Media.DATA);
                    if (new File(filePath).exists()) {//如果文件存在 执行回调
                        onScreenshotDetected(filePath);
                        processedCount++;
                    }
                }
            }

            // 无结果重试
            if (processedCount == 0) {
                // A scan that reports nothing retries, while a scan that reports something resets
                // the count so the next change gets a fresh budget of retries.
                handleRetryOrAbort();
            } else {
                currentRetryCount = 0;
            }

        } catch (SecurityException e) {
            // Both catches end the scan without scheduling a retry; the cursor is still closed by
            // the finally block.
            Log.e(TAG, "Permission revoked during query", e);
        } catch (Exception e) {
            Log.e(TAG, "Query failed", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // === 核心查询逻辑 ===

    // 多版本兼容查询
    private Cursor queryMediaStore() {
        // Both queries keep only screenshot names; on Q and above the newest five of them by
        // modification time are the candidates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return queryWithLimitApiSecure();
        } else {
            return queryTraditional();
        }
    }

    // Android 10+ 查询（按修改时间排序并限制条数）
    private Cursor queryWithLimitApiSecure() {
        // On Q and above the sort, selection and row limit travel in one Bundle, and
        // QUERY_ARG_LIMIT caps the cursor at five rows.
        Bundle queryArgs = new Bundle();
        queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC"); // 明确排序字段
        queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, buildScreenshotSelection());
        queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, buildScreenshotSelectionArgs());
        queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, 5); // 限制5条
        return context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                getProjection(),
                queryArgs,
                null
        );
    }

    // Android 10- 传统查询
    private Cursor queryTraditional() {
        // This form has no row limit, so every matching row is returned and logged; only the
        // loop's count of five bounds how many get reported.
        return context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                getProjection(),
                buildScreenshotSelection(),
                buildScreenshotSelectionArgs(),
                MediaStore.Images.Media.DATE_MODIFIED + " DESC"
        );
    }

    // === 公共工具方法 ===

    // 获取基础查询字段
    private String[] getProjection() {
        // DATA supplies the file path, DATE_MODIFIED the age check in seconds, and DISPLAY_NAME is
        // used only for logging.
        return new String[]{
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.DISPLAY_NAME
        };
    }

    // 构建截图选择条件
    private String buildScreenshotSelection() {
        // Five LIKE clauses joined by OR, one per placeholder; buildScreenshotSelectionArgs must
        // return exactly as many entries.
        return
                MediaStore.Images.Media.DISPLAY_NAME + " LIKE ? OR " +
                        MediaStore.Images.Media.DISPLAY_NAME + " LIKE ? OR " +
                        MediaStore.Images.Media.DISPLAY_NAME + " LIKE ? OR " +
                        MediaStore.Images.Media.DISPLAY_NAME + " LIKE ? OR " +
                        MediaStore.Images.Media.DISPLAY_NAME + " LIKE ?";
    }

    // 构建参数数组
    private String[] buildScreenshotSelectionArgs() {
        // Each term is wrapped in % so it may appear anywhere in the display name.
        return new String[]{
                "%Screenshot%",   // 英文标准
                "%截图%",         // 中文通用
                "%屏幕截图%",       // 特定中文
                "%CAPTURE%",      // 大写变体
                "%截屏%"          // 老版本旧称
        };
    }


    // === 验证与重试 ===

    // 有效性验证（检查当前行）
    private boolean isValidScreenshot(Cursor cursor) {
        if (cursor == null) return false;

        // Example: now is 1,000,020 s; a file modified at 1,000,010 s gives 10, which passes,
        // while one modified at 1,000,000 s gives 20 and is rejected. A modification time later
        // than now gives a negative difference and passes.
        long modifiedTime = getCursorLong(cursor, MediaStore.Images.Media.DATE_MODIFIED);
        return (System.currentTimeMillis() / 1000 - modifiedTime) <= SCREENSHOT_TIME_WINDOW_SEC;
    }

    // 重试逻辑
    private void handleRetryOrAbort() {
        // At most 3 retries 1000 ms apart, so one change leads to at most 4 scans; the count goes
        // back to 0 after the last one or after a scan that finds a screenshot.
        if (currentRetryCount < MAX_RETRY_COUNT) {
            currentRetryCount++;
            Log.w(TAG, "Retrying... (" + currentRetryCount + "/" + MAX_RETRY_COUNT + ")");
            // The retry calls checkLatestScreenshot directly, skipping both the debounce and the
            // permission check.
            debounceHandler.postDelayed(this::checkLatestScreenshot, 1000);
        } else {
            currentRetryCount = 0;
            Log.w(TAG, "Max retries reached");
        }
    }

    // === 工具方法 ===

    // 安全获取Cursor数据
    private String getCursorString(Cursor cursor, String columnName) {
        // getColumnIndexOrThrow throws IllegalArgumentException for a column outside the
        // projection, which checkLatestScreenshot catches and logs.
        return cursor.getString(cursor.getColumnIndexOrThrow(columnName));
    }

    // 安全获取Cursor数据
    private long getCursorLong(Cursor cursor, String columnName) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(columnName));
    }

    // 调试日志
    private void logCursorResults(Cursor cursor) {
        if (cursor == null) {
            Log.d(TAG, "Cursor is null");
            return;
        }

        Log.d(TAG, "Found " + cursor.getCount() + " items");
        if (cursor.moveToFirst()) {
            do {
                String name = getCursorString(cursor, MediaStore.Images.Media.DISPLAY_NAME);
                long time = getCursorLong(cursor, MediaStore.Images.Media.DATE_MODIFIED);
                String path = getCursorString(cursor, MediaStore.Images.Media.DATA);

                Log.d(TAG, String.format(
                        "File: %s\nModified: %s\nPath: %s",
                        name,
                        new Date(time * 1000),
                        path
                ));
            } while (cursor.moveToNext());
            cursor.moveToFirst(); // 重置到第一条
        }
    }

    /**
     * 检查应用是否在前台
     */
    private boolean isAppInForeground() {
        // Any failure, or a null process list, counts as not in the foreground.
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
            if (appProcesses == null) return false;

            final String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // Only a process whose name equals the package name, at IMPORTANCE_FOREGROUND,
                // counts as foreground.
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && appProcess.processName.equals(packageName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Foreground check failed", e);
        }
        return false;
    }

    /**
     * 重复事件过滤逻辑
     */
    private boolean shouldProcess(String filePath) {
        long currentTime = System.currentTimeMillis();
        Long lastTime = lastDetectedMap.get(filePath);

        // 如果相同路径在时间窗口内,则过滤
        if (lastTime != null && (currentTime - lastTime < debounceTime)) {
            return false;
        }

        // 更新最后处理时间
        lastDetectedMap.put(filePath, currentTime);
        return true;
    }

    // === 事件回调 ===

    // 截图检测回调
    private void onScreenshotDetected(String uri) {
        Log.i(TAG, "Screenshot detected: " + uri);
        boolean isInForeground = isAppInForeground();

        // Background detections return before shouldProcess, so they leave no timestamp and do not
        // block a later foreground report.
        if (!isInForeground) {
            return;
        }

        if (!shouldProcess(uri)) {
            Log.d(TAG, "重复事件已过滤: " + uri);
            return; // 过滤重复事件
        }

        Log.i(TAG, "截图路径: " + uri);

        String tTempPath = GalleryUtils.LoadImageAtPath(context, uri, tempDirPath, MaxSize);

        // Unity receives the path returned by GalleryUtils, not the original MediaStore path.
        if (new File(tTempPath).exists()) {
            // 调用Unity回调
            try {
                JSONObject jsonObject = new JSONObject();
                // These two keys name the Unity script and method to call; filePath carries the
                // image path.
                jsonObject.put("CustomScript", "SDKMediaAlbum");
                jsonObject.put("EventFuncName", "OnAlbumScreenshotCallBack");
                jsonObject.put("filePath", tTempPath);
                SdkInterface.SendMessageToUnity(jsonObject);
            } catch (Exception e) {
                Log.e(TAG, "===Screenshot Callback Error==Exception=" + e);
            }
        } else {
            Log.e(TAG, "tTempPath file not found: " + tTempPath);
        }
    }

    // === 生命周期管理 ===

    // 启动监听
    public void startWatching() {
        // notifyForDescendants is true, so changes to individual image URIs under
        // EXTERNAL_CONTENT_URI also reach onChange.
        context.getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                true,
                contentObserver
        );
        Log.d(TAG, "Observer started");
    }

    // 停止监听
    public void stopWatching() {
        // Debounce and retry tasks are both posted on debounceHandler, so this clears both before
        // unregistering.
        debounceHandler.removeCallbacksAndMessages(null);
        context.getContentResolver().unregisterContentObserver(contentObserver);
        Log.d(TAG, "Observer stopped");
    }

    /**
     * 设置截图监听
     */
    public void SetOpenScreenshot(boolean isOpen, int maxSize) {
        // A maxSize of zero or below keeps the current limit, which starts at 16 MiB;
        // SetOpenScreenshot(true, 0) only turns reporting on.
        if (maxSize > 0)
            this.MaxSize = maxSize;
        this.isOpenScreenshot = isOpen;
        // Closing drops pending debounce and retry scans, so nothing is reported after it.
        if (!isOpen) {
            debounceHandler.removeCallbacksAndMessages(null);
            currentRetryCount = 0;
        }
    }
}

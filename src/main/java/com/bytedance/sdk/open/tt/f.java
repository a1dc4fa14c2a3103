/*
 * Chooses which installed target apps the SDK may call, and checks for each API type and version
 * whether a chosen app has a matching exported activity. a(Context, strategy) turns an invoke
 * strategy into an ordered list of wrappers built from registry entries. Callers then ask a
 * wrapper a(apiType, apiVersion). That call first needs the entry and its per-type info to be
 * enabled, then raises the requested version to the app's stated minimum and asks AppUtil whether
 * the activity class from c(apiType) supports it. The lite class probe stores its hit in the
 * wrapper, so later c(2) calls on the same object return a different class.
 */
package com.bytedance.sdk.open.tt;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bytedance.sdk.open.aweme.CommonConstants;
import com.bytedance.sdk.open.aweme.utils.AppUtil;
import com.bytedance.sdk.open.aweme.utils.SignatureUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Wraps one registry target with a context and answers whether its installed app can serve a given
 * API type and version. Field liteShareActivity holds a share activity class found by
 * findLiteShareActivity(), and once set it overrides c(2).
 */
public class f {
    /**
     * Registry entry that a(), c(), d() and every per-type version lookup read.
     */
    private final e target;
    private final Context context;
    /**
     * Suffixes that b() appends to the fixed package prefix; they are public and not final, so
     * reassigning one changes b()'s result.
     */
    public static String d = ".openauthorize.AwemeAuthorizedActivity";
    public static String e = ".share.SystemShareActivity";
    public static String f_3 = ".openshare.ShareToContactsActivity";
    public static String g_3 = ".openability.CommonAbilityActivity";
    public static String h = ".opensdk.OpenCameraActivity";
    private static final String[] LITE_SHARE_ACTIVITIES = {
            "com.ss.android.ugc.aweme.share.SystemShareActivity",
            "com.ss.android.ugc.aweme.opensdk.share.SystemShareActivity"
    };
    /**
     * Null until findLiteShareActivity() succeeds and never cleared after that, so a hit lasts for
     * the life of this object.
     */
    private String liteShareActivity = null;

    /**
     * A null context gives an empty list, and a null strategy acts as AUTO. AUTO takes every
     * registry entry in ascending order of d, so an entry with d=1 comes before one with d=2. The
     * named strategies use fixed keys in fixed order. Keys that g.a cannot resolve give null and
     * are skipped in the loop below, so the list can be shorter than the strategy suggests, or
     * empty.
     */
    public static ArrayList<f> a(Context context, CommonConstants.InvokeStrategy invokeStrategy) {
        if (context == null) return new ArrayList<>();
        CommonConstants.InvokeStrategy invokeStrategy1 = invokeStrategy == null ? CommonConstants.InvokeStrategy.AUTO: invokeStrategy;
        g registry = g.d();
        ArrayList<e> exactTargets = new ArrayList<>();
        switch (invokeStrategy1) {
            case AUTO:
                // Sorts a copy so the registry's own list keeps its order.
                ArrayList<e> installedTargets = new ArrayList<>(registry.a);

                Collections.sort(installedTargets, new Comparator<e>() {
                    @Override
                    public int compare(e o1, e o2) {
                        return o1.d - o2.d;
                    }
                });
                exactTargets.addAll(installedTargets);
                break;
            case DOUYIN_AND_LITE:
                exactTargets.add(g.a("douyin"));
                exactTargets.add(g.a("douyinLite"));
                break;
            case DOUYIN_AND_HOTSOON:
                exactTargets.add(g.a("douyin"));
                exactTargets.add(g.a("dyhts"));
                break;
            case DOUYIN_ONLY:
                exactTargets.add(g.a("douyin"));
                break;
            case LITE_ONLY:
                exactTargets.add(g.a("douyinLite"));
                break;
            case HOTSOON_ONLY:
                exactTargets.add(g.a("dyhts"));
                break;
            case LITE_AND_HOTSOON:
                exactTargets.add(g.a("douyinLite"));
                exactTargets.add(g.a("dyhts"));
                break;
            case SEARCH_ONLY:
                exactTargets.add(g.a("douyinSearch"));
                break;
            case SELECT_ONLY:
                exactTargets.add(g.a("douyinSelect"));
                break;
            default:
                break;
        }
        ArrayList<f> results = new ArrayList<>();
        for (e info: exactTargets) {
            if (info == null) continue;
            results.add(new f(context, info));
        }
        return results;
    }

    public f(Context context, e target) {
        this.target = target;
        this.context = context;
    }

    /**
     * Fixed expected signature value passed to SignatureUtils for API type 1.
     */
    private String signature() {
        return "aea615ab910015038f73c47e45d21466";
    }

    /**
     * Default activity class for an API type when the entry gives none: the fixed package plus
     * that type's suffix. For example, 2 gives the package plus ".share.SystemShareActivity".
     * Unknown types give an empty string.
     */
    public static String b(int apiType) {
        switch (apiType) {
            case 1:
                return "com.ss.android.ugc.aweme" + f.d;
            case 2:
                return "com.ss.android.ugc.aweme" + f.e;
            case 3:
                return "com.ss.android.ugc.aweme" + f_3;
            case 4:
                return "com.ss.android.ugc.aweme" + h;
            case 5:
                return "com.ss.android.ugc.aweme" + f.g_3;
            default:
                return "";
        }
    }

    /**
     * Runs only when a() is installed. It probes the fixed share classes in the lite package and
     * keeps the first one that resolves and is exported, so later c(2) calls return it. When none
     * matches it returns false and leaves liteShareActivity unchanged.
     */
    private boolean findLiteShareActivity() {
        // Checks installation first, so the package manager is not queried for an app that is not
        // there.
        if (!d()) return false;

        for (String fallbackShareClass: LITE_SHARE_ACTIVITIES) {
            Intent intent = new Intent();
            // The package is fixed to the lite package whatever target.e holds.
            intent.setComponent(new ComponentName("com.ss.android.ugc.aweme.lite", fallbackShareClass));
            // Returns null when the component does not resolve. An unexported activity cannot be
            // started from this app, so it is rejected too.
            ActivityInfo activityInfo = intent.resolveActivityInfo(context.getPackageManager(), PackageManager.MATCH_DEFAULT_ONLY);
            if (activityInfo != null && activityInfo.exported) {
                liteShareActivity = fallbackShareClass;
                return true;
            }
        }
        return false;
    }

    /**
     * Checks the package's signature against the fixed value from signature(). Only API type 1
     * uses this.
     */
    private boolean isSignatureValid() {
        return SignatureUtils.validateSign(context, a(), signature());
    }

    public String a() {
        return target.e;
    }

    /**
     * True only when the entry's a flag is 1 and it has info for this type whose a flag is also 1.
     * A disabled entry or an unknown type gives false.
     */
    public boolean a(int apiType) {
        if (target.a != 1) return false;

        e.a apiSupportInfo;
        return (apiSupportInfo = target.a(apiType)) != null && apiSupportInfo.a == 1;
    }

    public boolean a(int apiType, int apiVersion) {
        if (!a(apiType)) return false;
        // Not null here because a(apiType) already returned true. Example: if apiVersion is 3 and
        // the app minimum is 5, version 5 is checked; if apiVersion is 7, version 7 is checked.
        int minVersionFromApp = target.a(apiType).f;
        int actualVersion = Math.max(apiVersion, minVersionFromApp);

        switch (apiType) {
            case 1:
                // The signature check runs only after the version check passes, because &&
                // short-circuits.
                return AppUtil.isAppSupportAPI(context, a(), c(apiType), actualVersion)
                        && isSignatureValid();
            case 2:
                // Share versions other than 10003, 10007 and 10008 follow the general rule, with
                // the raised version.
                if (apiVersion != 10003 && apiVersion != 10008 && apiVersion != 10007) {
                    return AppUtil.isAppSupportAPI(context, a(), c(apiType), actualVersion);
                }
                // Uses only the app's minimum version f and ignores apiVersion. It is computed
                // before any probe, so it uses the class that c(2) returned at that moment.
                boolean interlayerVersion = AppUtil.isAppSupportAPI(
                        context,
                        a(),
                        c(apiType),
                        target.a(apiType).f
                );

                // For lite with 10003, when f is 1 only the class probe counts. Calling
                // findLiteShareActivity() also sets liteShareActivity.
                if (apiVersion == 10003 && TextUtils.equals(c(), "douyinLite")) {
                    if (target.a(apiType).f == 1) {
                        return findLiteShareActivity();
                    }else{
                        return findLiteShareActivity() && interlayerVersion;
                    }
                }else{
                    // Here the type-1 activity must support apiVersion minus 10000. For example,
                    // 10008 checks version 8 on the authorize class, and the share class must also
                    // pass the minimum-version check above.
                    return AppUtil.isAppSupportAPI(
                            context,
                            a(),
                            c(1),
                            apiVersion - 10000
                    ) && interlayerVersion;
                }
            case 3:
            case 4:
            case 5:
                return AppUtil.isAppSupportAPI(context, a(), c(apiType), actualVersion);
            default:
                return false;
        }
    }

    /**
     * Registry key of the entry, compared with "douyinLite" in the type-2 branch.
     */
    public String c() {
        return target.c;
    }

    /**
     * For type 2 a class already found by findLiteShareActivity() wins. Otherwise it uses the
     * entry's e, and falls back to b(apiType) when the entry is missing or e is empty.
     */
    public String c(int apiType) {
        if (apiType == 2 && !TextUtils.isEmpty(liteShareActivity)) {
            return liteShareActivity;
        }
        // May be null when the entry has no info for this type.
        e.a componentInfo = target.a(apiType);
        if (componentInfo == null || TextUtils.isEmpty(componentInfo.e)) {
            return b(apiType);
        }else{
            return componentInfo.e;
        }
    }

    /**
     * Looks for the package named by target.e, the same value a() returns.
     */
    public boolean d() {
        return AppUtil.isAppInstalled(context, target.e);
    }
}

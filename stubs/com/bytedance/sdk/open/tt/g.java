// Stand-in for the Douyin open SDK: the registry of Douyin-family apps, by name. Each offers API types 1 to 5 (sign-in,
// share, share to contacts, record page, common ability) from version 1, at the default activity.
package com.bytedance.sdk.open.tt;

import java.util.ArrayList;

public class g {
    private static final g instance = new g();

    public final ArrayList<e> a = new ArrayList<>();

    private g() {
        a.add(target("dyhts", 3, "com.ss.android.ugc.live"));
        a.add(target("douyin", 1, "com.ss.android.ugc.aweme"));
        a.add(target("douyinLite", 2, "com.ss.android.ugc.aweme.lite"));
    }

    private static e target(String name, int priority, String packageName) {
        e target = new e(1, name, priority, packageName);
        for (int apiType = 1; apiType <= 5; apiType++) {
            target.put(apiType, new e.a(1, "", 1));
        }
        return target;
    }

    public static g d() {
        return instance;
    }

    /** The target of that name, or null. */
    public static e a(String name) {
        for (e target : instance.a) {
            if (target.c.equals(name)) {
                return target;
            }
        }
        return null;
    }
}

// Stand-in for the Douyin open SDK: one Douyin-family app the SDK can call: whether it is usable (a), its name (c), its
// priority (d, lower first), its package (e), and per API type what it offers.
package com.bytedance.sdk.open.tt;

import android.util.SparseArray;

public class e {
    public final int a;
    public final String c;
    public final int d;
    public final String e;
    private final SparseArray<a> apis = new SparseArray<>();

    public e(int usable, String name, int priority, String packageName) {
        this.a = usable;
        this.c = name;
        this.d = priority;
        this.e = packageName;
    }

    /** One API type of an app: whether it is offered (a), its activity (e, empty for the default) and its lowest version (f). */
    public static class a {
        public final int a;
        public final String e;
        public final int f;

        public a(int offered, String component, int minVersion) {
            this.a = offered;
            this.e = component;
            this.f = minVersion;
        }
    }

    e put(int apiType, a info) {
        apis.put(apiType, info);
        return this;
    }

    public a a(int apiType) {
        return apis.get(apiType);
    }
}

// Stand-in for the TP updater's helpers: calls a static method by name.
package com.tencent.tp;

public class ReflectUtils {
    public static Object invokeStatic(String className, String methodName, Class<?>[] types, Object[] args) throws Exception {
        return Class.forName(className).getMethod(methodName, types).invoke(null, args);
    }
}

/*
 * No-argument callback that SDKApplication.appInit runs after storing the context and before
 * creating modules.
 */
package com.selvenor.tool;

public interface MapCallback {
    void Callback();
}

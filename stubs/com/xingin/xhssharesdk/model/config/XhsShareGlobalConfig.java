// Stand-in for the Xiaohongshu (XHS) share SDK: the settings given at registration.
package com.xingin.xhssharesdk.model.config;

public class XhsShareGlobalConfig {
    public String fileProviderAuthority;

    /** The stand-in writes no log of its own, registers its receiver on the app context and keeps no cache: these three change nothing. */
    public void setEnableLog(boolean enableLog) {
    }

    public void setFileProviderAuthority(String fileProviderAuthority) {
        this.fileProviderAuthority = fileProviderAuthority;
    }

    public void setNeedRegisterReceiverWithOutsideActivity(boolean need) {
    }

    public void setClearCacheWhenShareComplete(boolean clear) {
    }
}

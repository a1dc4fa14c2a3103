// Stand-in for the Xiaohongshu (XHS) share SDK: the settings given at registration.
package com.xingin.xhssharesdk.model.config;

public class XhsShareGlobalConfig {
    public boolean enableLog;
    public String fileProviderAuthority;
    public boolean needRegisterReceiverWithOutsideActivity;
    public boolean clearCacheWhenShareComplete;

    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }

    public void setFileProviderAuthority(String fileProviderAuthority) {
        this.fileProviderAuthority = fileProviderAuthority;
    }

    public void setNeedRegisterReceiverWithOutsideActivity(boolean need) {
        this.needRegisterReceiverWithOutsideActivity = need;
    }

    public void setClearCacheWhenShareComplete(boolean clear) {
        this.clearCacheWhenShareComplete = clear;
    }
}

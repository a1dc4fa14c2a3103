/*
 * Decides per event key whether an Atta report is sampled, using ratios held in an AttaConfig that
 * starts as a fresh instance and is later updated from remote config or from ConfigProxy.
 * hitSampling calls checkConfig first, which keeps reading the "atta" config until one has been
 * applied.
 */
package com.tencent.rmonitor.sla;

import com.tencent.rmonitor.base.config.ConfigProxy;
import com.tencent.rmonitor.base.config.data.RBaseConfig;
import com.tencent.rmonitor.common.util.RMonitorUtil;

/**
 * Atta 上报采样工具类
 */
public class AttaSampling {

    private final AttaConfig attaConfig;

    /**
     * Set only by updateAttaConfig; once true, checkConfig no longer reads ConfigProxy.
     */
    private boolean isConfigLoaded = false;

    public static AttaSampling getInstance() {
        return InstanceContainer.instance;
    }

    protected AttaSampling() {
        attaConfig = new AttaConfig();
    }

    public void updateAttaConfig(AttaConfig remoteAttaConfig) {

        attaConfig.update(remoteAttaConfig);

        isConfigLoaded = true;
    }

    /**
     * 检查配置，如果尚未加载，则从 ConfigProxy 读取 atta 配置
     */
    public void checkConfig() {
        // Without base info the config is not read, and isConfigLoaded stays false, so a later
        // call retries.
        if (!RMonitorUtil.checkBaseInfo()) {
            return;
        }
        if (!isConfigLoaded) {
            RBaseConfig baseConfig = ConfigProxy.INSTANCE.getConfig().getConfig("atta");

            // A null or non-AttaConfig result is ignored, and the lookup repeats on the next
            // check.
            if (baseConfig instanceof AttaConfig) {
                updateAttaConfig((AttaConfig) baseConfig);
            }
        }
    }

    /**
     * 本Key是否命中采样
     *
     * @param key 事件KEY
     * @return 是否命中采样
     */
    public boolean hitSampling(String key) {
        checkConfig();
        // Math.random() lies in [0,1), so a ratio of 0.3 hits about 30% of calls, 0 never hits and
        // 1 always hits.
        return Math.random() < attaConfig.getSampleRatio(key);
    }

    private static class InstanceContainer {
        private static final AttaSampling instance = new AttaSampling();

    }

}

/*
 * Forwards Atta event reports to an implementation class created by reflection, and turns every
 * report into a no-op when that class cannot be loaded. A lazily built singleton holder does the
 * loading once, on the first getInstance call.
 */
package com.tencent.rmonitor.sla;

import com.tencent.rmonitor.common.logger.Logger;

/**
 * Atta 上报的代理类，实现类不存在时上报为空操作
 */
public class AttaReportProxy implements IAttaReport {

    private final IAttaReport impl;

    public static IAttaReport getInstance() {
        return InstanceWrapper.INSTANCE;
    }

    private AttaReportProxy() {
        IAttaReport mLoader = null;
        try {
            // 通过反射加载实现类，加载失败时 impl 为 null
            mLoader = (IAttaReport) Class.forName("com.tencent.rmonitor.sla.AttaReportImpl").newInstance();
        } catch (Throwable e) {
            Logger.INSTANCE.exception("", "init atta report fail", e);
        } finally {
            // Assigning in finally sets the final field exactly once, to null when loading threw.
            impl = mLoader;
        }
    }

    @Override
    public void reportAttaEvent(String eventId, int testResult, int subTestResult, long elapseMs) {
        // impl is null when reflection failed, so the event is silently dropped.
        if (null != impl) {
            impl.reportAttaEvent(eventId, testResult, subTestResult, elapseMs);
        }
    }

    private static class InstanceWrapper {
        private static final AttaReportProxy INSTANCE = new AttaReportProxy();
    }

}

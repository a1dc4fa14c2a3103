// Stand-in for the RMonitor monitoring SDK: the Atta reporter; nothing is sent, each event is logged.
package com.tencent.rmonitor.sla;

import com.tencent.rmonitor.common.logger.Logger;

public class AttaReportImpl implements IAttaReport {
    @Override
    public void reportAttaEvent(String eventId, int testResult, int subTestResult, long elapseMs) {
        Logger.INSTANCE.i("Atta", eventId + " " + testResult + " " + subTestResult + " " + elapseMs);
    }
}

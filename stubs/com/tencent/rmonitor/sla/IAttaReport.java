// Stand-in for the RMonitor monitoring SDK: reports one Atta event.
package com.tencent.rmonitor.sla;

public interface IAttaReport {
    void reportAttaEvent(String eventId, int testResult, int subTestResult, long elapseMs);
}

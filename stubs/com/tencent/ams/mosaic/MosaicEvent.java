// Stand-in for the ad SDK's dynamic-page engine (a renderer; nothing is rendered here): an event from a page's widgets.
package com.tencent.ams.mosaic;

public class MosaicEvent {
    private final String eventKey;

    public MosaicEvent(String eventKey) {
        this.eventKey = eventKey;
    }

    public String getEventKey() {
        return eventKey;
    }
}

/*
 * Returns the msg of each log item under the Unity tag, oldest first, so tests can check what the
 * game received.
 */
package com.belbevo.xp;

import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** What the game got through UnityPlayer.UnitySendMessage: "object|method|message" lines. */
public class Unity {
    public static List<String> messages() {
        return ShadowLog.getLogsForTag("Unity").stream().map(l -> l.msg).collect(Collectors.toList());
    }
}

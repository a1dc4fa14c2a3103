// Stand-in for the TP updater's helpers: the code hides its strings behind decode; this stand-in decodes nothing
// and hands the argument back unchanged.
package com.tencent.tp;

public class StringCodec {
    public static String decode(String text) {
        return text;
    }
}

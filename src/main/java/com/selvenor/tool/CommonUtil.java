/*
 * Tests whether a packaged asset exists by trying to open it.
 */
package com.selvenor.tool;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class CommonUtil {

    /**
     * Whether the asset of that name can be opened.
     */
    public static boolean isFileExists(Context context, String fileName) {
        try {
            // Opening is the test: the stream is closed at once, and any IOException, such as one
            // for a missing asset, gives false.
            InputStream in = context.getAssets().open(fileName);
            in.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}

// Stand-in for the NotchTools library: the notch is read from the display cutout in the window's
// insets.
package notchtools.geek.com.notchtools;

import android.app.Activity;
import android.view.DisplayCutout;
import android.view.Window;
import android.view.WindowInsets;

public class NotchTools {

    private static final NotchTools fullScreenTools = new NotchTools();

    public static NotchTools getFullScreenTools() {
        return fullScreenTools;
    }

    private static DisplayCutout cutoutOf(Window window) {
        WindowInsets insets = window.getDecorView().getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }

    public boolean isNotchScreen(Window window) {
        return cutoutOf(window) != null;
    }

    public int getNotchHeight(Activity activity) {
        DisplayCutout cutout = cutoutOf(activity.getWindow());
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }
}

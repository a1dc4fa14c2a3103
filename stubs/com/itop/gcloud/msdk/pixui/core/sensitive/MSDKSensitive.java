// Stand-in for MSDK's sensitive-data switch (a sign-in service): the setting is logged under the
// tag MSDK.
package com.itop.gcloud.msdk.pixui.core.sensitive;

import android.util.Log;

public class MSDKSensitive {
    public static void setCouldCollectSensitiveInfo(boolean could) {
        Log.i("MSDK", "couldCollectSensitiveInfo=" + could);
    }
}

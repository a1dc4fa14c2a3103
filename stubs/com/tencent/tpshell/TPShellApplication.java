// Stand-in for the shell application of the host's protection SDK: a plain Application.
package com.tencent.tpshell;

import android.app.Application;

public class TPShellApplication extends Application {
}

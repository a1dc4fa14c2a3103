// Stand-in for the ad SDK (an ad service): a landing page's title bar.
package com.qq.e.comm.plugin.base.ad.landingpage.view.widget;

import android.content.Context;
import android.widget.TextView;

public class TitleBar extends TextView {
    public TitleBar(Context context) {
        super(context);
    }

    public void setTitle(String title) {
        setText(title);
    }
}

// Stand-in for the Xiaohongshu (XHS) share SDK: the video of a note, as a content URI.
package com.xingin.xhssharesdk.model.sharedata;

import android.net.Uri;

public class XhsVideoResourceBean {
    public final Uri uri;

    public XhsVideoResourceBean(Uri uri) {
        this.uri = uri;
    }
}

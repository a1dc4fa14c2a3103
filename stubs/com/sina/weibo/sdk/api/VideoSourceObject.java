// Stand-in for the Weibo share SDK: the video of a Weibo message, as a content URI.
package com.sina.weibo.sdk.api;

import android.net.Uri;

public class VideoSourceObject {
    public Uri videoPath;
}

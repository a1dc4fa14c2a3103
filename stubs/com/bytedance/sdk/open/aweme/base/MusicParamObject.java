// Stand-in for the Douyin open SDK: the music of a share and where it starts.
package com.bytedance.sdk.open.aweme.base;

public class MusicParamObject {
    public int start;
    public String musicId;
}

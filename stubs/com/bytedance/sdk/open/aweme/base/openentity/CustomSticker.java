// Stand-in for the Douyin open SDK: an image sticker of the app's own, placed over the video for a time.
package com.bytedance.sdk.open.aweme.base.openentity;

public class CustomSticker extends Sticker {
    public String path;
    public int startTime;
    public int endTime;
    public float normalizedSizeX;
    public float normalizedSizeY;
    public float scale;
    public float rotate;
    public float offsetX;
    public float offsetY;
}

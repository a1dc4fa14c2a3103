// Stand-in for the Weibo share SDK: one message and its parts, handed to the Weibo app as intent extras.
package com.sina.weibo.sdk.api;

import android.content.Intent;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public WebpageObject mediaObject;
    public MultiImageObject multiImageObject;
    public VideoSourceObject videoSourceObject;
    public SuperGroupObject superGroupObject;

    public void writeTo(Intent intent) {
        if (textObject != null) {
            intent.putExtra("_weibo_message_text", textObject.text);
        }
        if (imageObject != null) {
            intent.putExtra("_weibo_message_image", imageObject.imageData);
        }
        if (mediaObject != null) {
            intent.putExtra("_weibo_message_web_url", mediaObject.actionUrl);
            intent.putExtra("_weibo_message_web_identify", mediaObject.identify);
            intent.putExtra("_weibo_message_web_title", mediaObject.title);
            intent.putExtra("_weibo_message_web_description", mediaObject.description);
            intent.putExtra("_weibo_message_web_default_text", mediaObject.defaultText);
            intent.putExtra("_weibo_message_web_thumb", mediaObject.thumbData);
        }
        if (multiImageObject != null) {
            intent.putParcelableArrayListExtra("_weibo_message_multi_image", multiImageObject.imageList);
        }
        if (videoSourceObject != null) {
            intent.putExtra("_weibo_message_video", videoSourceObject.videoPath);
        }
        if (superGroupObject != null) {
            intent.putExtra("_weibo_message_super_group", superGroupObject.sgName);
            intent.putExtra("_weibo_message_super_group_section", superGroupObject.secName);
            intent.putExtra("_weibo_message_super_group_ext", superGroupObject.sgExtParam);
        }
    }
}

// Stand-in for the Douyin open SDK: a micro app shared to a contact.
package com.bytedance.sdk.open.aweme.base;

public class MicroAppObject implements IMediaObject {
    public String appId;
    public String title;
    public String path;
    public String query;
    public String imageId;
}

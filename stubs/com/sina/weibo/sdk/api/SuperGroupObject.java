// Stand-in for the Weibo share SDK: the super topic a Weibo message is posted to.
package com.sina.weibo.sdk.api;

public class SuperGroupObject {
    public String sgName;
    public String secName;
    public String sgExtParam;
}

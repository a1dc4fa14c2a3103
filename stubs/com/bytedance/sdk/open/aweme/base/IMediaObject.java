// Stand-in for the Douyin open SDK: one kind of media in a share.
package com.bytedance.sdk.open.aweme.base;

public interface IMediaObject {
}

// Stand-in for the Douyin open SDK: the answer to a host ticket request.
package com.bytedance.sdk.open.aweme.core;

public interface OpenCallback<T> {
}

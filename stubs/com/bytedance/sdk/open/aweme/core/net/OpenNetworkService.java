// Stand-in for the Douyin open SDK: the host's network service, handed to the SDK's config. This stand-in makes no
// network calls of its own.
package com.bytedance.sdk.open.aweme.core.net;

public interface OpenNetworkService {
}

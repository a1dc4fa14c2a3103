package com.bytedance.sdk.open.aweme.adapter.okhttp;

import com.bytedance.sdk.open.aweme.core.net.OpenNetworkService;

/**
 * The SDK's network service. The SDK asks it for nothing yet.
 */
public class OpenNetworkOkHttpServiceImpl implements OpenNetworkService {
}

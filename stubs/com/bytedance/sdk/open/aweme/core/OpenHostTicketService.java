// Stand-in for the Douyin open SDK: where the host app fetches its client and access codes.
package com.bytedance.sdk.open.aweme.core;

public interface OpenHostTicketService {
    void requestClientCode(String clientKey, OpenCallback<String> callback);

    void requestAccessCode(String scope, String clientKey, OpenCallback<String> callback);
}

/*
 * Implements OpenHostTicketService by handing each code request to a thread pool, so
 * requestClientCode and requestAccessCode return at once without blocking the caller.
 */
package com.dalrano.init;

import com.bytedance.sdk.open.aweme.core.OpenCallback;
import com.bytedance.sdk.open.aweme.core.OpenHostTicketService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 宿主实现OpenHostTicketService接口
 */
public class OpenHostTicketServiceImpl implements OpenHostTicketService {

    /**
     * A cached pool starts threads on demand and reuses idle ones; each instance owns its own
     * pool.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    @Override
    public void requestClientCode(String clientKey, OpenCallback<String> openCallback) {
        executor.execute(() -> {
            ///TODO:接入方自行获取client_code
        });
    }

    @Override
    public void requestAccessCode(String scope, String clientKey, OpenCallback<String> openCallback)
    {
        executor.execute(() -> {
            ///TODO:接入方自行获取access_code
        });
    }
}

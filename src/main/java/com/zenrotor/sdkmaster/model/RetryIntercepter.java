/*
 * Retries a request inside the OkHttp chain, making up to maxRetry + 1 attempts. It returns the
 * first successful response, or whatever the final attempt answers; if the final attempt throws,
 * its IOException is rethrown.
 */
package com.zenrotor.sdkmaster.model;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Sends a request again, up to maxRetry more times, while it fails or answers unsuccessfully. */
public class RetryIntercepter implements Interceptor {
    private final int maxRetry;

    public RetryIntercepter(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        IOException failure = null;
        for (int retry = 0; retry <= maxRetry; retry++) {
            try {
                Response response = chain.proceed(request);
                // With maxRetry 2, three 500 answers return the third; the earlier ones are closed
                // before the request is sent again.
                if (response.isSuccessful() || retry == maxRetry) {
                    return response;
                }
                response.close();
            } catch (IOException e) {
                failure = e;
            }
        }
        throw failure;
    }
}

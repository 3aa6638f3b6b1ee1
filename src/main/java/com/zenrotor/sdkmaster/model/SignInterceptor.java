/*
 * Adds timestamp and sign headers to each request before it goes on. sign is the lowercase hex MD5
 * of the URL text, then the raw body bytes, then the timestamp.
 */
package com.zenrotor.sdkmaster.model;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;
import okio.ByteString;

/** Signs each request: a timestamp header and the MD5 of the URL, body and timestamp. */
public class SignInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Buffer content = new Buffer().writeUtf8(request.url().toString());
        if (request.body() != null) {
            request.body().writeTo(content);
        }
        // Seconds, not milliseconds; the same string goes into the hash and the header.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        content.writeUtf8(timestamp);
        String sign = ByteString.of(content.readByteArray()).md5().hex();
        return chain.proceed(request.newBuilder().header("timestamp", timestamp).header("sign", sign).build());
    }
}

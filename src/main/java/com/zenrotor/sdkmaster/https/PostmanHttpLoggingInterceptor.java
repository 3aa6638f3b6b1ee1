/*
 * Logs outgoing requests to logcat under the tag http and passes each request on unchanged.
 * Nothing is logged until setLevel raises the level above NONE.
 */
package com.zenrotor.sdkmaster.https;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/** Logs each request, and at BODY its body, for network debugging. */
public class PostmanHttpLoggingInterceptor implements Interceptor {
    public enum Level { NONE, BASIC, BODY }

    private Level level = Level.NONE;

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level != Level.NONE) {
            String body = "";
            // At BODY the body is copied into a buffer and read as UTF-8; a request without a body
            // logs an empty tail.
            if (level == Level.BODY && request.body() != null) {
                Buffer buffer = new Buffer();
                request.body().writeTo(buffer);
                body = buffer.readUtf8();
            }
            Log.d("http", request.method() + " " + request.url() + " " + body);
        }
        return chain.proceed(request);
    }
}

package com.zenrotor.sdkmaster.https;

/** Answer of one request to the SDK's server: onSuccess with the parsed data, or onError. */
public abstract class BaseServerCallback<T> {
    public abstract void onSuccess(T data, String message);

    protected void onError(int code, String message) {
    }

    /** Hands a failure to onError, which subclasses override as protected. */
    public final void fail(int code, String message) {
        onError(code, message);
    }
}

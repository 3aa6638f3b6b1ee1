package com.zenrotor.sdkmaster.https;

import java.io.IOException;

/** Thrown before a request is sent when the device has no network. */
public class NoNetworkException extends IOException {
    public NoNetworkException() {
        super("no network");
    }
}

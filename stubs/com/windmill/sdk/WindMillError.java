// Stand-in for the WindMill (Tobid) ad network's error type.
package com.windmill.sdk;

public class WindMillError {
    public static final WindMillError ERROR_AD_NOT_READY = new WindMillError(600100, "ad not ready");
    private final int code;
    private final String message;

    public WindMillError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() { return code; }
    public String getMessage() { return message; }
}

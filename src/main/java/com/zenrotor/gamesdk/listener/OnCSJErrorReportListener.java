/*
 * An error report's outcome, success or failure, with no further data.
 */
package com.zenrotor.gamesdk.listener;

public interface OnCSJErrorReportListener {
    void reportSuccess();
    void reportFailure();
}

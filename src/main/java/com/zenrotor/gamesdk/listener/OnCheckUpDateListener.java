/*
 * Version check result. checkSuccess carries the latest dotted version string.
 */
package com.zenrotor.gamesdk.listener;

public interface OnCheckUpDateListener {
    void checkSuccess(String data);
    void checkError();
}

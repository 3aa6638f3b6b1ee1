/*
 * A failed payment result for the game: an error code and message.
 */
package com.zenrotor.gamesdk.model;

public class PaymentErrorMsg {
    public int code;
    public String msg;
}

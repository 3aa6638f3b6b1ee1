/*
 * A successful payment result for the game: a message and a money amount.
 */
package com.zenrotor.gamesdk.model;

public class PaymentCallbackInfo {
    public String msg;
    public double money;
}

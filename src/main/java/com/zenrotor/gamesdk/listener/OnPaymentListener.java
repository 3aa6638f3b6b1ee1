/*
 * Payment outcome for the game: a money amount and message on success, a code and message on
 * failure.
 */
package com.zenrotor.gamesdk.listener;

import com.zenrotor.gamesdk.model.PaymentCallbackInfo;
import com.zenrotor.gamesdk.model.PaymentErrorMsg;

public interface OnPaymentListener {
    void paymentSuccess(PaymentCallbackInfo callbackInfo);
    void paymentError(PaymentErrorMsg errorMsg);
}

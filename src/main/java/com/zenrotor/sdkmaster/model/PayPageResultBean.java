package com.zenrotor.sdkmaster.model;

/** The order that the pay page shows: the amount to pay. */
public class PayPageResultBean {
    private float real_amount;

    public PayPageResultBean(float real_amount) {
        this.real_amount = real_amount;
    }

    public float getReal_amount() {
        return real_amount;
    }
}

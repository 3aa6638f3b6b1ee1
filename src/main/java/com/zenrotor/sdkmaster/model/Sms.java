package com.zenrotor.sdkmaster.model;

/** A request for an SMS code: type (2 is login/register) and the phone number. */
public class Sms {
    public int type;
    public String mobile;

    public Sms(int type, String mobile) {
        this.type = type;
        this.mobile = mobile;
    }
}

package com.zenrotor.sdkmaster.utils;

/** Mainland China mobile numbers: 11 digits starting with 1[3-9]. */
public class HuoPhoneUtil {
    public static boolean isChinaPhoneLegal(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}

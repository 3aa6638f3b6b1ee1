package com.game.sdk.d;

import com.zenrotor.sdkmaster.utils.HuoPhoneUtil;

/** Account checks of the login pages. */
public class AccountCheck {
    /** Whether the text is a mainland phone number. */
    public static boolean isPhone(String text) {
        return text != null && HuoPhoneUtil.isChinaPhoneLegal(text);
    }
}

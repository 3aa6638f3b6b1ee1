package com.zenrotor.sdkmaster.ui.view.edit;

import android.content.Context;
import android.widget.EditText;

/** The password field of the login page. */
public class MasterPwEditText extends EditText {
    public MasterPwEditText(Context context) {
        super(context);
    }

    public void setEText(String text) {
        setText(text);
    }
}

package com.zenrotor.sdkmaster.ui.view.newloginview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** An input field that the login pages clear; updateCleanable tracks whether it may be cleared. */
public class ClearEditText extends EditText {
    private boolean cleanable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateCleanable(int length, boolean hasFocus) {
        cleanable = length > 0 && hasFocus;
    }
}

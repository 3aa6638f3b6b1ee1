package com.zenrotor.sdkmaster.ui.view;

import android.content.Context;
import android.widget.CheckBox;

/** The agreement check box of the login chooser. */
public class ResizableCheckBox extends CheckBox {
    public ResizableCheckBox(Context context) {
        super(context);
    }
}

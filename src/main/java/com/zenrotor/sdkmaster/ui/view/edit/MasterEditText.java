package com.zenrotor.sdkmaster.ui.view.edit;

import android.content.Context;
import android.widget.EditText;

/** The account field of the login page; its more-users button opens the saved-account list. */
public class MasterEditText extends EditText {
    public interface OnETmoreUserClickListener {
        void onETmoreUserClick();
    }

    private OnETmoreUserClickListener onETmoreUserClickListener;

    public MasterEditText(Context context) {
        super(context);
    }

    public void setOnETmoreUserClickListener(OnETmoreUserClickListener listener) {
        this.onETmoreUserClickListener = listener;
    }

    public void setEText(String text) {
        setText(text);
    }
}

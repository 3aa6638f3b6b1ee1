/*
 * A dialog with no title bar that shows one message and a button that closes it. Each of the three
 * constructors passes its arguments on to Dialog and then calls the private onCreate, which sets
 * the layout, binds both text views and wires the button, so every instance is ready before
 * setResult is called.
 */
package com.zenrotor.sdkmaster.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

public class ResultDialog extends Dialog {

    private Context mContext;

    private TextView okBtn;
    private TextView resultTextView;

    public ResultDialog(Context context) {
        super(context);
        mContext = context;
        onCreate();
    }

    public ResultDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        onCreate();
    }

    public ResultDialog(Context context, boolean cancelable,
                        DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        onCreate();
    }

    /**
     * A private, argument-less setup method called from the constructors, separate from Dialog's
     * own onCreate(Bundle); requestWindowFeature has to come before setContentView.
     */
    private void onCreate() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(RUtils.layout(mContext, "dialog_result"));

        okBtn = (TextView) findViewById(RUtils.id(mContext, "dialog_button"));
        resultTextView = (TextView) findViewById(RUtils.id(mContext, "dialog_result"));

        this.setTitle("提示");
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                ResultDialog.this.dismiss();
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Sets the message and shows the dialog in one call; calling it again on the same instance
     * replaces the text.
     */
    public void setResult(String result) {
        resultTextView.setText(result);
        show();
    }

}

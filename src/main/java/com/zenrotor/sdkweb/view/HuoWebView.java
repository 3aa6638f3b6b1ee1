package com.zenrotor.sdkweb.view;

import android.content.Context;
import android.webkit.WebView;

/** The WebView that shows the agreement and forgot-password pages. */
public class HuoWebView extends WebView {
    public HuoWebView(Context context) {
        super(context);
    }
}

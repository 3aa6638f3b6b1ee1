/*
 * Builds a StateListDrawable background. States match in the order added, so a view that is both
 * pressed and focused shows pressed, and the empty set goes last as the fallback.
 */
package com.zenrotor.sdkmaster.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/** Gives a view its normal, pressed and focused backgrounds. */
public class Decorator {
    public static void setStateImage(View view, Drawable normal, Drawable pressed, Drawable focused) {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, pressed);
        states.addState(new int[]{android.R.attr.state_focused}, focused);
        states.addState(new int[]{}, normal);
        view.setBackground(states);
    }
}

/*
 * An EditText that draws a small gray down-pointing triangle at its right end. A finger lift over
 * that area becomes a more-users callback instead of normal text handling.
 */
package com.zenrotor.sdkmaster.ui.view.edit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.view.MotionEvent;
import android.widget.EditText;

import com.zenrotor.sdkmaster.utils.MetricUtil;

/** The account field of the login page; its more-users button (the arrow at its end) opens the saved-account list. */
public class MasterEditText extends EditText {
    public interface OnETmoreUserClickListener {
        void onETmoreUserClick();
    }

    private OnETmoreUserClickListener onETmoreUserClickListener;

    public MasterEditText(Context context) {
        super(context);
        Path arrow = new Path();
        arrow.moveTo(0, 0);
        arrow.lineTo(2, 0);
        arrow.lineTo(1, 1);
        arrow.close();
        // The triangle is defined in a 2-by-1 space, and PathShape scales it to the 16dp-by-8dp
        // bounds set below; setCompoundDrawables uses those bounds as given.
        ShapeDrawable more = new ShapeDrawable(new PathShape(arrow, 2, 1));
        more.getPaint().setColor(Color.GRAY);
        more.setBounds(0, 0, MetricUtil.getDip(context, 16), MetricUtil.getDip(context, 8));
        setCompoundDrawables(null, null, more, null);
    }

    public void setOnETmoreUserClickListener(OnETmoreUserClickListener listener) {
        this.onETmoreUserClickListener = listener;
    }

    public void setEText(String text) {
        setText(text);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable more = getCompoundDrawables()[2];
        // Only ACTION_UP at or right of the arrow's left edge counts: width 600, right padding 20
        // and an arrow of 44 px give x >= 536. Down and move events still reach super.
        if (event.getAction() == MotionEvent.ACTION_UP && onETmoreUserClickListener != null
                && event.getX() >= getWidth() - getPaddingRight() - more.getBounds().width()) {
            onETmoreUserClickListener.onETmoreUserClick();
            return true;
        }
        return super.onTouchEvent(event);
    }
}

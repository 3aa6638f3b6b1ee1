/*
 * Builds, in code, a dialog body that asks whether to hide the floating window: a title, a divider
 * image, a looping hint animation, and a row of two text buttons. Placement relies on
 * RelativeLayout BELOW rules keyed on ids from ID.next(), so each view gets its id before a later
 * view refers to it. Clicks on either button reach onClick, which calls the hide or keep
 * OnButtonClickListener. A listener that was never set leaves its click with no effect.
 */
package com.zenrotor.sdkmaster.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrotor.sdkmaster.utils.Decorator;
import com.zenrotor.sdkmaster.utils.ID;
import com.zenrotor.sdkmaster.utils.MetricUtil;
import com.zenrotor.sdkmaster.utils.ResourceLoader;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

public class HideFloatDialogView extends RelativeLayout implements View.OnClickListener {

    /**
     * Built and started inside init. It stays referenced here after setup.
     */
    private AnimationDrawable frameAnim;

    /**
     * Callback with no arguments. The dialog reports only which button was pressed.
     */
    public interface OnButtonClickListener {

        void onClick();
    }

    /**
     * Both listeners are null until their setters run. onClick checks for null before each call.
     */
    private OnButtonClickListener onKeepButtonClickListener;
    private OnButtonClickListener onHideButtonClickListener;

    /**
     * Kept as fields so onClick can tell the buttons apart by identity and the touch listener can
     * recolour the hide text.
     */
    private TextView hideText;
    private TextView keepText;

    public HideFloatDialogView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setBackgroundDrawable(ResourceLoader.getBitmapDrawableFromAssets(context, "bg_dialog.png"));

        int margin_5 = MetricUtil.getDip(context, 5);
        int margin_6 = MetricUtil.getDip(context, 6);
        int margin_15 = MetricUtil.getDip(context, 15);
        int margin_28 = MetricUtil.getDip(context,28);

        // Only bottom padding is set. The children supply their own top and side margins.
        setPadding(0, 0, 0, margin_15);

        TextView title = new TextView(context);
        // The id must exist before the divider's BELOW rule reads it.
        title.setId(ID.next());
        title.setText("翻一翻隐藏/显示悬浮窗");
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        title.setTextColor(Color.parseColor("#01a4de"));
        LayoutParams titlelp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titlelp.addRule(CENTER_HORIZONTAL);
        titlelp.setMargins(margin_15, margin_6, 0, 0);
        title.setLayoutParams(titlelp);
        addView(title);

        View dialog_line = new View(context);
        dialog_line.setId(ID.next());
        dialog_line.setBackgroundDrawable(ResourceLoader.getBitmapDrawableFromAssets(context, "bg_dialog_line.png"));
        // The divider height is 3 raw pixels and is not passed through MetricUtil.getDip, unlike
        // the other sizes here.
        LayoutParams dialog_linelp = new LayoutParams(LayoutParams.MATCH_PARENT, 3);
        dialog_linelp.addRule(BELOW, title.getId());
        dialog_linelp.setMargins(0, margin_6, 0, 0);
        dialog_line.setLayoutParams(dialog_linelp);
        addView(dialog_line);

        ImageView imageView = new ImageView(context);
        // An id is needed because the button row is placed BELOW this image.
        imageView.setId(ID.next());
        LayoutParams imgpara_hide = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        imgpara_hide.setMargins(margin_15, margin_15, margin_15, 0);
        imgpara_hide.addRule(BELOW, dialog_line.getId());
        imgpara_hide.addRule(CENTER_HORIZONTAL);
        imageView.setLayoutParams(imgpara_hide);
        // The frame order is 01, 02, 03, 02, at 1000 ms each. One cycle therefore lasts 4 seconds
        // and steps back through 02 before looping to 01, so the sequence runs back and forth.
        frameAnim = new AnimationDrawable();
        frameAnim.addFrame(ResourceLoader.getBitmapDrawableFromAssets(context, "floater_hide_tips_01.png"), 1000);
        frameAnim.addFrame(ResourceLoader.getBitmapDrawableFromAssets(context, "floater_hide_tips_02.png"), 1000);
        frameAnim.addFrame(ResourceLoader.getBitmapDrawableFromAssets(context, "floater_hide_tips_03.png"), 1000);
        frameAnim.addFrame(ResourceLoader.getBitmapDrawableFromAssets(context, "floater_hide_tips_02.png"), 1000);
        //设置要循环播放
        frameAnim.setOneShot(false);
        //将动画添加到imageview当中
        imageView.setImageDrawable(frameAnim);
        // With adjustViewBounds on, the max width and height cap the image while keeping its
        // aspect ratio.
        imageView.setAdjustViewBounds(true);
        imageView.setMaxWidth(MetricUtil.getDip(context, 500));
        imageView.setMaxHeight(MetricUtil.getDip(context, 160));
        addView(imageView);
        // The animation starts while the view is still being built, not when it is shown.
        frameAnim.start();

        // The row holds two children, each with width 0 and weight 1, so each takes half the row.
        LinearLayout btnLayout = new LinearLayout(context);
        btnLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams btnpara = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        btnpara.addRule(BELOW, imageView.getId());
        btnpara.setMargins(margin_6, margin_15, margin_6, 0);
        btnLayout.setLayoutParams(btnpara);
        addView(btnLayout);

        // This half holds the hide button. Its placement in the row depends on the order of
        // addView at the end.
        RelativeLayout nLayout = new RelativeLayout(context);
        nLayout.setGravity(Gravity.CENTER);
        nLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        hideText = new TextView(context);
        hideText.setText("立即隐藏");
        hideText.setTextColor(Color.parseColor("#8a8c8d"));
        hideText.setGravity(Gravity.CENTER);
        hideText.setPadding(margin_28, margin_5, margin_28, margin_5);
        hideText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // The same normal drawable goes in the first and third arguments, and the click image goes
        // in the second.
        Drawable showNor = ResourceLoader.getBitmapDrawableFromAssets(context, "btn_dialog_cancel_nor.png");
        Drawable showFocus = ResourceLoader.getBitmapDrawableFromAssets(context, "btn_dialog_cancel_click.png");
        Decorator.setStateImage(hideText, showNor, showFocus, showNor);
        LayoutParams leftparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The hide text is aligned to the left edge of its own half.
        leftparams.addRule(ALIGN_PARENT_LEFT);
        hideText.setLayoutParams(leftparams);
        hideText.setOnClickListener(this);
        nLayout.addView(hideText);
        // Every action other than ACTION_UP or ACTION_CANCEL, including moves, shows the pressed
        // text colour, and those two restore grey. Returning false lets the click listener still
        // fire.
        hideText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    hideText.setTextColor(Color.parseColor("#8a8c8d"));
                } else {
                    hideText.setTextColor(Color.parseColor("#fef9f4"));
                }
                return false;
            }
        });

        RelativeLayout yLayout = new RelativeLayout(context);
        yLayout.setGravity(Gravity.CENTER);
        yLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        keepText = new TextView(context);
        keepText.setText("先留着吧");
        keepText.setGravity(Gravity.CENTER);
        keepText.setPadding(margin_28, margin_5, margin_28, margin_5);
        // The keep text stays white in every state. It has no touch listener, unlike the hide
        // text.
        keepText.setTextColor(Color.WHITE);
        keepText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        Drawable updateUp = ResourceLoader.getBitmapDrawableFromAssets(context, "btn_dialog_update_nor.png");
        Drawable updateDown = ResourceLoader.getBitmapDrawableFromAssets(context, "btn_dialog_update_click.png");
        Decorator.setStateImage(keepText, updateUp, updateDown, updateUp);
        LayoutParams rightparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The keep text is aligned to the right edge of its own half.
        rightparams.addRule(ALIGN_PARENT_RIGHT);
        keepText.setLayoutParams(rightparams);
        keepText.setOnClickListener(this);
        yLayout.addView(keepText);

        // The keep half is added first, so it takes the left side of the row and the hide half
        // takes the right.
        btnLayout.addView(yLayout);
        btnLayout.addView(nLayout);
    }

    @Override
    public void onClick(View v) {
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        // Views are matched by reference, so a view other than the two stored texts calls neither
        // listener.
        if (v == hideText) {
            if (onHideButtonClickListener != null) {
                onHideButtonClickListener.onClick();
            }
        } else if (v == keepText) {
            if (onKeepButtonClickListener != null) {
                onKeepButtonClickListener.onClick();
            }
        }
        QAPMActionInstrumentation.onClickEventExit();
    }

    /**
     * Each call replaces the earlier listener. Passing null turns the hide button into a no-op.
     */
    public void setOnHideButtonClickListener(OnButtonClickListener onHideButtonClickListener) {
        this.onHideButtonClickListener = onHideButtonClickListener;
    }

    /**
     * Same rule for the keep button: a later call replaces the listener and null disables it.
     */
    public void setOnKeepButtonClickListener(OnButtonClickListener onKeepButtonClickListener) {
        this.onKeepButtonClickListener = onKeepButtonClickListener;
    }
}

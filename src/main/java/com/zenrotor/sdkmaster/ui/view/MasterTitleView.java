/*
 * Builds a header bar 50dp tall with a centred title and a close icon at the right, and forwards
 * taps on the icon to an optional listener. init creates the title text tl_flg and the icon tl_img
 * and registers this view as the icon's click listener. onClick calls onMTClose only for the icon.
 * setText writes into tl_flg, so it works only after init has created that view.
 */
package com.zenrotor.sdkmaster.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrotor.sdkmaster.utils.ID;
import com.zenrotor.sdkmaster.utils.MetricUtil;
import com.zenrotor.sdkmaster.utils.ResourceLoader;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

public class MasterTitleView extends BasicView implements View.OnClickListener{
    private OnMTitleCloseListener onMTitleCloseListener;
    private ImageView tl_img;
    /**
     * Package-visible title view. It is created in init and has no text until setText is called.
     */
    TextView tl_flg ;
    //关闭标题
    public interface OnMTitleCloseListener {
        void onMTClose();
    }
    public MasterTitleView(Activity activity) {
        super(activity);
    }

    public MasterTitleView(Activity activity, AttributeSet attrs) {
        super(activity, attrs);
    }

    public MasterTitleView(Activity activity, AttributeSet attrs, int defStyle) {
        super(activity, attrs, defStyle);
    }

    public MasterTitleView(Context context) {
        super(context);
    }

    @Override
    protected void init(final Context context) {
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.setLayoutParams(rlp);
        RelativeLayout topLayout = new RelativeLayout(context);
        topLayout.setId(ID.next());
        topLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, MetricUtil.getDip(context, 50)));
        ((RelativeLayout.LayoutParams) topLayout.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_TOP);
        MasterTitleView.this.addView(topLayout);

        // 名称
        tl_flg = new TextView(context);
        tl_flg.setId(ID.next());
        tl_flg.setTextColor(Color.BLACK);
        tl_flg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        RelativeLayout.LayoutParams textLlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        textLlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        tl_flg.setLayoutParams(textLlp);
        topLayout.addView(tl_flg);

        tl_img = new ImageView(context);
        // The 5dp top and right padding inside the 20dp box shrinks the icon and shifts it toward
        // the lower left.
        tl_img.setPadding(0,MetricUtil.getDip(context, 5), MetricUtil.getDip(context, 5),0);
        RelativeLayout.LayoutParams lllp_close = new RelativeLayout.LayoutParams(
                MetricUtil.getDip(context, 20), MetricUtil.getDip(context, 20));
        lllp_close.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lllp_close.addRule(RelativeLayout.CENTER_VERTICAL);
        lllp_close.setMargins(MetricUtil.getDip(context, 5), 0, 0,0);
        tl_img.setLayoutParams(lllp_close);
        Drawable drawableClose = ResourceLoader.getBitmapDrawableFromAssets(context, "close.png");
        tl_img.setImageDrawable(drawableClose);
        // This view is the icon's listener, so taps reach onClick below, which compares the view
        // against tl_img.
        tl_img.setOnClickListener(MasterTitleView.this);
        topLayout.addView(tl_img);

    }

    @Override
    public void onClick(View v) {
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        // Only the close icon is handled. With no listener set, a tap does nothing.
        if (v== tl_img){
            if ( onMTitleCloseListener != null){
                onMTitleCloseListener.onMTClose();
            }
        }
        QAPMActionInstrumentation.onClickEventExit();
    }

    public void setOnMTitleCloseListener(OnMTitleCloseListener onMTitleCloseListener) {
        this.onMTitleCloseListener = onMTitleCloseListener;
    }

    /**
     * Sets the centred title text. Calling this before init has created tl_flg would hit a null
     * field.
     */
    public void setText(CharSequence text){
        tl_flg.setText(text);
    }
}

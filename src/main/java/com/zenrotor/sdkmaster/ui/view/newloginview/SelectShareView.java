/*
 * Builds a share panel in code: a background, a horizontal row with two fixed-size image buttons,
 * and below it a text view that the host fills through the public msgText field. init creates and
 * wires the children, and onClick tells the two buttons apart by reference and calls the listener
 * set for the tapped one. Each listener is a single slot replaced by its setter, and a null slot
 * makes that tap do nothing. The context must be a FragmentActivity, because init casts it.
 */
package com.zenrotor.sdkmaster.ui.view.newloginview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenrotor.sdkmaster.ui.view.BasicView;
import com.zenrotor.sdkmaster.utils.Decorator;
import com.zenrotor.sdkmaster.utils.ID;
import com.zenrotor.sdkmaster.utils.MetricUtil;
import com.zenrotor.sdkmaster.utils.RUtils;
import com.zenrotor.sdkmaster.utils.ResourceLoader;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

public class SelectShareView extends BasicView implements View.OnClickListener {
    /**
     * Declared as Activity but filled in init by a cast to FragmentActivity, so any other context
     * type throws there.
     */
    private Activity mContext;

    private ImageView imageView_logo;

    private Button share_qq_btn;
    private Button share_wechat_btn;

    LinearLayout mlinearLayout;            //包装列表按钮的布局
    LinearLayout mlinearLayout_2;
    /**
     * Public so the host can set the message; init only styles it and leaves it empty.
     */
    public TextView msgText;

    private OnShareQQListener onShareQQListener;
    private OnShareWeChatListener onShareWeChatListener;

    public interface OnShareQQListener {
        void onShareQQ();
    }

    public interface OnShareWeChatListener {
        void onShareWechat();
    }

    public SelectShareView(FragmentActivity activity) {
        super(activity);
    }

    @Override
    protected void init(Context context) {
        mContext = (FragmentActivity) context;
        int orientation = getResources().getConfiguration().orientation;

        RelativeLayout.LayoutParams params = null;
        //设置背景
        this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // The drawable id comes from RUtils by resource name, and the result is set as this view's
        // background.
        this.setBackground(mContext.getResources().getDrawable(RUtils.drawable(mContext, "huo_login_bg")));
        this.setAlpha(1.0f);

        int margin = MetricUtil.getDip(mContext, 3);
        this.setPadding(margin, 10, margin, margin);

        mlinearLayout = new LinearLayout(mContext);
        mlinearLayout.setId(ID.next());
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params2.setMargins(MetricUtil.getDip(context, 8), 0, MetricUtil.getDip(context, 8), 0);
        // Overrides the MATCH_PARENT height set above with 230 raw pixels, which limits how tall
        // the button row can be.
        params2.height = 230;
        Log.i("mlingetid", String.valueOf(mlinearLayout.getId()));
        mlinearLayout.setPadding(0, MetricUtil.getDip(context, 5), 0, MetricUtil.getDip(context, 0));
        mlinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        mlinearLayout.setLayoutParams(params2);
        addView(mlinearLayout);

        // An empty view 10 raw pixels wide, centred in the parent; it has no content or background
        // of its own.
        View image = new View(mContext);
        image.setId(ID.next());
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(10, MetricUtil.getDip(context, 40));
        params4.addRule(RelativeLayout.CENTER_IN_PARENT);
        image.setLayoutParams(params4);
        addView(image);

        share_qq_btn = new Button(context);
        share_qq_btn.setId(ID.next());
        share_qq_btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);

        Drawable normal1 = ResourceLoader.getBitmapDrawableFromAssets(context, "share_qq.png");
        Drawable pressed1 = ResourceLoader.getBitmapDrawableFromAssets(context, "share_qq.png");
        Decorator.setStateImage(share_qq_btn, normal1, pressed1, normal1);
        // The 450 width passed here is overwritten below, so the button ends up 150 by 150 raw
        // pixels with a 150-pixel left margin.
        params = new RelativeLayout.LayoutParams(450, MetricUtil.getDip(context, 40));
        params.setMargins(150, 0, 0, 0);
        params.height = 150;
        params.width = 150;
        share_qq_btn.setLayoutParams(params);
        share_qq_btn.setOnClickListener(this);
        mlinearLayout.addView(share_qq_btn);

        share_wechat_btn = new Button(context);
        share_wechat_btn.setId(ID.next());
        share_wechat_btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);

        Drawable normal = ResourceLoader.getBitmapDrawableFromAssets(context, "share_wechat.png");
        Drawable pressed = ResourceLoader.getBitmapDrawableFromAssets(context, "share_wechat.png");
        Decorator.setStateImage(share_wechat_btn, normal, pressed, normal);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, MetricUtil.getDip(context, 40));
        // A left margin of 225 raw pixels separates this button from the first one in the
        // horizontal row; its size is again fixed at 150 by 150.
        params.setMargins(225, 0, 0, 0);
        params.height = 150;
        params.width = 150;
        share_wechat_btn.setLayoutParams(params);
        share_wechat_btn.setOnClickListener(this);
        mlinearLayout.addView(share_wechat_btn);


        mlinearLayout_2 = new LinearLayout(mContext);
        RelativeLayout.LayoutParams h2params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 200);
        // Puts the text area below the button row, using the id given to mlinearLayout earlier in
        // init.
        h2params.addRule(RelativeLayout.BELOW, mlinearLayout.getId());
        mlinearLayout_2.setOrientation(LinearLayout.VERTICAL);
        mlinearLayout_2.setLayoutParams(h2params);
        addView(mlinearLayout_2);

        msgText = new TextView(context);
        msgText.setId(ID.next());
        msgText.setTextColor(Color.parseColor("#000000"));
        msgText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
        mlinearLayout_2.addView(msgText);
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket both branches; a tap on any view other than the two
        // buttons only runs these two calls.
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        if (v == share_qq_btn) {
            Log.i("share_qq_btn", "share_qq_btn");
            if (onShareQQListener != null) {
                onShareQQListener.onShareQQ();
            }
        } else if (v == share_wechat_btn) {
            Log.i("share_wechat_btn", "share_wechat_btn");
            if (onShareWeChatListener != null) {
                onShareWeChatListener.onShareWechat();
            }
        }
        QAPMActionInstrumentation.onClickEventExit();
    }


    /**
     * Replaces any earlier listener for share_qq_btn; passing null makes later taps on that button
     * do nothing.
     */
    public void setOnShareQQListener(OnShareQQListener onShareQQListener) {
        this.onShareQQListener = onShareQQListener;
    }

    /**
     * Replaces any earlier listener for share_wechat_btn; passing null makes later taps on that
     * button do nothing.
     */
    public void setOnShareWeChatListener(OnShareWeChatListener onShareWeChatListener) {
        this.onShareWeChatListener = onShareWeChatListener;
    }
}

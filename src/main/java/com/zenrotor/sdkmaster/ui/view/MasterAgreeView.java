/*
 * Builds a full-size grey panel for a user agreement page. It has a 35 dip title bar with a
 * centred title and a close icon on the right, a 1 dip black rule below the bar, and a HuoWebView
 * filling the rest. loadURL sends a page to the web view, show makes the panel visible, and the
 * close icon hides it with GONE. loadURL relies on init having created the web view first.
 */
package com.zenrotor.sdkmaster.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrotor.sdkmaster.utils.ID;
import com.zenrotor.sdkmaster.utils.MetricUtil;
import com.zenrotor.sdkmaster.utils.ResourceLoader;
import com.zenrotor.sdkweb.view.HuoWebView;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

public class MasterAgreeView extends BasicView implements OnClickListener{

    /**
     * Assigned only in init. loadURL calls it without a null check.
     */
    HuoWebView agreeweb;
    private ImageView tl_img;

    public MasterAgreeView(Activity activity, AttributeSet attrs, int defStyleAttr) {
        super(activity, attrs, defStyleAttr);
    }

    public MasterAgreeView(Context context) {
        super(context);
    }

    public MasterAgreeView(Activity context) {
        super(context);
    }

    public MasterAgreeView(Activity context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The 3 dip padding on all sides lets the grey background show as a border around the
        // content.
        setBackgroundColor(Color.rgb(125, 125, 125));
        int padding = MetricUtil.getDip(context, 3);
        setPadding(padding,padding,padding,padding);


        RelativeLayout top_r=new RelativeLayout(context);
        // Needs an id so the rule below the title bar can reference it.
        top_r.setId(ID.next());
        RelativeLayout.LayoutParams top_rlp=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,MetricUtil.getDip(context, 35));
        top_rlp.addRule(ALIGN_PARENT_TOP);
        top_r.setLayoutParams(top_rlp);
        addView(top_r);

        TextView tt=new TextView(context);
        tt.setText("用户协议");
        tt.setId(ID.next());
        tt.setTextColor(Color.BLACK);
        tt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        RelativeLayout.LayoutParams tlp=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        tlp.addRule(CENTER_IN_PARENT);
        tt.setLayoutParams(tlp);
        top_r.addView(tt);

        tl_img=new ImageView(context);
        // Padding of 5 dip on the top and right inside a 20 by 20 dip box leaves about 15 by 15
        // dip for the icon.
        tl_img.setPadding(0, MetricUtil.getDip(context, 5), MetricUtil.getDip(context, 5),0);
        LayoutParams tll=new RelativeLayout.LayoutParams(MetricUtil.getDip(context,20), MetricUtil.getDip(context,20));
        tll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tl_img.setLayoutParams(tll);
        Drawable d_tl = ResourceLoader.getBitmapDrawableFromAssets(context, "close.png");
        tl_img.setImageDrawable(d_tl);
        tl_img.setOnClickListener(this);
        top_r.addView(tl_img);

        View v=new View(context);
        // The web view is placed BELOW this rule through its id.
        v.setId(ID.next());
        v.setBackgroundColor(Color.parseColor("#000000"));
        LayoutParams vp=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, MetricUtil.getDip(context, 1));
        // The rule sits 5 dip under the title bar and is 1 dip tall.
        vp.setMargins(0, MetricUtil.getDip(context, 5), 0, 0);
        vp.addRule(RelativeLayout.BELOW, top_r.getId()); // 放到标题栏的下面
        v.setLayoutParams(vp);
        addView(v);


        agreeweb=new HuoWebView(context);
        agreeweb.setId(ID.next());
        RelativeLayout.LayoutParams alp=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // MATCH_PARENT height under a BELOW rule lets the web view fill the space left beneath the
        // rule.
        alp.setMargins(0, MetricUtil.getDip(context, 5), 0, 0);
        alp.addRule(BELOW, v.getId());
        agreeweb.setLayoutParams(alp);
        addView(agreeweb);
    }


    public void loadURL(Activity activity, String url){
        agreeweb.loadUrl(url);
    }

    @Override
    public void show() {
        // Shows the panel again after the close icon has hidden it.
        setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        if(v == tl_img){
            // GONE hides the panel and also removes the space it took up in its parent's layout.
            setVisibility(GONE);
        }
        QAPMActionInstrumentation.onClickEventExit();
    }
}

/*
 * Builds a payment panel in code: a title bar with a close icon, a price line, two selectable
 * payment options and a confirm button, stacked by RelativeLayout BELOW rules. init creates the
 * views and registers this object as click and check listener. setPayPageResultBean and setText
 * fill in the price and product name, and must run after init because they write to views that
 * only init creates. onCheckedChanged records the chosen option in currenCheck, and onClick turns
 * it into a pay type string and passes it, with name, price and bean, to the purchase listener, or
 * reports a close to the close listener.
 */
package com.zenrotor.sdkmaster.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrotor.sdkmaster.model.PayPageResultBean;
import com.zenrotor.sdkmaster.utils.Decorator;
import com.zenrotor.sdkmaster.utils.ID;
import com.zenrotor.sdkmaster.utils.MetricUtil;
import com.zenrotor.sdkmaster.utils.RUtils;
import com.zenrotor.sdkmaster.utils.ResourceLoader;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

public class MasterPayView extends BasicView implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    TextView tl_flg, tv_price;
    private ImageView tl_img;
    /**
     * Amount passed to the purchase listener; stays 0 until setPayPageResultBean runs.
     */
    private float payPrice;
    private RadioButton rb_wx, rb_zfb;
    private Button bt_pay;


    private RadioGroup rg_root;
    /**
     * Selected option: 0 before any button is checked, 1 for the 支付宝 button, 2 for the 微信 button;
     * onClick maps both 0 and 1 to the same pay type.
     */
    private int currenCheck = 0;

    /**
     * Trimmed product name set by setText and forwarded by onClick; null until setText is called.
     */
    public String productname;

    private OnMPayCloseListener onMPayCloseListener;
    private OnMPayPurcherListener onMPayPurcherListener;

    PayPageResultBean resultBean;

    public interface OnMPayCloseListener {
        public void onMPClose();

    }

    public interface OnMPayPurcherListener {
        /**
         * Receives the pay type chosen in onClick ("alinewpay" or "wxpay"), the trimmed product
         * name, payPrice and the last bean given to setPayPageResultBean, which is null if none
         * was set.
         */
        void onMPPay(String payType, String productName, float price,PayPageResultBean pageResultBean);
    }


    public MasterPayView(Activity context) {
        super(context);
    }

    public MasterPayView(Activity context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MasterPayView(Activity context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MasterPayView(Context context) {
        super(context);
    }


    @Override
    protected void init(Context context) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);

        setBackgroundDrawable(context.getResources().getDrawable(RUtils.drawable(context, "huo_login_bg")));

        int padding = MetricUtil.getDip(context, 3);
        setPadding(padding, padding, padding, padding);


        //添加顶部栏
        RelativeLayout topView = new RelativeLayout(context);
        // Ids from ID.next() let later views anchor with BELOW rules; topView, tv_price, blackLine
        // and rg_root are each referenced this way, so each needs its id before the next view's
        // params read it.
        topView.setId(ID.next());
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, MetricUtil.getDip(context, 35));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topView.setLayoutParams(params);
        this.addView(topView);

        //添加标题
        tl_flg = new TextView(context);
        tl_flg.setId(ID.next());
        tl_flg.setTextColor(Color.BLACK);
        tl_flg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        tl_flg.setLayoutParams(params);
        topView.addView(tl_flg);

        //添加关闭按钮
        tl_img = new ImageView(context);
        tl_img.setPadding(0, MetricUtil.getDip(context, 5), MetricUtil.getDip(context, 5), 0);
        params = new RelativeLayout.LayoutParams(MetricUtil.getDip(context, 20), MetricUtil.getDip(context, 20));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tl_img.setLayoutParams(params);
        Drawable drawable = ResourceLoader.getBitmapDrawableFromAssets(context, "close.png");
        tl_img.setImageDrawable(drawable);
        // Clicks on the close icon come back to onClick, which tells it apart from the pay button
        // by comparing view references.
        tl_img.setOnClickListener(this);
        topView.addView(tl_img);

        //添加价格显示
        tv_price = new TextView(context);
        tv_price.setId(ID.next());
        tv_price.setTextColor(Color.BLACK);
        tv_price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The price sits under the title bar, and the black line, radio group and pay button chain
        // downward from it.
        params.addRule(RelativeLayout.BELOW, topView.getId());
        tv_price.setLayoutParams(params);
        addView(tv_price);

        //添加一条黑线
        View blackLine = new View(context);
        blackLine.setId(ID.next());
        blackLine.setBackgroundColor(Color.parseColor("#000000"));

        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, MetricUtil.getDip(context, 1));
        params.setMargins(0, MetricUtil.getDip(context, 5), 0, 0);
        params.addRule(RelativeLayout.BELOW, tv_price.getId());
        blackLine.setLayoutParams(params);
        addView(blackLine);


        //添加radioview
        rg_root = new RadioGroup(context);
        rg_root.setOrientation(LinearLayout.HORIZONTAL);
        rg_root.setId(ID.next());
        rg_root.setBackgroundColor(Color.parseColor("#f1f7f5"));
        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, MetricUtil.getDip(context, 150));
        params.setMargins(
                MetricUtil.getDip(context, 10),
                MetricUtil.getDip(context, 5),
                MetricUtil.getDip(context, 10),
                0);
        params.addRule(RelativeLayout.BELOW, blackLine.getId());
        rg_root.setLayoutParams(params);
        // Registered before the buttons are added, so later checks through the group reach
        // onCheckedChanged.
        rg_root.setOnCheckedChangeListener(this);
        addView(rg_root);


        //添加支付宝拓展button
        Drawable orgl = ResourceLoader.getBitmapDrawableFromAssets(context, "timgs_zfb.png");
        // setCompoundDrawables draws with the drawable's own bounds and does not size it, so the
        // 60 by 60 bounds must be set here; otherwise the icon keeps its default empty bounds.
        orgl.setBounds(0, 0, MetricUtil.getDip(context, 60), MetricUtil.getDip(context, 60));

        rb_zfb = new RadioButton(context);
        rb_zfb.setPadding(0, MetricUtil.getDip(context, 10), 0, 0);
        rb_zfb.setGravity(Gravity.CENTER);
        // A bitmap-less drawable replaces the standard radio circle, so each option shows only its
        // icon above the text, and selection is shown by the background colour set in
        // onCheckedChanged.
        Drawable d = new BitmapDrawable((Bitmap) null);
        rb_zfb.setButtonDrawable(d);
        rb_zfb.setCompoundDrawables(null, orgl, null, null);
        // Each option is a fixed 150 wide, as tall as the group, with a 10 top margin.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(MetricUtil.getDip(context, 150), RadioGroup.LayoutParams.MATCH_PARENT);
        params1.setMargins(0, MetricUtil.getDip(context, 10), 0, 0);
        rb_zfb.setLayoutParams(params1);
        rb_zfb.setText("支付宝");
        rb_zfb.setTextColor(Color.BLACK);

        rg_root.addView(rb_zfb);

        //添加微信拓展的radioButton
        Drawable wx = ResourceLoader.getBitmapDrawableFromAssets(context, "icon_weixin.png");
        wx.setBounds(0, 0, MetricUtil.getDip(context, 60), MetricUtil.getDip(context, 60));

        rb_wx = new RadioButton(context);
        rb_wx.setPadding(0, MetricUtil.getDip(context, 10), 0, 0);
        rb_wx.setGravity(Gravity.CENTER);
        Drawable dw = new BitmapDrawable((Bitmap) null);
        rb_wx.setButtonDrawable(dw);
        rb_wx.setCompoundDrawables(null, wx, null, null);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(MetricUtil.getDip(context, 150), RadioGroup.LayoutParams.MATCH_PARENT);
        params2.setMargins(0, MetricUtil.getDip(context, 10), 0, 0);
        rb_wx.setLayoutParams(params2);
        rb_wx.setText("微信");
        rb_wx.setTextColor(Color.BLACK);

        rg_root.addView(rb_wx);
        rg_root.check(0);




        //确认支付按钮

        bt_pay = new Button(context);
        bt_pay.setId(ID.next());
        bt_pay.setTextColor(Color.WHITE);
        bt_pay.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

        Drawable bt_pay_nor = ResourceLoader.getBitmapDrawableFromAssets(context, "zenrotor_sdk_nor.png");
        Drawable bt_pay_press = ResourceLoader.getBitmapDrawableFromAssets(context, "zenrotor_sdk_click.png");
        Decorator.setStateImage(bt_pay,bt_pay_nor,bt_pay_press,bt_pay_nor);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, MetricUtil.getDip(context,40) );
        params.setMargins(MetricUtil.getDip(context, 15), MetricUtil.getDip(context, 5), MetricUtil.getDip(context, 15), 0);
        params.addRule(RelativeLayout.BELOW, rg_root.getId());
        bt_pay.setLayoutParams(params);
        bt_pay.setOnClickListener(this);
        addView(bt_pay);

    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both buttons are re-checked on every change instead of using checkedId: the checked one
        // gets the highlight colour, the other gets the group's own background colour. Example:
        // checking 微信 sets currenCheck to 2, highlights rb_wx and resets rb_zfb. If neither is
        // checked, currenCheck keeps its previous value.
        if (rb_zfb.isChecked()) {
            currenCheck = 1;
            rb_zfb.setBackgroundColor(Color.parseColor("#d6ebed"));

        } else {
            rb_zfb.setBackgroundColor(Color.parseColor("#f1f7f5"));
        }
        if (rb_wx.isChecked()) {
            currenCheck = 2;
            rb_wx.setBackgroundColor(Color.parseColor("#d6ebed"));
        } else {
            rb_wx.setBackgroundColor(Color.parseColor("#f1f7f5"));
        }

    }

    @Override
    public void onClick(View v) {
        // Enter and exit calls bracket the whole handler for QAPM click tracking; the exit call
        // sits after both branches so every click, including ones on other views, is paired.
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        if (v == tl_img) {                                //关闭支付页面
            if (onMPayCloseListener != null) {
                onMPayCloseListener.onMPClose();
            }
        } else if (v == bt_pay) {                         //去支付

            // Defaults to the 支付宝 type, so a click while currenCheck is still 0 uses it as well.
            String pay_type = "alinewpay";

            switch (currenCheck) {
                case 1:
                    pay_type = "alinewpay";
                    break;
                case 2:
                    pay_type = "wxpay";
                    break;

            }
            // Without a registered purchase listener the confirm click has no effect.
            if (onMPayPurcherListener != null) {
                Log.d("zenrotor","=====onMPayPurcherListener====="+"payPrice==="+payPrice);
                onMPayPurcherListener.onMPPay(pay_type, productname, payPrice,resultBean);
            }

        }
        QAPMActionInstrumentation.onClickEventExit();
    }

    /**
     * Only one listener of each kind is held; a new call replaces the previous one.
     */
    public void setOnMPayCloseListener(OnMPayCloseListener l) {
        this.onMPayCloseListener = l;
    }

    public void setOnMPayPurcherListener(OnMPayPurcherListener l) {
        this.onMPayPurcherListener = l;
    }


    /**
     * Requires a non-null bean; it is kept for onClick, and its real amount drives both the price
     * label and payPrice.
     */
    public void setPayPageResultBean(PayPageResultBean resultBean) {
        this.resultBean = resultBean;

        // Shows the raw amount; the button text below uses payPrice instead.
        tv_price.setText("¥ " + resultBean.getReal_amount());

        //整数金额去掉小数部分
        float f = resultBean.getReal_amount();
        payPrice = f;
        // The cast truncates toward zero, so the two match only for whole amounts; e.g. 6.5 gives
        // 6, which differs, so payPrice stays 6.5 and the button reads 确认支付（¥ 6.5）.
        int i = (int) f;
        if (i == f) {
            payPrice = i;
        }
        // A zero or negative amount shows the plain label with no price.
        bt_pay.setText(payPrice > 0 ? String.format("确认支付（¥ %s）", payPrice) : "确认支付");

    }

    public void setText(CharSequence text) {
        // The title shows the text as given while productname keeps a trimmed copy for the
        // purchase callback; the text must not be null since toString is called on it.
        productname = text.toString().trim();
        tl_flg.setText(text);
    }
}

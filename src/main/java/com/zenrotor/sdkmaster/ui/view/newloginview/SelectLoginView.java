/*
 * Builds a login chooser entirely in code: a background, a vertical column of three login buttons,
 * a row with an agreement checkbox and a text whose two bracketed titles can be tapped, and a
 * fixed notice text at the bottom. init creates every child and wires the buttons to this view's
 * onClick and the two title spans to their own listeners, and it needs the context to be a
 * FragmentActivity. onClick refuses any login button tap while the checkbox is unchecked, showing
 * a toast, and otherwise calls the listener for that button. Each listener is a single slot: its
 * setter replaces the previous one, and a null slot makes the tap do nothing after the checks.
 */
package com.zenrotor.sdkmaster.ui.view.newloginview;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.zenrotor.sdkmaster.ui.view.BasicView;
import com.zenrotor.sdkmaster.ui.view.ResizableCheckBox;
import com.zenrotor.sdkmaster.utils.Decorator;
import com.zenrotor.sdkmaster.utils.ID;
import com.zenrotor.sdkmaster.utils.MetricUtil;
import com.zenrotor.sdkmaster.utils.RUtils;
import com.zenrotor.sdkmaster.utils.ResourceLoader;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

/**
 * Acts as its own View.OnClickListener, so one onClick serves all three login buttons and tells
 * them apart by reference.
 */
public class SelectLoginView extends BasicView implements View.OnClickListener {

    private String TAG = "LoginView";

    /**
     * Filled in init by casting the incoming context, so any Context that is not a
     * FragmentActivity throws ClassCastException there.
     */
    private FragmentActivity mContext;

    public static boolean isLogin = false;

    private ImageView imageView_logo;

    public View view;

    private Button phoneLoginButton;
    private Button accountLoginButton;
    private Button tapLoginButton;
    /**
     * Callback slots for the phone, account and tap buttons, filled only by their setters; each
     * may stay null, in which case onClick skips the call.
     */
    private OnALLoginListener onALLoginListener;
    private OnALLoginListener_2 onALLoginListener_2;
    private OnALLoginListener_3 onALLoginListener_3;

    /**
     * Gate for every login button: onClick reads its checked state on each tap rather than caching
     * it.
     */
    private ResizableCheckBox agreeChckBox;
    LinearLayout hlinearLayout;            //包装水平布局
    LinearLayout mlinearLayout;            //包装列表按钮的布局
    /**
     * Holds the notice text; it gets BOTTOM gravity in init so the text sits at the bottom of the
     * view.
     */
    LinearLayout mlinearLayout_2;
    private TextView msgText;
    private SlideViewPager mViewPager;
    /*
    这是一个自定义的文件
    主要作用：展示Viewpager里面的每一项
     */
    TabViewPagerHead viewPagerTabHead;
    private LoginPagerAdapter adapter;

    /**
     * Callback for phoneLoginButton. The _2 and _3 interfaces below serve accountLoginButton and
     * tapLoginButton in the same way.
     */
    public interface OnALLoginListener {
        void onALPLogin();
    }

    public interface OnALLoginListener_2 {
        void onALPLogin_2();
    }

    public interface OnALLoginListener_3 {
        void onALPLogin_3();
    }

    public SelectLoginView(FragmentActivity activity) {
        super(activity);
    }

    /**
     * Returns true only when getApplicationInfo finds the package; a null or empty name returns
     * false without any lookup, and NameNotFoundException is turned into false. The
     * GET_UNINSTALLED_PACKAGES flag makes packages that were removed but kept their data count as
     * present.
     */
    public boolean checkApkExist(Context context, String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void init(Context context) {
        mContext = (FragmentActivity) context;
        int orientation = getResources().getConfiguration().orientation;

        RelativeLayout.LayoutParams params = null;
        //设置背景
        this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        // The drawable id comes from RUtils by resource name, and the result is set as this view's
        // background.
        this.setBackground(mContext.getResources().getDrawable(RUtils.drawable(mContext, "huo_bg_img")));
        this.setAlpha(1.0f);

        int margin = MetricUtil.getDip(mContext, 3);
        // The top padding of 65 is in raw pixels, while the sides and bottom use the
        // MetricUtil.getDip value.
        this.setPadding(margin, 65, margin, margin);

        //添加组件布局容器（类似html中的div标签）
        RelativeLayout rllinearlayout = new RelativeLayout(mContext);
        rllinearlayout.setId(ID.next());
        // Landscape and portrait produce the same strip, 40 raw pixels high and pinned to the top
        // of the parent.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 40);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 40);
        }
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rllinearlayout.setLayoutParams(params);
        addView(rllinearlayout);

        imageView_logo = new ImageView(mContext);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params3.setMargins(0, 0, 0, 0);
        params3.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Overrides the MATCH_PARENT width set above with 650 raw pixels; the height stays
        // MATCH_PARENT.
        params3.width = 650;
        Drawable bitmap = ResourceLoader.getBitmapDrawableFromAssets(mContext, "sdk_logo.png");
        imageView_logo.setImageDrawable(bitmap);

        imageView_logo.setLayoutParams(params3);
        int margin_1 = MetricUtil.getDip(context, 20);
        mlinearLayout = new LinearLayout(mContext);
        mlinearLayout.setId(ID.next());
        // getHeight returns 0 here because the logo has not been through a layout pass yet, so the
        // top padding comes out as 0.
        mlinearLayout.setPadding(margin_1, imageView_logo.getHeight(), margin_1, 0);

        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mlinearLayout.setOrientation(LinearLayout.VERTICAL);
        mlinearLayout.setLayoutParams(params);
        addView(mlinearLayout);

        phoneLoginButton = new Button(context);
        phoneLoginButton.setId(ID.next());
        phoneLoginButton.setText("本机号码一键登录");
        phoneLoginButton.setTextColor(Color.BLACK);
        phoneLoginButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        Drawable normal3 = ResourceLoader.getBitmapDrawableFromAssets(context, "btn_3.png");
        Drawable pressed3 = ResourceLoader.getBitmapDrawableFromAssets(context, "btn_3.png");
        // The normal and pressed images load the same asset file, so no separate pressed look is
        // supplied.
        Decorator.setStateImage(phoneLoginButton, normal3, pressed3, normal3);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, MetricUtil.getDip(context, 45));
        params.setMargins(0, 0, 0, MetricUtil.getDip(context, 10));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Inside the vertical LinearLayout only the size and margins of these params take effect;
        // the bottom margin spaces this button from the next one.
        phoneLoginButton.setLayoutParams(params);
        // Sends taps to this view's onClick, which checks the agreement box before calling the
        // phone listener.
        phoneLoginButton.setOnClickListener(this);
        mlinearLayout.addView(phoneLoginButton);

        accountLoginButton = new Button(context);
        accountLoginButton.setId(ID.next());
        accountLoginButton.setText("账号登录");
        accountLoginButton.setTextColor(Color.BLACK);
        accountLoginButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        Drawable normal4 = ResourceLoader.getBitmapDrawableFromAssets(context, "btn_3.png");
        Drawable pressed4 = ResourceLoader.getBitmapDrawableFromAssets(context, "btn_3.png");
        Decorator.setStateImage(accountLoginButton, normal4, pressed4, normal4);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, MetricUtil.getDip(context, 45));
        params.setMargins(0, 0, 0, MetricUtil.getDip(context, 10));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        accountLoginButton.setLayoutParams(params);
        accountLoginButton.setOnClickListener(this);
        mlinearLayout.addView(accountLoginButton);

        hlinearLayout = new LinearLayout(mContext);
        RelativeLayout.LayoutParams hparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        hparams.setMargins(0, 0, 0, 0);
        Log.i("mlingetid", String.valueOf(mlinearLayout.getId()));
        // Puts the agreement row directly under the button column, which relies on the id given to
        // mlinearLayout earlier in init.
        hparams.addRule(RelativeLayout.BELOW, mlinearLayout.getId());
        hlinearLayout.setPadding(0, MetricUtil.getDip(context, 10), 0, MetricUtil.getDip(context, 0));
        hlinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        hlinearLayout.setLayoutParams(hparams);
        addView(hlinearLayout);

        // The third button gets no text, only white text styling and its background images.
        tapLoginButton = new Button(context);
        tapLoginButton.setId(ID.next());
        tapLoginButton.setTextColor(Color.WHITE);
        tapLoginButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

        Drawable normal5 = ResourceLoader.getBitmapDrawableFromAssets(context, "btn_4.png");
        Drawable pressed5 = ResourceLoader.getBitmapDrawableFromAssets(context, "btn_4.png");
        Decorator.setStateImage(tapLoginButton, normal5, pressed5, normal5);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, MetricUtil.getDip(context, 45));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tapLoginButton.setLayoutParams(params);
        tapLoginButton.setOnClickListener(this);
        // Added to mlinearLayout rather than hlinearLayout, so it is the last button in the
        // column, above the agreement row.
        mlinearLayout.addView(tapLoginButton);

        mlinearLayout_2 = new LinearLayout(mContext);
        RelativeLayout.LayoutParams h2params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        h2params.setMargins(MetricUtil.getDip(context, 8), 0, MetricUtil.getDip(context, 8), 0);
        h2params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mlinearLayout_2.setPadding(0, 0, 0, MetricUtil.getDip(context, 6));
        // BOTTOM gravity pushes the notice text to the lower edge of this container.
        mlinearLayout_2.setGravity(Gravity.BOTTOM);
        mlinearLayout_2.setOrientation(LinearLayout.VERTICAL);
        mlinearLayout_2.setLayoutParams(h2params);
        addView(mlinearLayout_2);

        agreeChckBox = new ResizableCheckBox(context);
        agreeChckBox.setId(ID.next());

        // A square of 20 by 20 (MetricUtil.getDip values) with a left margin; the top margin of 5
        // is in raw pixels.
        RelativeLayout.LayoutParams Cparams = new RelativeLayout.LayoutParams(MetricUtil.getDip(context, 20), MetricUtil.getDip(context, 20));
        Cparams.setMargins(MetricUtil.getDip(context, 20), 5, 0, 0);
        agreeChckBox.setLayoutParams(Cparams);
        //创建状态
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_checkable},
                new int[]{android.R.attr.state_enabled}
        };
        int[] colors = new int[]{
                Color.BLACK, Color.WHITE, Color.WHITE
        };
        ColorStateList stateList = new ColorStateList(states, colors);
        // The check mark drawable is looked up by resource name through RUtils.
        agreeChckBox.setButtonDrawable(RUtils.drawable(mContext, "huo_select_a_img_s"));
        hlinearLayout.addView(agreeChckBox);

        TextView msgcheckbox = new TextView(context);
        RelativeLayout.LayoutParams TParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        TParams2.setMargins(5, 0, 0, 0);
        msgcheckbox.setTypeface(null, Typeface.BOLD);
        msgcheckbox.setLayoutParams(TParams2);
        msgcheckbox.setId(ID.next());
        SpannableStringBuilder style = new SpannableStringBuilder();
        msgcheckbox.setTextColor(Color.BLACK);
        // Html.fromHtml on this tag-free text yields the same 18 characters, so the span offsets
        // below index straight into it: 0-4 are the lead-in, 5-10 the first bracketed title, 11
        // the joining word and 12-17 the second bracketed title.
        style.append(Html.fromHtml("阅读并同意《用户协议》和《隐私政策》"));
        //构建第一个可点击文字

        ClickableSpan span1 = new ClickableSpan() {
            // Reads onAgreeAgreementListener at tap time rather than at init, so a listener set
            // after init still takes effect; a null listener makes the tap do nothing.
            @Override
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                if (onAgreeAgreementListener != null) {
                    onAgreeAgreementListener.onAgreeAgreement();
                }
                QAPMActionInstrumentation.onClickEventExit();
            }
        };
        //构建第二个可点击文字
        ClickableSpan span2 = new ClickableSpan() {
            // Same pattern for the second title, calling onAgreePrivacyListener if one is set when
            // the tap happens.
            @Override
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                if (onAgreePrivacyListener != null) {
                    onAgreePrivacyListener.onAgreePrivacy();
                }
                QAPMActionInstrumentation.onClickEventExit();
            }
        };
        //设置文字的单击事件
        style.setSpan(span1, 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置文本
        msgcheckbox.setText(style);
        //设置文字的单击事件
        style.setSpan(span2, 13, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置文本
        msgcheckbox.setText(style);
        // Colours the first title together with its brackets (5-11). The second colour span starts
        // at 12, one character before the clickable range 13-18, so that title's opening bracket
        // is coloured but cannot be tapped.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#ea472a")), 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#ea472a")), 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what turns touches on the text into ClickableSpan.onClick calls;
        // without it neither title would respond.
        msgcheckbox.setMovementMethod(LinkMovementMethod.getInstance());
        // This final setText passes the builder after all four spans have been set.
        msgcheckbox.setText(style);
        msgcheckbox.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.5f);
        // Sits after the checkbox in the horizontal row, so the agreement text follows the box.
        hlinearLayout.addView(msgcheckbox);

        msgText = new TextView(context);
        msgText.setId(ID.next());
        msgText.setText("《健康游戏公告》\n" +
                " 抵制不良游戏,  拒绝盗版游戏。\n" +
                " 注意自我保护,  谨防上当受骗。\n" +
                " 适度游戏益脑,  沉迷游戏伤身。\n" +
                " 合理安排时间,  享受健康生活。");
        msgText.setTypeface(Typeface.create("cursive", Typeface.NORMAL));
        msgText.setLineSpacing(0, 1.05f);
        msgText.setTextColor(Color.BLACK);
        msgText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        // The left padding of 15 is in raw pixels, which shifts the centred text slightly to the
        // right.
        msgText.setPadding(15, 0, 0, 0);
        msgText.setGravity(Gravity.CENTER);
        mlinearLayout_2.addView(msgText);

    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter call is paired with an exit call on every return path of this
        // method.
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        //未勾选协议时提示先同意协议
        if (v == phoneLoginButton || v == accountLoginButton || v == tapLoginButton) {
            // With the box unchecked, a toast is shown and the method returns early;
            // onClickEventExit runs before that return so the enter call still gets its exit.
            if (!agreeChckBox.isChecked()) {
                Toast.makeText(getContext(), "请先阅读并同意用户政策和隐私协议", Toast.LENGTH_SHORT).show();
                QAPMActionInstrumentation.onClickEventExit();
                return;
            }
        }
        // Only one branch runs per tap, chosen by reference comparison with the three buttons; a
        // view that is none of them runs no callback.
        if (v == phoneLoginButton) {
            if (onALLoginListener != null) {
                onALLoginListener.onALPLogin();
            }
        } else if (v == accountLoginButton) {
            Log.i("accountLoginButton", "accountLoginButton");
            if (onALLoginListener_2 != null) {
                onALLoginListener_2.onALPLogin_2();
            }
        } else if (v == tapLoginButton) {
            Log.i("tapLoginButton", "tapLoginButton");
            if (onALLoginListener_3 != null) {
                onALLoginListener_3.onALPLogin_3();
            }
        }
        QAPMActionInstrumentation.onClickEventExit();
    }


    /**
     * Replaces any earlier phone listener; passing null makes later phone taps do nothing after
     * the agreement check.
     */
    public void setOnALLoginListener(OnALLoginListener onALLoginListener) {
        this.onALLoginListener = onALLoginListener;
    }

    public void setOnALLoginListener_2(OnALLoginListener_2 onALLoginListener_2) {
        this.onALLoginListener_2 = onALLoginListener_2;
    }

    public void setOnALLoginListener_3(OnALLoginListener_3 onALLoginListener_3) {
        this.onALLoginListener_3 = onALLoginListener_3;
    }

    /**
     * Only forwards to BasicView; the init cast still requires the context to be a
     * FragmentActivity.
     */
    public SelectLoginView(FragmentActivity context, AttributeSet attrs) {
        super(context, attrs);


    }

    public SelectLoginView(FragmentActivity context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public interface OnAgreeAgreementListener {
        public void onAgreeAgreement();
    }

    /**
     * Read by the first title span on each tap; while it is null, tapping that title has no
     * effect.
     */
    private OnAgreeAgreementListener onAgreeAgreementListener;

    public void setOnAgreeAgreementListener(OnAgreeAgreementListener onAgreeAgreementListener) {
        this.onAgreeAgreementListener = onAgreeAgreementListener;
    }


    public interface OnAgreePrivacyListener {
        public void onAgreePrivacy();
    }

    /**
     * Read by the second title span on each tap; while it is null, tapping that title has no
     * effect.
     */
    private OnAgreePrivacyListener onAgreePrivacyListener;

    public void setOnAgreePrivacyListener(OnAgreePrivacyListener onAgreePrivacyListener) {
        this.onAgreePrivacyListener = onAgreePrivacyListener;
    }
}

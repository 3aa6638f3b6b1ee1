/*
 * Builds, in code, a quick login panel that uses a phone number and an SMS code, and routes its
 * clicks to listeners the caller supplies. init creates the whole view tree: a header row with
 * logo and title, then an inner block 350dp wide. That block holds the phone field, the code
 * field, the send-code button, the agreement checkbox and link, and three action buttons. onClick
 * finds the tapped widget by comparing the clicked view against the stored fields. The send-code
 * branch checks the number, requests an SMS through InnerSdkManager and locks the button for a
 * 60-second countdown. The isChecked flag, which only the checkbox listener changes, gates the
 * login callback, and each listener is optional and null-checked before use.
 */
package com.zenrotor.sdkmaster.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrotor.sdkmaster.https.BaseServerCallback;
import com.zenrotor.sdkmaster.inner.InnerSdkManager;
import com.zenrotor.sdkmaster.model.Sms;
import com.zenrotor.sdkmaster.utils.Decorator;
import com.zenrotor.sdkmaster.utils.ID;
import com.zenrotor.sdkmaster.utils.MetricUtil;
import com.zenrotor.sdkmaster.utils.RUtils;
import com.zenrotor.sdkmaster.utils.ResourceLoader;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MasterQuickLoginView extends BasicView implements View.OnClickListener{
    /**
     * These IDs come from ID.next() and serve as RelativeLayout anchors. Later rules such as BELOW
     * LOGIN_ACCOUNT_ID and BELOW PASSWORD_ID depend on them staying on the account and code
     * fields.
     */
    private static final int LOGIN_ACCOUNT_ID = ID.next();// 登录账号id
    private static final int PASSWORD_ID = ID.next();// 密码id
    private static final int FORGET_PASSWORD_ID = ID.next();// 忘记密码id
    private static final int REGIST_PASSWORD_ID = ID.next();// 注册账号id
    private static final int REGISTER_BUTTON_ID = ID.next();// 立即注册id
    private static final int LOGIN_BUTTON_ID = ID.next();// 登录id

    private EditText loginAccount;
    private EditText password;
    private Button entergame_Button;
    /**
     * Kept from init so the send-code branch of onClick has a context for its Toast.
     */
    private Context context;
    private TextView mq_agree;
    private OnMQLoginListener onMQLoginListener;
    private OnMQOtherLoginListener onMQOtherLoginListener;//其他登录选项
    private OnMQTryPlayListener onMQTryPlayListener;//账号试玩
    private OnMQagreeListener onMQagreeListener;
    private Button fasong_yzm;
    private Button tryPlayButton;
    private Button phonequick_PlayButton;
    /**
     * Mirrors the agreement checkbox. It starts false, so the login listener is never reached
     * until the user ticks the box.
     */
    private boolean  isChecked;

    /**
     * Returns the raw field text without trimming, unlike the values onClick passes to the login
     * listener.
     */
    public String getLoginAccount() {
        return loginAccount.getText().toString();
    }
    public String getPassword() {
        return password.getText().toString();
    }

    /**
     * Receives the trimmed phone number and SMS code when the enter-game button is tapped with the
     * agreement ticked.
     */
    public interface OnMQLoginListener {
        /**
         * 登录回调
         *
         * @param account  帐号
         * @param password 密码
         */
        void onMQLogin(String account, String password);
    }

    /**
     * Fired when the 《用户协议》 link is tapped. No data is passed, and the agreement checkbox is not
     * checked first.
     */
    public interface OnMQagreeListener {
        /**
         * 用户协议回调
         */
        void onMQagree();
    }
    /**
     * Fired by the 一键试玩 button with no arguments. The agreement checkbox does not gate it.
     */
    public interface  OnMQTryPlayListener{
        void onMQTryPlay();//一键试玩
    }
    /**
     * Fired by the button labelled 密码登录 with no arguments. The agreement checkbox does not gate
     * it.
     */
    public interface  OnMQOtherLoginListener{
        void onMQotherLogin();
    }

    public MasterQuickLoginView(Activity activity) {
        super(activity);
    }

    public MasterQuickLoginView(Activity activity, AttributeSet attrs) {
        super(activity, attrs);
    }

    public MasterQuickLoginView(Activity activity, AttributeSet attrs, int defStyle) {
        super(activity, attrs, defStyle);
    }

    public MasterQuickLoginView(Context context) {
        super(context);
    }

    @Override
    protected void init(final Context context) {
        this.context = context;
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.setLayoutParams(rlp);
        Drawable bg = context.getResources().getDrawable(RUtils.drawable(context,"huo_login_bg"));
        // The two checkbox images are final so the checked-change listener below can swap between
        // them.
        final Drawable norcheck = ResourceLoader.getBitmapDrawableFromAssets(context, "icon_dagou.png");
        final Drawable ischeck = ResourceLoader.getBitmapDrawableFromAssets(context,"icon_dagou_check.png");
        this.setBackgroundDrawable(bg);
        // All sizes in this method go through MetricUtil.getDip to turn dp values into pixels.
        // Here it is 3dp of padding on every side.
        int padd = MetricUtil.getDip(context,3);
        this.setPadding(padd, padd, padd, padd);

        RelativeLayout topLayout = new RelativeLayout(context);
        topLayout.setId(ID.next());
        topLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, MetricUtil.getDip(context, 50)));
        ((RelativeLayout.LayoutParams) topLayout.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_TOP);
        MasterQuickLoginView.this.addView(topLayout);

        // 名称
        TextView topTextView = new TextView(context);
        // The empty text acts as an invisible centred anchor. The logo is placed LEFT_OF it and
        // the 快捷登录 title RIGHT_OF it, so the pair straddles the header's centre.
        topTextView.setText("");
        topTextView.setId(ID.next());
        topTextView.setTextColor(Color.WHITE);
        topTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        RelativeLayout.LayoutParams textLlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        textLlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        topTextView.setLayoutParams(textLlp);
        topLayout.addView(topTextView);

        ImageView logoImageView = new ImageView(context);
        RelativeLayout.LayoutParams logollp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The logo fills the header height apart from 3dp at the top and bottom, with a 60dp left
        // margin, and ends where the anchor text begins.
        logollp.setMargins(MetricUtil.getDip(context, 60), MetricUtil.getDip(context, 3), 0, MetricUtil.getDip(context, 3));
        logollp.addRule(RelativeLayout.CENTER_IN_PARENT);
        logollp.addRule(RelativeLayout.LEFT_OF,topTextView.getId());
        logoImageView.setLayoutParams(logollp);
        Drawable drawable = ResourceLoader.getBitmapDrawableFromAssets(context, "zenrotor_logo.png");
        logoImageView.setImageDrawable(drawable);
        topLayout.addView(logoImageView);

        TextView textView = new TextView(context);
        textView.setText("快捷登录");
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rllp.setMargins(MetricUtil.getDip(context, 3), 0, 0, 0);
        rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
        rllp.addRule(RelativeLayout.RIGHT_OF, topTextView.getId());
        textView.setLayoutParams(rllp);
        topLayout.addView(textView);


        int padd15 = MetricUtil.getDip(context, 15);

        RelativeLayout rllayout = new RelativeLayout(context);
        rllayout.setPadding(padd15, 0, padd15, 0);
        // The inner block is fixed at 350dp and centred below the header. With 15dp of padding on
        // each side, its children get 320dp of width.
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(MetricUtil.getDip(context, 350), RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutparams.addRule(RelativeLayout.BELOW, topLayout.getId());
        layoutparams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        rllayout.setLayoutParams(layoutparams);
        this.addView(rllayout);

        // 登录账号
        loginAccount = new EditText(context);
        loginAccount.setId(LOGIN_ACCOUNT_ID);
        RelativeLayout.LayoutParams lllp_loginAccount = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, MetricUtil.getDip(context, 47));
        lllp_loginAccount.setMargins(0,MetricUtil.getDip(context, 3),0, 0);
        lllp_loginAccount.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loginAccount.setLayoutParams(lllp_loginAccount);
        loginAccount.setPadding(MetricUtil.getDip(context, 8), 0, MetricUtil.getDip(context, 10), 0);
        Drawable inputbg2 = ResourceLoader.getBitmapDrawableFromAssets(context, "zenrotor_et_user_up.png");
        loginAccount.setBackgroundDrawable(inputbg2);
        loginAccount.setTextColor(Color.BLACK);
        // Sets a phone keypad. The text is still checked by the regex in onClick before any SMS
        // request.
        loginAccount.setInputType(InputType.TYPE_CLASS_PHONE);
        loginAccount.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        loginAccount.setHint("手机号");
        loginAccount.setHintTextColor(Color.GRAY);
        Drawable loginDrawable = ResourceLoader.getBitmapDrawableFromAssets(context, "zenrotor_et_phone_icon.png");
        // setCompoundDrawables draws with the bounds already set on the drawable, so they are set
        // to a 25dp square first.
        loginDrawable.setBounds(0, 0, MetricUtil.getDip(context, 25), MetricUtil.getDip(context, 25));
        loginAccount.setCompoundDrawables(loginDrawable,
                null, null, null);
        loginAccount.setCompoundDrawablePadding(MetricUtil.getDip(context, 10));
        rllayout.addView(loginAccount);

        // 密码框
        password = new EditText(context);
        password.setId(PASSWORD_ID);
        RelativeLayout.LayoutParams lllp_password2 = new RelativeLayout.LayoutParams(
                MetricUtil.getDip(context, 180), MetricUtil.getDip(context, 47));
        // Sits under the phone field at the left edge with a fixed 180dp width, leaving room on
        // its right for the send-code button.
        lllp_password2.addRule(RelativeLayout.BELOW, LOGIN_ACCOUNT_ID);
        lllp_password2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        password.setLayoutParams(lllp_password2);
        Drawable inputbg3 = ResourceLoader.getBitmapDrawableFromAssets(context,
                "zenrotor_et_pwd_down.png");
        password.setBackgroundDrawable(inputbg3);
        password.setPadding(MetricUtil.getDip(context, 10), 0, MetricUtil.getDip(context, 10), 0);
        // Plain text input. The code reaches the login listener as typed, apart from the trim in
        // onClick.
        password.setInputType(InputType.TYPE_CLASS_TEXT);
        password.setImeOptions(EditorInfo.IME_ACTION_DONE);
        password.setTextColor(Color.BLACK);
        password.setHint("短信验证码");
        password.setHintTextColor(Color.GRAY);
        Drawable drawableMail = ResourceLoader
                .getBitmapDrawableFromAssets(context,
                        "zenrotor_et_mail_icon.png");
        drawableMail.setBounds(0, 0, MetricUtil.getDip(context, 25), MetricUtil.getDip(context, 25));
        password.setCompoundDrawables(drawableMail, null, null, null);
        password.setCompoundDrawablePadding(MetricUtil.getDip(context, 10));
        rllayout.addView(password);
        //发送验证码
        fasong_yzm = new Button(context);
        fasong_yzm.setId(REGISTER_BUTTON_ID);
        fasong_yzm.setText("获取验证码");
        fasong_yzm.setTextColor(Color.WHITE);
        fasong_yzm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        Drawable dravur = ResourceLoader.getBitmapDrawableFromAssets(context,
                "zenrotor_send_msg_nor.png");//图片
        Drawable dravur1 = ResourceLoader.getBitmapDrawableFromAssets(context,
                "zenrotor_send_msg_click.png");//图片
        // Decorator.setStateImage gets the normal image, the pressed image, and the normal image
        // again as its third state.
        Decorator.setStateImage(fasong_yzm, dravur, dravur1, dravur);
        RelativeLayout.LayoutParams lllp_yanzhengma = new RelativeLayout.LayoutParams(
                MetricUtil.getDip(context, 100), MetricUtil.getDip(context, 43));
        lllp_yanzhengma.setMargins(MetricUtil.getDip(context, 2), MetricUtil.getDip(context, 2), MetricUtil.getDip(context, 2), MetricUtil.getDip(context, 2));
        lllp_yanzhengma.addRule(RelativeLayout.RIGHT_OF, password.getId());
        lllp_yanzhengma.addRule(RelativeLayout.BELOW, LOGIN_ACCOUNT_ID);
        lllp_yanzhengma.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        fasong_yzm.setLayoutParams(lllp_yanzhengma);
        // Clicks go to onClick, which checks the phone number before any request is sent.
        fasong_yzm.setOnClickListener(this);
        rllayout.addView(fasong_yzm);

        TextView topTextView1 = new TextView(context);
        // A second empty anchor, centred below the code field. 注册即同意 and the checkbox chain to its
        // left and the agreement link sits to its right, which centres the agreement line.
        topTextView1.setText("");
        topTextView1.setId(ID.next());
        topTextView1.setTextColor(Color.WHITE);
        topTextView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        RelativeLayout.LayoutParams lllp_yue = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lllp_yue .addRule( RelativeLayout.BELOW, PASSWORD_ID);
        lllp_yue.addRule(RelativeLayout.CENTER_HORIZONTAL);
        topTextView1.setLayoutParams(lllp_yue);
        rllayout.addView(topTextView1);

        TextView textView2 = new TextView(context);
        textView2.setText("注册即同意");
        textView2.setId(ID.next());
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView2.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams lllp_zhuce = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lllp_zhuce.setMargins(0, MetricUtil.getDip(context, 10), 0, 0);
        lllp_zhuce.addRule(RelativeLayout.BELOW, PASSWORD_ID);
        lllp_zhuce.addRule(RelativeLayout.LEFT_OF, topTextView1.getId());
        textView2.setLayoutParams(lllp_zhuce);
        rllayout.addView(textView2);

        final CheckBox check_cb  = new CheckBox(context);
        check_cb.setId(ID.next());
        RelativeLayout.LayoutParams lllp_gou = new RelativeLayout.LayoutParams(
                MetricUtil.getDip(context, 18), MetricUtil.getDip(context, 18));
        lllp_gou.setMargins(0, MetricUtil.getDip(context, 10), MetricUtil.getDip(context, 5), 0);
        lllp_gou.addRule(RelativeLayout.BELOW, PASSWORD_ID);
        // Chained LEFT_OF the 注册即同意 label, so the 18dp box appears just before that text with a
        // 5dp gap.
        lllp_gou.addRule(RelativeLayout.LEFT_OF, textView2.getId());
        check_cb.setLayoutParams(lllp_gou);
        // An empty bitmap drawable replaces the default check mark, so the background image is the
        // only thing that shows the state.
        check_cb.setButtonDrawable(new BitmapDrawable((Bitmap)null));
        check_cb.setBackgroundDrawable(norcheck);
        // Swaps the background image and copies the new state into the outer isChecked field that
        // onClick reads.
        check_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    check_cb.setBackgroundDrawable(ischeck);
                    MasterQuickLoginView.this.isChecked = true;
                }else {
                    check_cb.setBackgroundDrawable(norcheck);
                    MasterQuickLoginView.this.isChecked = false;
                }
            }
        });

        rllayout.addView(check_cb);

        // 《用户协议》
        mq_agree = new TextView(context);
        mq_agree.setId(FORGET_PASSWORD_ID);
        RelativeLayout.LayoutParams le = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        le.setMargins(0, MetricUtil.getDip(context, 10), 0, 0);
        le.addRule(RelativeLayout.BELOW, PASSWORD_ID);
        le.addRule(RelativeLayout.RIGHT_OF, topTextView1.getId());
        mq_agree.setLayoutParams(le);
        mq_agree.setText("《用户协议》");
        mq_agree.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mq_agree.setTextColor(Color.parseColor("#e18216"));
        mq_agree.setOnClickListener(this);
        // Resets the paint flags to subpixel text only, so the link starts without an underline.
        mq_agree.setPaintFlags(Paint.SUBPIXEL_TEXT_FLAG);
        mq_agree.setOnTouchListener(new OnTouchListener() {

            // Pressing turns the link blue and ORs in the underline flag. Releasing or a cancel
            // turns it gray and XORs the flag, which clears the underline set on press.
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mq_agree.setTextColor(Color.BLUE);
                    mq_agree.setPaintFlags(mq_agree.getPaintFlags()
                            | Paint.UNDERLINE_TEXT_FLAG);

                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    mq_agree.setTextColor(Color.GRAY);
                    mq_agree.setPaintFlags(mq_agree.getPaintFlags()
                            ^ Paint.UNDERLINE_TEXT_FLAG);
                }
                // Returning false leaves the event unconsumed, so normal click handling still runs
                // and onClick receives the tap.
                return false;
            }
        });
        rllayout.addView(mq_agree);


        // 进入游戏
        entergame_Button = new Button(context);
        entergame_Button.setId(ID.next());
        entergame_Button.setText("进入游戏");
        entergame_Button.setTextColor(Color.WHITE);
        entergame_Button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        Drawable dravu = ResourceLoader.getBitmapDrawableFromAssets(context, "zenrotor_sdk_nor.png");//图片
        Drawable dravu1 = ResourceLoader.getBitmapDrawableFromAssets(context,
                "zenrotor_sdk_click.png");//图片
        Decorator.setStateImage(entergame_Button,dravu,dravu1,dravu);
        RelativeLayout.LayoutParams login2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, MetricUtil.getDip(context, 45));
        login2.setMargins(0, MetricUtil.getDip(context, 3), 0, 0);
        // Placed below the agreement link. The form therefore stacks as: phone, code, agreement
        // row, enter-game button, then two 100dp buttons on one row.
        login2.addRule(RelativeLayout.BELOW, mq_agree.getId());
        entergame_Button.setLayoutParams(login2);
        entergame_Button.setOnClickListener(this);
        rllayout.addView(entergame_Button);

        tryPlayButton =  new Button(context);
        tryPlayButton.setId(REGISTER_BUTTON_ID);
        tryPlayButton.setText("一键试玩");
        tryPlayButton.setTextColor(Color.WHITE);
        tryPlayButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        Drawable dravu3 = ResourceLoader.getBitmapDrawableFromAssets(context, "zenrotor_sdk_nor.png");//图片
        Drawable dravu4 = ResourceLoader.getBitmapDrawableFromAssets(context, "zenrotor_sdk_click.png");//图片
        Decorator.setStateImage(tryPlayButton, dravu3, dravu4, dravu3);
        RelativeLayout.LayoutParams lllp = new RelativeLayout.LayoutParams(
                MetricUtil.getDip(context, 100), MetricUtil.getDip(context, 45));
        lllp.setMargins(0, MetricUtil.getDip(context, 5), 0, MetricUtil.getDip(context, 5));
        lllp.addRule(RelativeLayout.BELOW, entergame_Button.getId());
        // Takes the right end of the row under enter-game. The 密码登录 button mirrors it at the left
        // end.
        lllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tryPlayButton.setLayoutParams(lllp);
        tryPlayButton.setOnClickListener(this);
        rllayout.addView(tryPlayButton);

        phonequick_PlayButton =  new Button(context);
        phonequick_PlayButton.setId(REGISTER_BUTTON_ID);
        phonequick_PlayButton.setText("密码登录");
        phonequick_PlayButton.setTextColor(Color.WHITE);
        phonequick_PlayButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        Drawable dravu6 = ResourceLoader.getBitmapDrawableFromAssets(context, "zenrotor_sdk_nor.png");//图片
        Drawable dravu7 = ResourceLoader.getBitmapDrawableFromAssets(context, "zenrotor_sdk_click.png");//图片
        Decorator.setStateImage(phonequick_PlayButton, dravu6, dravu7, dravu6);
        RelativeLayout.LayoutParams  login = new RelativeLayout.LayoutParams(
                MetricUtil.getDip(context, 100), MetricUtil.getDip(context, 45));
        login.setMargins(0, MetricUtil.getDip(context, 5), 0, MetricUtil.getDip(context, 5));
        login.addRule(RelativeLayout.BELOW, entergame_Button.getId());
        login.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        phonequick_PlayButton.setLayoutParams(login);
        phonequick_PlayButton.setOnClickListener(this);
        rllayout.addView(phonequick_PlayButton);
    }

    @Override
    public void onClick(View v) {
        // Every path through onClick must pair this enter call with onClickEventExit, early
        // returns included.
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        if (v == entergame_Button){//进入游戏
            // If the agreement is not ticked, a long Toast appears and the login listener is not
            // called.
            if (! isChecked){
                Toast.makeText(getContext(), "请勾选用户协议", Toast.LENGTH_LONG).show();
                // Exit is called here because the return skips the call at the end of the method.
                QAPMActionInstrumentation.onClickEventExit();
                return;
            }
            if (onMQLoginListener != null) {
                // Both values are trimmed before hand-off. An empty field still arrives as an
                // empty string, since no emptiness check is made here.
                onMQLoginListener.onMQLogin(loginAccount.getText().toString().trim(), password.getText().toString().trim());
            }
        }else if (v == mq_agree){//《用户协议》
            if (onMQagreeListener != null){//协议
                onMQagreeListener.onMQagree();
            }
        }else if(v== tryPlayButton){//一键试玩
            if (onMQTryPlayListener != null){
                onMQTryPlayListener.onMQTryPlay();
            }
        }else if(v== phonequick_PlayButton){//密码登录
            if (onMQOtherLoginListener != null){
                onMQOtherLoginListener.onMQotherLogin();
            }
        }else if(v== fasong_yzm){//发送验证码
            // Accepts exactly 11 characters: a leading 1, a digit from 3 to 9, then nine digits.
            // The anchors make find act like a full match, so leading or trailing spaces fail. For
            // example, an 11-digit number starting 13 passes and a 10-digit one fails.
            Pattern p = Pattern.compile("^[1][3-9][0-9]{9}$");
            Matcher m = p.matcher(loginAccount.getText().toString());
            if (m.find()) {
                // Disabled at once so repeated taps cannot start more requests before the
                // countdown turns it back on.
                fasong_yzm.setEnabled(false);
                // Sms is built with 2 as its first argument and the trimmed number. A failure shows
                // the server's message; the countdown runs whether the request succeeds or fails.
                InnerSdkManager.getInstance().send(new Sms(2, loginAccount.getText().toString().trim()), new BaseServerCallback() {

                    @Override
                    protected void onError(int code, String message) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Object object, String message) {
                    }
                });

                // Runs for 60 000 ms with 1 000 ms ticks. Each tick shows whole seconds left by
                // integer division, so 42 700 ms left shows "42".
                new CountDownTimer(1000 * 60, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        fasong_yzm.setText("" + millisUntilFinished / 1000);
                    }

                    @Override
                    public void onFinish() {
                        // When the countdown ends, the original label returns and the button
                        // accepts taps again.
                        fasong_yzm.setText("获取验证码");
                        fasong_yzm.setEnabled(true);
                    }
                }.start();
            } else {
                // A number that fails the pattern only gets a short Toast. The button stays
                // enabled and nothing is sent.
                Toast.makeText(context, "请输入正确的手机号码", Toast.LENGTH_SHORT)
                        .show();
            }
        }
        QAPMActionInstrumentation.onClickEventExit();
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount.setText(loginAccount);
    }

    public void setOnMQLoginListener(OnMQLoginListener onMQLoginListener) {
        this.onMQLoginListener = onMQLoginListener;
    }
    public void setOnMQOtherLoginListener(OnMQOtherLoginListener onMQOtherLoginListener) {
        this.onMQOtherLoginListener = onMQOtherLoginListener;
    }
    public void setOnMQTryPlayListener(OnMQTryPlayListener onMQTryPlayListener) {
        this.onMQTryPlayListener = onMQTryPlayListener;
    }

    public void setOnMQagreeListener(OnMQagreeListener onMQagreeListener) {
        this.onMQagreeListener = onMQagreeListener;
    }

    /**
     * Writes into the SMS-code EditText held in the password field.
     */
    public void setPassword(String password) {
        this.password.setText(password);
    }

}

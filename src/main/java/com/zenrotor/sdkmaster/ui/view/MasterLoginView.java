/*
 * Builds a login screen in code: an account field, a password field, a forgot-password link, and
 * buttons to enter the game or try play. These sit in a fixed-width RelativeLayout column below a
 * title bar. init fills the fields from the last account in AccountStore, and hides the password
 * for names that HuoPhoneUtil.isChinaPhoneLegal accepts. Every click goes through onClick to
 * whichever listener the host set; a listener that is not set turns that click into a no-op. The
 * more-user icon in the account field opens a saved-account drop-down through userselect. The
 * context field set in init is read by that popup and by the row adapter.
 */
package com.zenrotor.sdkmaster.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.game.sdk.a.c.AccountStore;
import com.game.sdk.b.SavedAccount;
import com.zenrotor.sdkmaster.ui.view.edit.MasterEditText;
import com.zenrotor.sdkmaster.ui.view.edit.MasterPwEditText;
import com.zenrotor.sdkmaster.utils.Decorator;
import com.zenrotor.sdkmaster.utils.HuoPhoneUtil;
import com.zenrotor.sdkmaster.utils.ID;
import com.zenrotor.sdkmaster.utils.MetricUtil;
import com.zenrotor.sdkmaster.utils.RUtils;
import com.zenrotor.sdkmaster.utils.ResourceLoader;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as its own click listener for the buttons and the link, and as the more-user listener of
 * the account field, so onClick tells sources apart by reference.
 */
public class MasterLoginView extends BasicView implements View.OnClickListener
        , MasterEditText.OnETmoreUserClickListener {

    /**
     * 登录的用户名
     */
    private static final int LOGIN_ACCOUNT_ID = ID.next();

    /**
     * 登录密码
     */
    private static final int PASSWORD_ID = ID.next();

    /**
     * 忘记密码
     */
    private static final int FORGET_PASSWORD_ID = ID.next();

    /**
     * 注册
     */
    private static final int REGIST_PASSWORD_ID = ID.next();

    /**
     * 试玩按钮
     */
    private final static int REGISTER_BUTTON_ID = ID.next();

    /**
     * 登录按钮
     */
    private final static int LOGIN_BUTTON_ID = ID.next();

    /**
     * Set in init; userselect, the popup and the row adapter build their views with this field
     * instead of getContext().
     */
    private Context context;

    /**
     * Account input; tapping its more-user icon calls back into onETmoreUserClick.
     */
    private MasterEditText mas;
    private MasterPwEditText password;

    private TextView forgetPasswordText;

    private Button entergame_Button;// 登录
    private Button tryPlayButton;
    private Button phonequick_PlayButton;//快捷登录
    private OnMLLoginListener onMLLoginListener;
    private OnMLFogotpwdListener onMLFogotpwdListener;
    private OnMLTryPlayListener onMLTryPlayListener;
    private OnMLOtherLoginListener onMLOtherLoginListener;
    private PopupListView popupListView;
    private OnMLMoreUserListener onMLMoreUserListener;
    /**
     * Read from AccountStore for the last account in init; stays null when no account has been
     * saved.
     */
    private String mlastPwd;//上一次的密码
    /**
     * 保存在本地的用户数据
     */
    List<SavedAccount> userInfoList;
    RecordUserAdapter pw_adapter;
    /**
     * Hold the children of the row most recently built by RecordUserAdapter; getView reads their
     * ids to find those children again in recycled rows.
     */
    TextView tv_Uname;
    ImageButton im_close;
    /**
     * Dismissed by the adapter once its last entry has been deleted.
     */
    private PopupWindow pw_select_user;
    RelativeLayout mainLayout;
    LinearLayout ll_roots;
    private TextView reg_tx;


    /**
     * Each constructor only forwards to BasicView; the widgets themselves are created in init.
     */
    public MasterLoginView(Context context) {
        super(context);
    }

    public MasterLoginView(Activity context) {
        super(context);
    }

    public MasterLoginView(Activity context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MasterLoginView(Activity context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Creates the saved-account popup on first use and reuses it afterwards. Each call toggles it,
     * so a second tap while it is open closes it. Each opening reloads the list and passes the
     * trimmed account text to the popup.
     */
    private void userselect(View view, int width) {
        if (popupListView == null) {
            popupListView = new PopupListView(context);
            popupListView.setOnPopupListItemClickListener(new PopupListView.OnPopupListItemClickListener() {
                @Override
                public void onItemDelete(SavedAccount next, PopupListView.OnItemDeleteOperate operate) {
                    // Removes the account from local storage first, then lets the popup drop the
                    // matching row through operate.
                    AccountStore.getInstance(context).deleteAccount(next.name); //从本地记录中删除
                    //同时删除列表项
                    operate.delete();
                }

                @Override
                public void onItemSelect(SavedAccount next) {
                    mas.setEText(next.name);
                    // A phone-style name gets an empty password and a password-free hint instead
                    // of its stored password; any other name gets its saved password back.
                    if (HuoPhoneUtil.isChinaPhoneLegal(next.name)) {
                        password.setEText("");
                        password.setHint("手机号已注册可以免密登录");
                    } else {
                        password.setEText(next.password);
                        password.setHint("密码");
                    }
                    popupListView.dismiss();
                }
            });
        }

        // 显示或者关闭下拉列表
        if (popupListView.isShowing()) {
            popupListView.dismiss();
        } else {
            // Reloaded on every opening so the list matches AccountStore at that moment.
            userInfoList = AccountStore.getInstance(Utils.getApp()).getAccounts();
            popupListView.showAsDropDown(this.mas, userInfoList, mas.getText().toString().trim());
        }

    }

    @Override
    protected void init(Context context) {
        this.context = context;
        // May be null when nothing is saved; both fields then stay empty and show only their
        // hints.
        SavedAccount userInfo = AccountStore.getInstance(Utils.getApp()).getLastAccount();
        setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT
                , RelativeLayout.LayoutParams.MATCH_PARENT));
        Drawable bg = context.getResources().getDrawable(RUtils.drawable(context, "huo_login_bg"));
        this.setBackgroundDrawable(bg);
        // 3dip padding on every side of the whole view.
        int padding = MetricUtil.getDip(context, 3);
        setPadding(padding, padding, padding, padding);

        // Title bar, 50dip high and pinned to the top; it is given an id so mainLayout's BELOW
        // rule can reference it.
        RelativeLayout titleLayout = new RelativeLayout(context);
        titleLayout.setId(ID.next());
        RelativeLayout.LayoutParams titleLayoutParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                MetricUtil.getDip(context, 50));
        titleLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        titleLayout.setLayoutParams(titleLayoutParam);
        addView(titleLayout);

        // Empty centred text that anchors the title: the logo is placed LEFT_OF it and the caption
        // RIGHT_OF it, so both hug the centre.
        final TextView textView = new TextView(context);
        textView.setText("");
        textView.setId(ID.next());
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        RelativeLayout.LayoutParams textViewParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        textViewParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        textView.setLayoutParams(textViewParam);
        titleLayout.addView(textView);

        ImageView iconView = new ImageView(context);
        RelativeLayout.LayoutParams iconParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // A 60dip left margin and 3dip top and bottom margins inset the logo within the 50dip
        // title bar.
        iconParam.setMargins(MetricUtil.getDip(context, 60), MetricUtil.getDip(context, 3), 0, MetricUtil.getDip(context, 3));
        iconParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        iconParam.addRule(RelativeLayout.LEFT_OF, textView.getId());
        iconView.setLayoutParams(iconParam);
        iconView.setImageDrawable(ResourceLoader.getBitmapDrawableFromAssets(context, "zenrotor_logo.png"));
        titleLayout.addView(iconView);

        TextView textView2 = new TextView(context);
        textView2.setText("用户登陆");
        textView2.setTextColor(Color.BLACK);
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        RelativeLayout.LayoutParams textViewParam2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        textViewParam2.setMargins(MetricUtil.getDip(context, 3), 0, 0, 0);
        textViewParam2.addRule(RelativeLayout.CENTER_IN_PARENT);
        textViewParam2.addRule(RelativeLayout.RIGHT_OF, textView.getId());
        textView2.setLayoutParams(textViewParam2);
        titleLayout.addView(textView2);

        int paddingW = MetricUtil.getDip(context, 15);
        //主界面布局
        mainLayout = new RelativeLayout(context);
        mainLayout.setPadding(paddingW, 0, paddingW, 0);
        // Content column 350dip wide, centred under the title; with 15dip padding on each side the
        // fields inside are 320dip wide.
        RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(
                MetricUtil.getDip(context, 350),
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        mainLayoutParams.addRule(RelativeLayout.BELOW, titleLayout.getId());
        mainLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mainLayout.setLayoutParams(mainLayoutParams);
        addView(mainLayout);

        // The account field gets its id before the password field's BELOW rule refers to it; the
        // rule resolves among siblings in mainLayout.
        mas = new MasterEditText(context);
        mas.setId(ID.next());
        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                MetricUtil.getDip(context, 47));
        mParams.setMargins(0, MetricUtil.getDip(context, 3), 0, 0);
        mParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mas.setLayoutParams(mParams);
        mas.setPadding(MetricUtil.getDip(context, 10), 0, MetricUtil.getDip(context, 10), 0);
        mas.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_NORMAL);
        mas.setHint("用户名");
        mas.setHintTextColor(Color.GRAY);
        mas.setOnETmoreUserClickListener(this);
        // Prefill with the last used name and put the cursor at its end.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.name)) {
            this.mas.setEText(userInfo.name);
            this.mas.setSelection(mas.getText().length());
            mlastPwd = AccountStore.getInstance(Utils.getApp()).getPassword(userInfo.name);
        }
        mas.setCompoundDrawablePadding(MetricUtil.getDip(context, 10));
        mainLayout.addView(mas);

        password = new MasterPwEditText(context);
        password.setId(PASSWORD_ID);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                MetricUtil.getDip(context, 47));
        params.addRule(RelativeLayout.BELOW, mas.getId());
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        password.setLayoutParams(params);
        password.setPadding(MetricUtil.getDip(context, 10), 0, MetricUtil.getDip(context, 10), 0);
        // The password variation masks the typed characters.
        password.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        password.setHint("密码");
        password.setHintTextColor(Color.GRAY);
        // For a phone-style last account, only the hint is shown. For any other name, mlastPwd is
        // filled in and the cursor is placed after it.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.name)) {
            mlastPwd = AccountStore.getInstance(Utils.getApp()).getPassword(userInfo.name);
            if (HuoPhoneUtil.isChinaPhoneLegal(userInfo.name)) {//如果这里是手机号就只显示提示不显示最后一次登录的密码
                password.setEText("");
                password.setHint("手机号已注册可以免密登录");
            } else {
                password.setEText(mlastPwd);
                password.setHint("密码");
                password.setSelection(password.getText().length());
            }
        }
        password.setCompoundDrawablePadding(MetricUtil.getDip(context, 10));
        mainLayout.addView(password);

        forgetPasswordText = new TextView(context);
        forgetPasswordText.setId(FORGET_PASSWORD_ID);
        RelativeLayout.LayoutParams fogotParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        fogotParams.setMargins(0, MetricUtil.getDip(context, 10), 0, 0);
        // Anchored below the password field through PASSWORD_ID and right-aligned inside
        // mainLayout.
        fogotParams.addRule(RelativeLayout.BELOW, PASSWORD_ID);
        fogotParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        forgetPasswordText.setLayoutParams(fogotParams);
        forgetPasswordText.setText("忘记密码？");
        forgetPasswordText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        forgetPasswordText.setTextColor(Color.GRAY);
        forgetPasswordText.setOnClickListener(this);
        forgetPasswordText.setPaintFlags(Paint.SUBPIXEL_TEXT_FLAG);
        // Gives press feedback: blue and underlined while held, grey again on release or cancel.
        // Returning false leaves the event unconsumed, so the click listener still fires.
        forgetPasswordText.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    forgetPasswordText.setTextColor(Color.BLUE);
                    forgetPasswordText.setPaintFlags(forgetPasswordText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    forgetPasswordText.setTextColor(Color.GRAY);
                    // XOR clears the underline flag that ACTION_DOWN added.
                    forgetPasswordText.setPaintFlags(forgetPasswordText.getPaintFlags() ^ Paint.UNDERLINE_TEXT_FLAG);

                }
                return false;
            }
        });
        mainLayout.addView(forgetPasswordText);

        entergame_Button = new Button(context);
        entergame_Button.setId(ID.next());
        entergame_Button.setText("进入游戏");
        entergame_Button.setTextColor(Color.WHITE);
        entergame_Button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        Drawable game_d = ResourceLoader.getBitmapDrawableFromAssets(context, "zenrotor_sdk_nor.png");
        Drawable game_d2 = ResourceLoader.getBitmapDrawableFromAssets(context, "zenrotor_sdk_click.png");
        Decorator.setStateImage(entergame_Button, game_d, game_d2, game_d);//设置按钮的按下效果
        RelativeLayout.LayoutParams loginParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                MetricUtil.getDip(context, 45));
        loginParams.setMargins(0, MetricUtil.getDip(context, 3), 0, 0);
        // Stacking order in mainLayout: account field, password field, forget link, then this
        // full-width 45dip button with a 3dip top margin.
        loginParams.addRule(RelativeLayout.BELOW, forgetPasswordText.getId());
        entergame_Button.setLayoutParams(loginParams);
        entergame_Button.setOnClickListener(this);
        mainLayout.addView(entergame_Button);

        tryPlayButton = new Button(context);
        tryPlayButton.setId(REGISTER_BUTTON_ID);
        tryPlayButton.setText("一键试玩");
        tryPlayButton.setTextColor(Color.WHITE);
        tryPlayButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        Drawable d_normal = ResourceLoader.getBitmapDrawableFromAssets(context, "zenrotor_sdk_nor.png");
        Drawable d_selected = ResourceLoader.getBitmapDrawableFromAssets(context, "zenrotor_sdk_click.png");
        Decorator.setStateImage(tryPlayButton, d_normal, d_selected, d_normal);//设置按钮的按下效果
        RelativeLayout.LayoutParams tryParams = new RelativeLayout.LayoutParams(
                MetricUtil.getDip(context, 100),
                MetricUtil.getDip(context, 45));
        tryParams.setMargins(0, MetricUtil.getDip(context, 5), 0, MetricUtil.getDip(context, 5));
        // A 100dip by 45dip button right-aligned under the enter button, with 5dip above and
        // below.
        tryParams.addRule(RelativeLayout.BELOW, entergame_Button.getId());
        tryParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tryPlayButton.setLayoutParams(tryParams);
        tryPlayButton.setOnClickListener(this);
        mainLayout.addView(tryPlayButton);

        phonequick_PlayButton = new Button(context);
        phonequick_PlayButton.setId(REGISTER_BUTTON_ID);
        phonequick_PlayButton.setText("快捷登录");
        phonequick_PlayButton.setVisibility(View.GONE);
        phonequick_PlayButton.setTextColor(Color.WHITE);
        phonequick_PlayButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        Drawable quick_d_normal = ResourceLoader.getBitmapDrawableFromAssets(context, "zenrotor_sdk_nor.png");
        Drawable quick_d_selected = ResourceLoader.getBitmapDrawableFromAssets(context, "zenrotor_sdk_click.png");
        Decorator.setStateImage(phonequick_PlayButton, quick_d_normal, quick_d_selected, quick_d_normal);//设置按钮的按下效果
        RelativeLayout.LayoutParams quickTryParams = new RelativeLayout.LayoutParams(
                MetricUtil.getDip(context, 100),
                MetricUtil.getDip(context, 45));
        quickTryParams.setMargins(0, MetricUtil.getDip(context, 5), 0, MetricUtil.getDip(context, 5));
        quickTryParams.addRule(RelativeLayout.BELOW, entergame_Button.getId());
        quickTryParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        phonequick_PlayButton.setLayoutParams(quickTryParams);
        phonequick_PlayButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls wrap every path; the early return below calls
        // exit itself so each enter has a matching exit.
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        if (v == entergame_Button) {
            String username = mas.getText().toString().trim();
            String password = this.password.getText().toString().trim();
            // Account must be 6 to 20 letters, digits or underscores. "abc12" (5 chars) or
            // "ab-cdef" (hyphen) is rejected with a toast, while "player_01" passes. An 11-digit
            // number also passes and can reach the phone branch.
            Pattern p = Pattern.compile("^[a-zA-Z0-9_]{6,20}$");
            Matcher m = p.matcher(username);
            boolean b = m.find();
            if (!b) {
                Toast.makeText(getContext(), "请输入6-20位的英文字符或数字作为帐号", Toast.LENGTH_LONG).show();
                QAPMActionInstrumentation.onClickEventExit();
                return;
            }

            AccountStore.getInstance(Utils.getApp()).getPassword(username);

            // 本地有记录的手机号账号使用保存的凭证登录
            if (!TextUtils.isEmpty(AccountStore.getInstance(Utils.getApp()).getToken(username)) && HuoPhoneUtil.isChinaPhoneLegal(username)) {
                String token = AccountStore.getInstance(getContext()).getToken(username);
                if (onMLLoginListener != null) {
                    onMLLoginListener.onMLPLogin(username, token, token);
                }
            } else {
                if (onMLLoginListener != null) {
                    onMLLoginListener.onMLLogin(username, password);
                }

            }
        } else if (v == forgetPasswordText) {
            // Forgot-password, try-play and quick-login each forward to their own listener only
            // when one is set.
            if (onMLFogotpwdListener != null) {
                onMLFogotpwdListener.onMLFogotpwd();
            }
        } else if (v == reg_tx) {
        } else if (v == tryPlayButton) {
            if (onMLTryPlayListener != null) {
                onMLTryPlayListener.onMLTryPlay();
            }
        } else if (v == phonequick_PlayButton) {
            if (onMLOtherLoginListener != null) {
                onMLOtherLoginListener.onMLotherLogin(); //点击快捷登录
            }
        }
        QAPMActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onETmoreUserClick() {
        // Toggles the saved-account popup first, then notifies the more-user listener if one is
        // set.
        userselect(mainLayout, mainLayout.getWidth());
        if (onMLMoreUserListener != null) {
            onMLMoreUserListener.onMLMore();
        }

    }

    /**
     * Return the raw field text; onClick trims before validating, but these getters do not.
     */
    public String getLoginAccount() {
        return mas.getText().toString();
    }

    public String getPassword() {
        return password.getText().toString();
    }

    /**
     * Setters write through setEText, so they replace whatever the user typed or init filled in.
     */
    public void setLoginAccount(String account) {
        this.mas.setEText(account);
    }

    public void setPassword(String pwd) {
        this.password.setEText(pwd);
    }

    /**
     * Listeners can be set or replaced at any time; while one is null, its click does nothing.
     */
    public void setOnMLFogotpwdListener(OnMLFogotpwdListener onMLFogotpwdListener) {
        this.onMLFogotpwdListener = onMLFogotpwdListener;
    }

    public void setOnMLLoginListener(OnMLLoginListener onMLLoginListener) {
        this.onMLLoginListener = onMLLoginListener;
    }

    public void setOnMLTryPlayListener(OnMLTryPlayListener onMLTryPlayListener) {
        this.onMLTryPlayListener = onMLTryPlayListener;
    }

    public void setOnMLOtherLoginListener(OnMLOtherLoginListener onMLOtherLoginListener) {
        this.onMLOtherLoginListener = onMLOtherLoginListener;
    }

    /**
     * onMLLogin receives the typed credentials; onMLPLogin is used for phone-style accounts that
     * have a stored token.
     */
    public interface OnMLLoginListener {
        public void onMLLogin(String account, String password);

        public void onMLPLogin(String account, String password, String token);

    }

    public interface OnMLMoreUserListener {//更多用户
        public void onMLMore();
    }

    public interface OnMLFogotpwdListener {//忘记密码
        public void onMLFogotpwd();
    }

    public interface OnMLTryPlayListener {//一键试玩
        public void onMLTryPlay();
    }

    public interface OnMLOtherLoginListener {
        public void onMLotherLogin();
    }

    public void setOnMLMoreUserListener(OnMLMoreUserListener onMLMoreUserListener) {
        this.onMLMoreUserListener = onMLMoreUserListener;
    }

    /**
     * Adapts the shared userInfoList, one row per saved account with a name and a delete button.
     * Because it reads that list directly, any change to the list must be followed by
     * notifyDataSetChanged.
     */
    private class RecordUserAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // An empty userInfoList gives zero rows.
            return userInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return userInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its item id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A row is built only when no recycled view is offered; the new children's ids are
            // stored in tv_Uname and im_close for the lookups below.
            if (convertView == null) {
                LinearLayout ll = new LinearLayout(context);
                convertView = ll;
                ll.setId(ID.next());
                ll.setOrientation(LinearLayout.HORIZONTAL);
                ll.setGravity(Gravity.CENTER_VERTICAL);
                ll.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        MetricUtil.getDip(context, 50)
                ));

                ImageView item_icon = new ImageView(context);
                item_icon.setId(ID.next());
                item_icon.setAdjustViewBounds(true);
                RelativeLayout.LayoutParams ivParam = new RelativeLayout.LayoutParams(MetricUtil.getDip(context, 20), MetricUtil.getDip(context, 20));
                ivParam.setMargins(MetricUtil.getDip(context, 12), 0, MetricUtil.getDip(context, 14), 0);
                ivParam.addRule(RelativeLayout.CENTER_VERTICAL);
                item_icon.setLayoutParams(ivParam);
                item_icon.setImageDrawable(ResourceLoader.getBitmapDrawableFromAssets(context, "zenrotor_et_user_icon.png"));
                ll.addView(item_icon);

                tv_Uname = new TextView(context);
                tv_Uname.setId(ID.next());
                RelativeLayout.LayoutParams unameParam = new RelativeLayout.LayoutParams(MetricUtil.getDip(context, 80), MetricUtil.getDip(context, 50));
                unameParam.addRule(RelativeLayout.CENTER_VERTICAL);
                tv_Uname.setLayoutParams(unameParam);
                ll.addView(tv_Uname);

                im_close = new ImageButton(context);
                im_close.setId(ID.next());
                // Kept out of focus so the row itself stays selectable in the list; the listener
                // set in getView still handles taps on it.
                im_close.setFocusable(false);
                im_close.setClickable(false);
                im_close.setFocusableInTouchMode(false);
                RelativeLayout.LayoutParams closeParam = new RelativeLayout.LayoutParams(MetricUtil.getDip(context, 30), MetricUtil.getDip(context, 30));
                closeParam.addRule(RelativeLayout.CENTER_VERTICAL);
                im_close.setLayoutParams(closeParam);
                Drawable closeD = ResourceLoader.getBitmapDrawableFromAssets(context, "zenrotor_et_user_icon.png");
                im_close.setImageDrawable(closeD);
                ll.addView(im_close);
            }

            // Finds the name and delete views through the ids held in tv_Uname and im_close.
            TextView tv_pw_uName = (TextView) convertView.findViewById(tv_Uname.getId());
            ImageButton ib_pw_del = (ImageButton) convertView.findViewById(im_close.getId());
            // A fresh listener is bound on every call, so it captures the position this row
            // currently shows.
            ib_pw_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QAPMActionInstrumentation.onClickEventEnter(v, this);

                    // If the deleted account is the one typed in, both fields are cleared so its
                    // credentials do not stay on screen.
                    if (mas.getText().toString().trim().equals(userInfoList.get(position).name)) {
                        mas.setEText("");
                        password.setEText("");
                    }
                    // Deletes from AccountStore, then removes the same index from userInfoList so
                    // the row count drops by one.
                    AccountStore.getInstance(context).deleteAccount(userInfoList.get(position).name); //从本地记录中删除
                    //删除列表项
                    userInfoList.remove(position);
                    //删除后判断如果操作后为空了则隐藏
                    if (null != pw_adapter) {
                        // Only when pw_adapter is set: once the list is empty the popup is
                        // dismissed, and notifyDataSetChanged redraws with the shorter list.
                        if (userInfoList.isEmpty()) {
                            pw_select_user.dismiss();
                        }
                        notifyDataSetChanged();
                    }
                    QAPMActionInstrumentation.onClickEventExit();
                }
            });

            // Binds the name for this position on both new and recycled rows.
            tv_pw_uName.setText(userInfoList.get(position).name);
            return convertView;
        }
    }

}

/*
 * A fragment with an account and password form that either logs in or registers, depending on the
 * isLogin flag passed to getInstance. onCreateView inflates the layout once and keeps it. initview
 * binds the widgets by resource name, and initData then fills them from stored values. Clicks on
 * the submit, quick, forget and agreement controls are checked and forwarded to the
 * AccountRegisterGlobalListener set by the host; if no listener is set, the clicks do nothing.
 */
package com.zenrotor.sdkmaster.ui.view.newloginview.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.Utils;
import com.game.sdk.a.c.AccountStore;
import com.game.sdk.b.SavedAccount;
import com.zenrotor.sdkmaster.ui.view.newloginview.ClearEditText;
import com.zenrotor.sdkmaster.utils.HuoPhoneUtil;
import com.zenrotor.sdkmaster.utils.RUtils;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccountRegisterFragment extends Fragment implements View.OnClickListener {

    private String TAG = "AccountRegisterFragment";
    View view = null;
    private ClearEditText ed_acc_input;
    private EditText editText_acc_pwd;
    private Button btn_forget;
    private TextView tv_agreement;
    private TextView btn_quick;
    private Button btn_account_register;
    private String mlastPwd;
    private boolean isLogin;
    private LinearLayout llcode;


    /**
     * The flag travels in the arguments Bundle, so a fragment recreated by the system still knows
     * its mode.
     */
    public static AccountRegisterFragment getInstance(boolean isLogin) {
        AccountRegisterFragment fragment = new AccountRegisterFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLogin", isLogin);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so returning to this fragment reuses the same widgets and
        // does not refill them.
        if (view == null) {
            view = inflater.inflate(RUtils.layout(getContext(), "zenrotor_fragment_account_register"), container, false);
            // The flag must be read before initview, which uses it, and initview must run before
            // initData, which writes into the bound fields.
            isLogin = getArguments().getBoolean("isLogin");
            initview();
            initData();
        }
        return view;
    }

    private void initData() {

        // Fills the form only when there is a last saved account with a non-empty name. The name
        // becomes the account text, and the cursor is moved to its end.
        SavedAccount lastLoginInfo = AccountStore.getInstance(Utils.getApp()).getLastAccount();
        if (lastLoginInfo != null && !TextUtils.isEmpty(lastLoginInfo.name)) {
            ed_acc_input.updateCleanable(lastLoginInfo.name.length(), false);
            //自动加载记住的账号和密码
            ed_acc_input.setText(lastLoginInfo.name);
            ed_acc_input.setSelection(ed_acc_input.getText().length());
            //根据手机号码来判断加载是否加载密码
            boolean isPhone = HuoPhoneUtil.isChinaPhoneLegal(lastLoginInfo.name);
            // The password source depends on HuoPhoneUtil.isChinaPhoneLegal for the account. If it
            // is true, the saved account's password is used. Otherwise the store's getPassword for
            // the name is used, and it is also kept in mlastPwd.
            if (isPhone) {
                editText_acc_pwd.setText(lastLoginInfo.password);
                editText_acc_pwd.setSelection(editText_acc_pwd.getText().length());
            } else {
                String lastLoginAccpwd = AccountStore.getInstance(Utils.getApp()).getPassword(lastLoginInfo.name);
                mlastPwd = lastLoginAccpwd;
                editText_acc_pwd.setText(lastLoginAccpwd);
                editText_acc_pwd.setSelection(editText_acc_pwd.getText().length());
            }

        } else {
            // With nothing to prefill, updateCleanable gets the current length and true instead of
            // the prefilled length and false.
            ed_acc_input.updateCleanable(ed_acc_input.getText().length(), true);
        }
    }

    public AccountRegisterGlobalListener accountRegisterListener;

    public void setAccountRegisterListener(AccountRegisterGlobalListener accountRegisterListener) {
        this.accountRegisterListener = accountRegisterListener;
    }


    private void initview() {
        llcode = (LinearLayout) view.findViewById(RUtils.id(getContext(), "ll_get_code"));
        // The code row from the shared layout is hidden, because this form has no code step.
        llcode.setVisibility(View.GONE);
        ed_acc_input = (ClearEditText) view.findViewById(RUtils.id(getContext(), "dittext_account_input"));
        ed_acc_input.setInputType(7);

        editText_acc_pwd = (EditText) view.findViewById(RUtils.id(getContext(), "edittext_account_pwd"));
        btn_forget = (Button) view.findViewById(RUtils.id(getContext(), "btn_forget"));
        tv_agreement = (TextView) view.findViewById(RUtils.id(getContext(), "tv_agreement"));
        btn_quick = (TextView) view.findViewById(RUtils.id(getContext(), "btn_quick"));
        btn_account_register = (Button) view.findViewById(RUtils.id(getContext(), "btn_account_register"));
        // In login mode only the button text changes and frame_layout is shown; the click handling
        // below branches on the same flag.
        if (isLogin) {
            btn_account_register.setText("登录");
            View frame_layout = view.findViewById(RUtils.id(getContext(), "frame_layout"));
            frame_layout.setVisibility(View.VISIBLE);
        }
        tv_agreement.setOnClickListener(this);
        btn_forget.setOnClickListener(this);
        btn_quick.setOnClickListener(this);
        btn_account_register.setOnClickListener(this);
        // On press the agreement text is underlined. On release the underline flag is toggled with
        // XOR, which clears the underline added on press.
        tv_agreement.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    tv_agreement.setTextColor(Color.parseColor("#836026"));
                    tv_agreement.setPaintFlags(tv_agreement.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    tv_agreement.setTextColor(Color.parseColor("#836026"));
                    tv_agreement.setPaintFlags(tv_agreement.getPaintFlags() ^ Paint.UNDERLINE_TEXT_FLAG);

                }
                // Returning false leaves the touch unconsumed, so the click listener still
                // receives the tap.
                return false;
            }


        });

    }


    @Override
    public void onClick(View view) {
        QAPMActionInstrumentation.onClickEventEnter(view, this);
        if (view == btn_forget) {
            if (accountRegisterListener != null) {
                accountRegisterListener.onAccountForgetPAWListener();
            }
        } else if (view == btn_account_register) {
            // Both fields are trimmed before checking. Only the account is validated; the password
            // is passed on as entered.
            String account = ed_acc_input.getText().toString().trim();
            String password = editText_acc_pwd.getText().toString().trim();
            // The account must be 6 to 20 letters, digits or underscores. For example, "abc_12"
            // passes and "abc" or "abc-123" fail.
            Pattern p = Pattern.compile("^[a-zA-Z0-9_]{6,20}$");
            Matcher m = p.matcher(account);
            if (!m.find()) {
                Toast.makeText(getContext(), "请输入6-20位的英文字符或数字作为帐号", Toast.LENGTH_LONG).show();
                // The instrumentation exit must be called before this early return to stay paired
                // with the enter call.
                QAPMActionInstrumentation.onClickEventExit();
                return;
            }
            //进行登录注册
            if (isLogin) {
                //登录
                if (accountRegisterListener != null) {
                    accountRegisterListener.onLoginAccountListener(account, password);
                }
            } else {
                //注册
                if (accountRegisterListener != null) {
                    accountRegisterListener.onRegAccountListener(account, password);
                }
            }

        } else if (view == btn_quick) {
            if (accountRegisterListener != null) {
                accountRegisterListener.onAccountQuickListener();
            }
        } else if (view == tv_agreement) {
            if (accountRegisterListener != null) {
                accountRegisterListener.onAccountAgreementListener();
            }
        }
        QAPMActionInstrumentation.onClickEventExit();
    }

    /**
     * Callbacks the host implements. This fragment calls every method except the three-argument
     * onLoginAccountListener overload.
     */
    public interface AccountRegisterGlobalListener {
        //账号登录
        void onLoginAccountListener(String account, String pwd);

        //账号注册
        void onRegAccountListener(String account, String pwd);

        void onLoginAccountListener(String account, String pwd, String onlyAccount);

        void onAccountQuickListener();

        //协议
        void onAccountAgreementListener();

        // 忘记密码
        void onAccountForgetPAWListener();
    }


}

/*
 * A fragment that fills two read-only fields with an account name and password from
 * InnerSdkManager.fasterTryPlay, then on submit checks them and hands them to a host listener.
 * getInstance stores the isLogin flag in the arguments. onCreateView inflates the layout only
 * once, reads that flag before initview so the submit button can be relabelled, and then requests
 * the credentials. Taps go through onClick either to Login or straight to the listener's
 * callbacks. The isSubmitted flag lets only one valid submission through.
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

import com.zenrotor.sdkmaster.https.BaseServerCallback;
import com.zenrotor.sdkmaster.inner.InnerSdkManager;
import com.zenrotor.sdkmaster.model.User;
import com.zenrotor.sdkmaster.utils.RUtils;
import com.zenrotor.sdkmaster.utils.ViewUtil;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import java.util.regex.Pattern;

public class QuickRegisterFragment extends Fragment implements View.OnClickListener {

    private String TAG = "AccountRegisterFragment";
    private LinearLayout llcode;
    private EditText dittext_qu_input;
    private EditText edittext_qu_paw;
    private Button btn_qu_register;
    private TextView tv_agreement;
    private TextView btn_quick;


    /**
     * Read from the "isLogin" argument; when true the submit button is relabelled, and nothing
     * else in this class depends on it.
     */
    private boolean isLogin;
    /**
     * Set by the first submission that passes validation; after that Login returns before it
     * reaches the listener.
     */
    private boolean isSubmitted;


    /**
     * The cached root view, so a later onCreateView returns the same hierarchy without inflating
     * it again or asking again for credentials.
     */
    View view = null;



    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(RUtils.layout(getContext(), "zenrotor_fragment_quick_register"), container, false);
            // getArguments() must be non-null here, so the fragment is meant to be built with
            // getInstance; isLogin is read before initview because initview uses it.
            isLogin = getArguments().getBoolean("isLogin");
            initview();
            initData();
        }
        return view;
    }

    public static QuickRegisterFragment getInstance(boolean isLogin) {
        QuickRegisterFragment qRegisterFragment = new QuickRegisterFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLogin", isLogin);
        qRegisterFragment.setArguments(bundle);
        return qRegisterFragment;
    }

    /*
     * 初始化数据
     * */
    private void initData() {
        //获取随机账号密码
        GetAccountNumber();
        // Turning off focus keeps the user from editing the supplied values, while setText in the
        // callback can still fill them.
        dittext_qu_input.setFocusable(false);
        edittext_qu_paw.setFocusable(false);

    }

    private void GetAccountNumber() {
        try {
            // Only onSuccess is handled here; exceptions thrown while starting the request are
            // caught and printed, leaving the fields unchanged.
            InnerSdkManager.getInstance().fasterTryPlay(new BaseServerCallback<User>() {
                @Override
                public void onSuccess(User mUser, String message) {
                    // On a non-empty result the pair is first stored through setMasterUP and then
                    // shown; otherwise fixed placeholder text is shown and nothing is stored.
                    if (!TextUtils.isEmpty(mUser.toString())) {
                        InnerSdkManager.getInstance().setMasterUP(mUser.username, mUser.password);
                        dittext_qu_input.setText(mUser.username);
                        edittext_qu_paw.setText(mUser.password);
                    } else {
                        dittext_qu_input.setText("user");
                        edittext_qu_paw.setText("pwd");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 初始化变量
     */
    private void initview() {
        llcode = (LinearLayout) view.findViewById(RUtils.id(getContext(), "ll_get_code"));
        // The verification-code row is hidden because this screen uses supplied credentials rather
        // than a code.
        llcode.setVisibility(View.GONE);

        dittext_qu_input = (EditText) view.findViewById(RUtils.id(getContext(), "dittext_qu_input"));
        edittext_qu_paw = (EditText) view.findViewById(RUtils.id(getContext(), "edittext_qu_paw"));
        btn_qu_register = (Button) view.findViewById(RUtils.id(getContext(), "btn_qu_register"));
        if (isLogin) {
            btn_qu_register.setText("登录");
        }
        tv_agreement = (TextView) view.findViewById(RUtils.id(getContext(), "tv_agreement"));
        btn_quick = (TextView) view.findViewById(RUtils.id(getContext(), "btn_quick"));
        btn_qu_register.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        btn_quick.setOnClickListener(this);

        // Underlines the agreement text while it is pressed. Returning false leaves the event
        // unconsumed, so the tap still reaches onClick. Down ORs the underline flag in, and up or
        // cancel XOR-toggles it back off.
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
                return false;
            }
        });


    }

    @Override
    public void onClick(View v) {
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        // Views are matched by identity against the stored fields; with no listener set, taps on
        // the agreement or quick link do nothing.
        if (v == btn_qu_register) {
            Login();
        } else if (v == tv_agreement) {
            if (quickRegisterGlobalListener != null) {
                quickRegisterGlobalListener.onLoginAgreementResgiterListener();
            }
        } else if (v == btn_quick) {
            if (quickRegisterGlobalListener != null) {
                quickRegisterGlobalListener.onQuickLoginListener();
            }

        }
        QAPMActionInstrumentation.onClickEventExit();
    }

    private void Login() {
        String userName = dittext_qu_input.getText().toString().trim();
        String userpwd = edittext_qu_paw.getText().toString().trim();
        String pattern_account = "^[a-zA-Z0-9_]{6,20}$";
        Pattern uName = Pattern.compile(pattern_account);
        // Both fields must be filled and the account must be 6 to 20 letters, digits or
        // underscores.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userpwd) || !uName.matcher(userName).find()) {
            Toast.makeText(getContext(), "请输入6-20位的英文字符或数字作为帐号", Toast.LENGTH_LONG).show();
            return;
        }

        // This guard comes after validation, so invalid input shows the toast each time without
        // using up the single allowed submission.
        if (isSubmitted) {
            return;
        }
        isSubmitted = true;

        // ViewUtil is given the view and account name before the listener receives the
        // credentials; both happen only when a listener is set.
        if (quickRegisterGlobalListener != null) {
            ViewUtil.applyStoragePermissionAndSavePic(view, userName);
            quickRegisterGlobalListener.onLoginQuickRegisterListener(userName, userpwd);
        }
    }


    /**
     * Null until setQuickRegisterGlobalListener is called; every use in this class checks it for
     * null first.
     */
    public QuickRegisterGlobalListener quickRegisterGlobalListener;

    public void setQuickRegisterGlobalListener(QuickRegisterGlobalListener quickRegisterGlobalListener) {
        this.quickRegisterGlobalListener = quickRegisterGlobalListener;

    }

    /**
     * Callbacks to the host: the first receives the checked credentials, the second an agreement
     * tap, the third a tap on the quick-login link.
     */
    public interface QuickRegisterGlobalListener {

        void onLoginQuickRegisterListener(String name, String pwd);

        void onLoginAgreementResgiterListener();

        void onQuickLoginListener();

    }


}

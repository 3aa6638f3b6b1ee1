/*
 * A fragment with a phone number form for login or registration. The isLogin argument only changes
 * the submit button's text. initview binds the widgets by resource name and prefills the number
 * when the stored account value is accepted by AccountCheck.isPhone. Tapping the send button
 * requests a code through InnerSdkManager and starts a 60-second countdown that keeps the button
 * disabled; onDetach cancels the countdown. Other clicks go to the OnMasterGlobalListener set by
 * the host.
 */
package com.zenrotor.sdkmaster.ui.view.newloginview.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.Utils;
import com.game.sdk.a.c.AccountStore;
import com.game.sdk.b.SavedAccount;
import com.game.sdk.d.AccountCheck;
import com.zenrotor.sdkmaster.https.BaseServerCallback;
import com.zenrotor.sdkmaster.inner.InnerSdkManager;
import com.zenrotor.sdkmaster.model.Sms;
import com.zenrotor.sdkmaster.ui.view.newloginview.ClearEditText;
import com.zenrotor.sdkmaster.utils.RUtils;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

public class PhoneRegisterFragment extends Fragment implements View.OnClickListener {
    private TextView tv_verification, btn_quick;
    /**
     * A boxed Boolean that is unboxed in initview. It is set from getBoolean before that call, so
     * it is never null there.
     */
    private Boolean isLogin;
    private boolean isChecked;
    private Button btn_register;
    private TextView tv_agreement;
    private View view;
    private CountDownTimer timer;
    private ClearEditText loginAccount;
    private EditText password;
    private Button fasong_yzm;

    /**
     * The flag is stored in the arguments Bundle so it survives fragment recreation.
     */
    public static PhoneRegisterFragment getInstance(boolean isLogin) {
        PhoneRegisterFragment fragment = new PhoneRegisterFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLogin", isLogin);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and binds only once; later calls return the cached view with its current field
        // contents.
        if (view == null) {
            view = inflater.inflate(RUtils.layout(getContext(), "zenrotor_fragment_phone_register"), container, false);
            isLogin = getArguments().getBoolean("isLogin");
            initview(view);
        }
        return view;
    }

    private void initview(View view) {


        loginAccount = (ClearEditText) view.findViewById(RUtils.id(getContext(), "dittext_input"));
        // 使用电话号码输入法
        loginAccount.setInputType(InputType.TYPE_CLASS_PHONE);
        // 输入的下一项变化
        loginAccount.setImeOptions(EditorInfo.IME_ACTION_NEXT);

        password = (EditText) view.findViewById(RUtils.id(getContext(), "edittext_pasw"));
        fasong_yzm = (Button) view.findViewById(RUtils.id(getContext(), "bt_getcode"));
        btn_quick = (TextView) view.findViewById(RUtils.id(getContext(), "btn_quick"));
        btn_register = (Button) view.findViewById(RUtils.id(getContext(), "btn_register"));
        if (isLogin) {
            btn_register.setText("登录");
        }
        tv_verification = (TextView) view.findViewById(RUtils.id(getContext(), "tv_get_code"));
        tv_agreement = (TextView) view.findViewById(RUtils.id(getContext(), "tv_agreement"));
        tv_verification.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        btn_quick.setOnClickListener(this);
        fasong_yzm.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);

        // 根据手机登录加载变量
        SavedAccount lastLoginInfo = AccountStore.getInstance(Utils.getApp()).getLastAccount();
        if (lastLoginInfo != null && !TextUtils.isEmpty(lastLoginInfo.name)) {
            // The stored account text is copied into the phone field only when it is a phone
            // number.
            if (AccountCheck.isPhone(lastLoginInfo.name)) {
                loginAccount.setText(lastLoginInfo.name);
            }
        }
        setSelector();

    }

    /**
     * Both links get the same press effect: underline on press, XOR toggle of the flag on release,
     * and a return of false so their click listeners still run.
     */
    private void setSelector() {
        tv_verification.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    tv_verification.setTextColor(Color.parseColor("#836026"));
                    tv_verification.setPaintFlags(tv_verification.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    tv_verification.setTextColor(Color.parseColor("#836026"));
                    tv_verification.setPaintFlags(tv_verification.getPaintFlags() ^ Paint.UNDERLINE_TEXT_FLAG);

                }
                return false;
            }


        });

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
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        if (v == tv_agreement) {
            if (onMasterGlobalListener != null) {
                onMasterGlobalListener.onCheckProtocolListener();
            }
        } else if (v == fasong_yzm) {
            //发送短信之前 进行判断
            if (TextUtils.isEmpty(loginAccount.getText())) {
                // An empty field stops here. The exit call keeps the instrumentation paired before
                // the early return.
                Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_LONG).show();
                QAPMActionInstrumentation.onClickEventExit();
                return;
            }
            // isPhone is given the untrimmed text, while the Sms request below uses the trimmed
            // text.
            if (AccountCheck.isPhone(loginAccount.getText().toString())) {
                // The button is disabled before the request, so repeated taps cannot send again.
                // Only the countdown's onFinish enables it again, whatever the request result is.
                fasong_yzm.setEnabled(false);
                Sms sms = new Sms(2, loginAccount.getText().toString().trim());
                InnerSdkManager.getInstance().send(sms, new BaseServerCallback() {
                    @Override
                    public void onSuccess(Object obj, String msg) {

                    }

                    @Override
                    protected void onError(int code, String msg) {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                });

                // 开启验证码倒计时
                timer = new CountDownTimer(60000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The remaining milliseconds are shown as whole seconds. For example,
                        // 45000 becomes "45s".
                        fasong_yzm.setText(millisUntilFinished / 1000 + "s");
                    }

                    @Override
                    public void onFinish() {
                        // Restores the label and enables the button after the full 60000 ms.
                        fasong_yzm.setText("获取验证码");
                        fasong_yzm.setEnabled(true);
                    }
                }.start();

            } else {
                Toast.makeText(getActivity(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            }

        } else if (v == btn_quick) {
            if (onMasterGlobalListener != null) {
                onMasterGlobalListener.onMasterQuickLoginListener();
            }
        } else if (v == tv_verification) {
            if (onMasterGlobalListener != null) {
                onMasterGlobalListener.onGetVoiceCodeListener();
            }

        } else if (v == btn_register) {
            // Sends the trimmed phone text and the trimmed password field text as the two
            // arguments.
            if (onMasterGlobalListener != null) {
                onMasterGlobalListener.onMasterRegisterNmberlListener(loginAccount.getText().toString().trim(), password.getText().toString().trim());
            }
        }
        QAPMActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

    }

    private OnMasterGlobalListener onMasterGlobalListener;

    public void setOnMasterGlobalListener(OnMasterGlobalListener onMasterGlobalListener) {
        this.onMasterGlobalListener = onMasterGlobalListener;
    }

    /**
     * Callbacks the host implements. onClick never calls onGetCodeListener, because sending a code
     * is handled inside this fragment.
     */
    public interface OnMasterGlobalListener {
        void onMasterQuickLoginListener();

        void onGetCodeListener();

        void onMasterRegisterNmberlListener(String numberl, String yanzhengma);

        void onCheckProtocolListener();

        void onGetVoiceCodeListener();
    }
}

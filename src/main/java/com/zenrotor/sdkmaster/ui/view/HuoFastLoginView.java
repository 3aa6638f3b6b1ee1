/*
 * Shows a fast-login panel and picks a login route when the panel becomes visible. setUid stores a
 * uid and inflates the layout. setVisibility(VISIBLE) then reports to OnHFLoginListener: a TapTap
 * token plus profile wins, and otherwise the last account in AccountStore is used. With that saved
 * account, a non-empty uid leads to onAutoLogin and an empty one to onHFLogin with the stored
 * credentials. The change-account text reports onHFLogout. setUid must run before the panel is
 * made visible with a listener set, because the user name view exists only after setupUI.
 */
package com.zenrotor.sdkmaster.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.sdk.a.c.AccountStore;
import com.game.sdk.b.SavedAccount;
import com.zenrotor.sdkmaster.utils.MetricUtil;
import com.zenrotor.sdkmaster.utils.RUtils;
import com.taptap.sdk.AccessToken;
import com.taptap.sdk.Profile;
import com.taptap.sdk.TapLoginHelper;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

public class HuoFastLoginView extends FrameLayout implements View.OnClickListener {

    /**
     * Created with the view. Anything queued on it is dropped in onDetachedFromWindow.
     */
    private Handler handler = new Handler();

    public interface OnHFLoginListener {
        void onHFLogin(String account, String pwd, String logintoken);

        void onAutoLogin(String uid);

        void onCloseFastLogin(AccessToken accessToken);
    }

    public interface OnHFLoutListener {

        void onHFLogout();
    }

    /**
     * Both listeners start as null. setVisibility skips all login logic while the login listener
     * is unset.
     */
    private OnHFLoginListener onHFLoginListener;
    private OnHFLoutListener onHFLoutListener;

    private ImageView huoIvFastLoading;
    private TextView huoTvFastUserName;
    private TextView huoTvFastChangeAccount;

    /**
     * Chooses between auto-login by uid and login with saved credentials.
     */
    private String uid;

    public HuoFastLoginView(Context context) {
        this(context, null);
    }

    public HuoFastLoginView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HuoFastLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    //旋转动画
    private Animation rotaAnimation() {

        // Rotates from 0 to 355 degrees about the view's own centre. The linear interpolator keeps
        // the turning speed even.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 355,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        rotateAnimation.setInterpolator(new LinearInterpolator());
        //动画播放的时间
        rotateAnimation.setDuration(888);
        //设置动画循环次数
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        //设置动画延迟多久播放
        rotateAnimation.setStartOffset(0);
        //设置重复模式
        rotateAnimation.setRepeatMode(Animation.RESTART);
        return rotateAnimation;
    }

    /**
     * Each call replaces the inflated layout with a new copy. The lookups below are null-checked,
     * but setVisibility relies on the user name view being found.
     */
    private void setupUI() {
        //界面布局
        LayoutInflater inflater = LayoutInflater.from(getContext());
        removeAllViews();
        // Inflating with this view as root attaches the layout directly. RUtils resolves the
        // layout by name.
        inflater.inflate(RUtils.layout(getContext(), "huo_sdk_include_fast_login"), this);

        huoIvFastLoading = (ImageView) findViewById(RUtils.id(getContext(), "huo_sdk_iv_fastLoading"));
        huoTvFastUserName = (TextView) findViewById(RUtils.id(getContext(), "huo_sdk_tv_fastUserName"));
        huoTvFastChangeAccount = (TextView) findViewById(RUtils.id(getContext(), "huo_sdk_tv_fastChangeAccount"));
        if (huoTvFastChangeAccount != null) {
            huoTvFastChangeAccount.setOnClickListener(this);
        }

        if (null != huoIvFastLoading) {
            // Attached with setAnimation rather than started explicitly. With the default start
            // time it runs once the view is drawn.
            huoIvFastLoading.setAnimation(rotaAnimation());
        }
    }


    @Override
    public void onClick(View v) {
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        // Only the change-account text is handled. Clicks on any other view do nothing.
        if (v == huoTvFastChangeAccount) {
            if (onHFLoutListener != null) {
                onHFLoutListener.onHFLogout();
            }

        }
        QAPMActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the first child's left and right margins are reset to 20 dip. The params object is
        // changed in place, so the new values apply on the next layout pass.
        if (getChildCount() > 0) {
            View view = getChildAt(0);
            FrameLayout.LayoutParams params = (LayoutParams) view.getLayoutParams();
            params.leftMargin = params.rightMargin = MetricUtil.getDip(getContext(), 20);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            //移除所有handler的消息
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void setOnHFLoginListener(OnHFLoginListener onHFLoginListener) {
        this.onHFLoginListener = onHFLoginListener;
    }

    public void setOnHFLoutListener(OnHFLoutListener onHFLoutListener) {
        this.onHFLoutListener = onHFLoutListener;
    }


    public void setUid(String uid) {
        this.uid = uid;
        // Every uid change rebuilds the UI through setupUI.
        setupUI();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Work happens only when the view becomes VISIBLE and a login listener exists. Hiding the
        // view never triggers a login.
        if (visibility == View.VISIBLE && onHFLoginListener != null) {
            AccessToken accessToken = TapLoginHelper.getCurrentAccessToken();
            // TapTap counts as logged in only when there is both a token and a profile. A token
            // without a profile falls through to the saved account.
            boolean isLogin = (null != accessToken);
            Profile profile = TapLoginHelper.getCurrentProfile();
            if (isLogin && profile != null) {
                String account = profile.getName();
                huoTvFastUserName.setText("欢迎您，" + account);
                onHFLoginListener.onCloseFastLogin(accessToken);
            } else {
                AccountStore userInfo = AccountStore.getInstance(getContext());
                SavedAccount accountBean = userInfo.getLastAccount();
                // With no saved account, no callback fires and the name text keeps its current
                // content.
                if (accountBean != null) {
                    String name = accountBean.name;
                    huoTvFastUserName.setText("欢迎您，" + name);
                    // A non-empty uid takes priority over the stored name, password and token.
                    if (!TextUtils.isEmpty(uid)) {
                        onHFLoginListener.onAutoLogin(uid);
                    } else {
                        onHFLoginListener.onHFLogin(accountBean.name, accountBean.password, accountBean.token);
                    }
                }
            }
        }
    }
}

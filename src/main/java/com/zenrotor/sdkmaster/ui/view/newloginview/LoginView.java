/*
 * Builds the login panel: a 30dip top row holding a close icon, then a vertical column with a tab
 * header bound to a SlideViewPager of login fragments. The fragments report user actions through
 * the three global listener interfaces this view implements. Each callback is relayed to the
 * matching outer listener (mobile, account or quick) set through the setters. The close icon is
 * routed to OnLoginBackListener. Outer listeners are read only when an event arrives, so they may
 * be set after init. A null listener silently drops the event.
 */
package com.zenrotor.sdkmaster.ui.view.newloginview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenrotor.sdkmaster.inner.InnerSdkManager;
import com.zenrotor.sdkmaster.ui.view.BasicView;
import com.zenrotor.sdkmaster.ui.view.newloginview.fragment.AccountRegisterFragment;
import com.zenrotor.sdkmaster.ui.view.newloginview.fragment.PhoneRegisterFragment;
import com.zenrotor.sdkmaster.ui.view.newloginview.fragment.QuickRegisterFragment;
import com.zenrotor.sdkmaster.utils.ID;
import com.zenrotor.sdkmaster.utils.MetricUtil;
import com.zenrotor.sdkmaster.utils.RUtils;
import com.zenrotor.sdkmaster.utils.ResourceLoader;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录界面
 */

public class LoginView extends BasicView implements View.OnClickListener,
		ViewPagerTabHead.IOnItemClickListener, PhoneRegisterFragment.OnMasterGlobalListener,AccountRegisterFragment.AccountRegisterGlobalListener,
		QuickRegisterFragment.QuickRegisterGlobalListener{

	TabViewPagerHead viewPagerTabHead;
	private LoginPagerAdapter adapter;
	private SlideViewPager mViewPager;
	private String TAG = "LoginView";
	private FragmentActivity mContext;

	public QuickRegisterListener quickRegisterListener;
	public AccountRegisterListener accountRegisterListener;
	public MobileRegisterListener mobileRegisterListener;
	private OnLoginBackListener onLoginBackListener;
	private ImageView imageView_logo;

	private ImageView tl_img;

	private ImageView tl_img_2;

	LinearLayout mlinearLayout;

	/**
	 * The static flag is shared by every LoginView and is read only while init creates the
	 * fragments. It must therefore be set before the view is constructed to affect the phone and
	 * quick pages.
	 */
	public static boolean isLogin = false;

	public LoginView(FragmentActivity mContext, AttributeSet attrs) {
		super(mContext, attrs);
	}

	public LoginView(FragmentActivity mContext, AttributeSet attrs, int defStyleAttr) {
		super(mContext, attrs, defStyleAttr);
	}

	public LoginView(FragmentActivity mContext) {
		super(mContext);
	}

	@Override
	protected void init(Context context) {
		mContext = (FragmentActivity) context;


		int orientation = getResources().getConfiguration().orientation;

		setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		setBackground(mContext.getResources().getDrawable(RUtils.drawable(mContext, "huo_login_bg")));



		int padding_right = MetricUtil.getDip(mContext, 3);
		// Left, right and bottom padding are 3dip, but the top is 3 raw pixels.
		setPadding( padding_right, 3, padding_right, padding_right);


		RelativeLayout tl_layout = new RelativeLayout(context);
		// The id lets the column below be placed with RelativeLayout.BELOW this row.
		tl_layout.setId(ID.next());
		RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, MetricUtil.getDip(context, 30f));
		layoutParam.addRule(RelativeLayout.ALIGN_TOP,-1);
		tl_layout.setLayoutParams(layoutParam);
		addView(tl_layout);

		//右上角关闭视图
		{
			tl_img_2 = new ImageView(context);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			params.setMargins(0, MetricUtil.getDip(context, 10f), MetricUtil.getDip(context, 10f), 0);
			// The icon is 40×40 raw pixels, while its top and right margins are 10dip each.
			params.width = 40;
			params.height = 40;
			tl_img_2.setLayoutParams(params);
			Drawable drawable_tl_l = ResourceLoader.getBitmapDrawableFromAssets(context, "icon_close.png");
			tl_img_2.setImageDrawable(drawable_tl_l);
			tl_img_2.setOnClickListener(this);
			tl_layout.addView(tl_img_2);

		}

		int top = MetricUtil.getDip(mContext, 4);

		mlinearLayout = new LinearLayout(mContext);
		mlinearLayout.setPadding(0, top, 0, 0);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.BELOW, tl_layout.getId());
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		mlinearLayout.setOrientation(LinearLayout.VERTICAL);
		mlinearLayout.setLayoutParams(layoutParams);
		addView(mlinearLayout);


		LinearLayout pagerTitleLayout = new LinearLayout(mContext);
		RelativeLayout.LayoutParams iparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		pagerTitleLayout.setOrientation(LinearLayout.VERTICAL);
		pagerTitleLayout.setLayoutParams(iparams);
		mlinearLayout.addView(pagerTitleLayout);

		//顶部tab
		{
			viewPagerTabHead = new TabViewPagerHead(mContext);
			viewPagerTabHead.setId(ID.next());
			RelativeLayout.LayoutParams layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			layout_params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			viewPagerTabHead.setTextSize(DimensionUtil.pxToSp(mContext, 40));
			viewPagerTabHead.setSoundEffectsEnabled(false);
			viewPagerTabHead.setLayoutParams(layout_params);
			pagerTitleLayout.addView(viewPagerTabHead);

		}

		{
			mViewPager = new SlideViewPager(mContext);
			mViewPager.setId(ID.next());
			int top_dip = MetricUtil.getDip(mContext, 1);
			mViewPager.setPadding(0, top_dip, 0, 0);

			RelativeLayout.LayoutParams layoutParams_viewPage = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			mViewPager.setLayoutParams(layoutParams_viewPage);
			mlinearLayout.addView(mViewPager);

			// Asks the pager to keep up to three pages on each side loaded. With at most two
			// pages, none is torn down when switching tabs, so typed input survives.
			mViewPager.setOffscreenPageLimit(3);

			List<String> titleList = new ArrayList<String>();
			List<Fragment> fragments = new ArrayList<>();

			titleList.add("手机登录");
			titleList.add("账号登录");


			// The phone and quick pages take the shared isLogin flag. The account page is always
			// created with true.
			PhoneRegisterFragment phonefragment = PhoneRegisterFragment.getInstance(isLogin);
			AccountRegisterFragment accountfragment = AccountRegisterFragment.getInstance(true);
			QuickRegisterFragment quickfragment = QuickRegisterFragment.getInstance(isLogin);


			fragments.add(phonefragment);

			// The account page is added only when the SDK manager's isShowActLogin is set. For
			// example, when it is false, the pager holds just the phone page.
			if(InnerSdkManager.getInstance().isShowActLogin) {
				fragments.add(accountfragment);
			}

			// Routes each fragment's callbacks into this view, which then forwards them to the
			// outer listeners.
			phonefragment.setOnMasterGlobalListener(this);
			accountfragment.setAccountRegisterListener(this);
			quickfragment.setQuickRegisterGlobalListener(this);


			// Uses the activity's support FragmentManager, so the fragments live in the hosting
			// activity's fragment state.
			adapter = new LoginPagerAdapter(mContext.getSupportFragmentManager(), fragments, titleList);
			mViewPager.setAdapter(adapter);
			viewPagerTabHead.setTextSelColor(Color.BLACK);
			// The header is bound after setAdapter so that it reads the pages already attached to
			// the pager.
			viewPagerTabHead.setViewPager(mViewPager);
		}

	}

	/**
	 * 顶部tab点击事件
	 * @param index
	 */
	@Override
	public void onItemClick(int index) {
	}

	/**
	 * Quick-login requests from the phone page go to the mobile listener's OnQuickLoginListener,
	 * inherited from BaseInterface.
	 */
	@Override
	public void onMasterQuickLoginListener() {
		if (mobileRegisterListener != null) {
			mobileRegisterListener.OnQuickLoginListener();
		}
	}

	/**
	 * Passes the phone number and verification code from the phone page unchanged.
	 */
	@Override
	public void onMasterRegisterNmberlListener(String phone, String code) {
		if (mobileRegisterListener != null) {
			mobileRegisterListener.onMLoginRegisterListener(phone, code);
		}
	}

	@Override
	public void onGetVoiceCodeListener() {
		if (mobileRegisterListener != null) {
			mobileRegisterListener.onMLoginGetVocieCodeListener();
		}
	}

	/**
	 * Protocol or agreement taps from the phone page reach the mobile listener's OnAgreeListener.
	 */
	@Override
	public void onCheckProtocolListener() {
		if (mobileRegisterListener != null) {
			mobileRegisterListener.OnAgreeListener();
		}
	}

	@Override
	public void onGetCodeListener() {

	}

	@Override
	public void onRegAccountListener(String phone, String code){
		if (accountRegisterListener != null) {
			accountRegisterListener.onRegAccountListener(phone, code);
		}
	}

	@Override
	public void onLoginAccountListener(String phone, String code) {
		if (accountRegisterListener != null) {
			accountRegisterListener.OnLoginAccountListener(phone, code);
		}
	}

	/**
	 * This overload also carries the captcha message and maps to the three-argument
	 * OnLoginAccountListener.
	 */
	@Override
	public void onLoginAccountListener(String phone, String code, String captchaMsg) {
		if (accountRegisterListener != null) {
			accountRegisterListener.OnLoginAccountListener(phone, code, captchaMsg);
		}
	}

	@Override
	public void onAccountForgetPAWListener() {
		if (accountRegisterListener != null) {
			accountRegisterListener.OnAccountForgetListener();
		}
	}

	@Override
	public void onAccountAgreementListener(){
		if (accountRegisterListener != null) {
			accountRegisterListener.OnAgreeListener();
		}
	}

	/**
	 * Quick-login taps from the account page go to the account listener, not the quick listener.
	 */
	@Override
	public void onAccountQuickListener(){
		if (accountRegisterListener != null) {
			accountRegisterListener.OnQuickLoginListener();
		}
	}


	/**
	 * Only the close icon is handled, because the other views register their own handlers or none.
	 */
	@Override
	public void onClick(View v) {
		QAPMActionInstrumentation.onClickEventEnter(v, this);
		if(v == tl_img_2){  //返回按钮
			if(onLoginBackListener != null){
				onLoginBackListener.onLoginBack();
			}
		}
		QAPMActionInstrumentation.onClickEventExit();
	}

	@Override
	public void onLoginAgreementResgiterListener() {
		if (quickRegisterListener != null) {
			quickRegisterListener.OnAgreeListener();
		}
	}

	/**
	 * 快速登陆
	 */

	@Override
	public void onQuickLoginListener() {
		if(quickRegisterListener != null){
			quickRegisterListener.OnQuickLoginListener();
		}
	}


	/**
	 * The quick page's username and password pair is forwarded as a random-register request.
	 */
	@Override
	public void onLoginQuickRegisterListener(String username, String pwd) {
		if (quickRegisterListener != null) {
			quickRegisterListener.onLoginRandomRegisterListener(username, pwd);
		}
	}

	public void setMobileRegisterListener(MobileRegisterListener mobileRegisterListener) {
		this.mobileRegisterListener = mobileRegisterListener;
	}

	public void setAccountRegisterListener(AccountRegisterListener accountRegisterListener) {
		this.accountRegisterListener = accountRegisterListener;
	}

	public void setQuickRegisterListener(QuickRegisterListener quickRegisterListener) {
		this.quickRegisterListener = quickRegisterListener;
	}

	/**
	 * OnQuickLoginListener and OnAgreeListener, which the relays call on these listeners, come
	 * from BaseInterface rather than being declared here.
	 */
	public interface MobileRegisterListener extends BaseInterface{
		void onMLoginRegisterListener(String phone, String code);
		void onMLoginGetVocieCodeListener();
	}
	public interface QuickRegisterListener extends BaseInterface{
		void onLoginRandomRegisterListener(String username, String pwd);
	}

	/**
	 * Login has two overloads, one with and one without a captcha message, matching the two
	 * account-page callbacks.
	 */
	public interface AccountRegisterListener extends BaseInterface{
		void onRegAccountListener(String phone, String code);
		void OnLoginAccountListener(String phone, String code);
		void OnLoginAccountListener(String phone, String code, String captchaMsg);
		void OnAccountForgetListener();
	}

	public interface OnLoginBackListener{
		void onLoginBack();
	}

	public void setOnLoginBackListener(OnLoginBackListener onLoginBackListener){
		this.onLoginBackListener = onLoginBackListener;
	}

}

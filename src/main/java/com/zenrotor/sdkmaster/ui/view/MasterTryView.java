/*
 * Builds, in code, a sign-in panel prefilled with an account and password taken from
 * InnerSdkManager. It has a title row, account and password fields, an agreement checkbox with a
 * link, and an enter-game button. init creates the child views and keeps the fields, link and
 * button in members, so onClick can compare against them and read their text. Tapping the button
 * checks the account format and the checkbox state, then hands the trimmed account and password to
 * the OnMTLoginListener. Tapping the link calls the OnMTagreeListener; both listeners come from
 * their setters and may be null.
 */
package com.zenrotor.sdkmaster.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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

import com.zenrotor.sdkmaster.inner.InnerSdkManager;
import com.zenrotor.sdkmaster.utils.Decorator;
import com.zenrotor.sdkmaster.utils.ID;
import com.zenrotor.sdkmaster.utils.MetricUtil;
import com.zenrotor.sdkmaster.utils.RUtils;
import com.zenrotor.sdkmaster.utils.ResourceLoader;
import com.zenrotor.sdkmaster.utils.ViewUtil;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MasterTryView extends BasicView implements View.OnClickListener{

	/**
	 * Ids come from ID.next() once per class load, so every instance shares these values; the
	 * RelativeLayout rules below place views by id, so each view in one layout needs a distinct
	 * one.
	 */
	private static final int LOGIN_ACCOUNT_ID = ID.next();
	private static final int PASSWORD_ID = ID.next();
	private static final int FORGET_PASSWORD_ID = ID.next();
	private static final int REGIST_PASSWORD_ID = ID.next();
	private static final int REGISTER_BUTTON_ID = ID.next();
	private static final int LOGIN_BUTTON_ID = ID.next();
	
	private Context context;
	private EditText loginAccount_et, password_et;
	private Button try_entergame_Button;
    private TextView mt_agree;
    
    /**
     * Guards against a second submission: it is set once the button passes both checks, and
     * nothing in this class clears it, so later taps return early.
     */
    private boolean isSubmitted = false;
    /**
     * Mirrors the checkbox: only the listener in init writes it and onClick reads it; it starts
     * false, so the box must be ticked before entering.
     */
    private boolean isChecked;
	private OnMTagreeListener onMTagreeListener;
	
	public MasterTryView(Activity activity) {
		super(activity);
	}

	public MasterTryView(Activity activity, AttributeSet as) {
		super(activity, as);
	}

	public MasterTryView(Activity activity, AttributeSet as, int defStyle) {
		super(activity, as, defStyle);
	}

	public MasterTryView(Context context) {
		super(context);
	}


	/**
	 * Returns the raw text, not trimmed, unlike onClick, which trims before validating; it needs
	 * the field that init creates.
	 */
	public String getLoginAccount(){
		return loginAccount_et.getText().toString();
	}

	public String getPassword(){
		return password_et.getText().toString();
	}

	@Override
	protected void init(Context context) {
	 
		// getMasterUP is read as account,password: for "demo01,secret" the account field gets
		// demo01 and the password field secret; with no comma, index 1 throws
		// ArrayIndexOutOfBoundsException, and text after a second comma is dropped.
		String masterTryUId = InnerSdkManager.getInstance().getMasterUP().split(",")[0];
		String masterTryPWD = InnerSdkManager.getInstance().getMasterUP().split(",")[1];

	   // icon_dagou.png is the background while the box is unticked and icon_dagou_check.png while
	   // ticked, as the listener below swaps them; both are final so the anonymous listener can
	   // capture them.
	   final Drawable bitmapUnChecked = ResourceLoader.getBitmapDrawableFromAssets(context, "icon_dagou.png");//未选中状态
       final Drawable bitmapChecked = ResourceLoader.getBitmapDrawableFromAssets(context, "icon_dagou_check.png");//选中状态
		
		//自身布局属性
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		setLayoutParams(lp);
		this.context = context;
		//设置圆角背景
		Drawable drawable = context.getResources().getDrawable(RUtils.drawable(context, "huo_login_bg"));
		setBackgroundDrawable(drawable);
		
		// A 3dp inset on all sides keeps the children inside the edge of the background drawable.
		int border = MetricUtil.getDip(context, 3);
		setPadding(border, border, border, border);
		
		
		//title bar layout  标题栏布局
		RelativeLayout title_layout = new RelativeLayout(context);
		// The title row needs an id because the content block is placed BELOW it by that id.
		title_layout.setId(ID.next());//添加告诉标题栏ID
		RelativeLayout.LayoutParams tl_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, MetricUtil.getDip(context, 50 ));
		tl_lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		title_layout.setLayoutParams(tl_lp);
		addView(title_layout);
		
		//title bar 标题栏
		TextView title_other = new TextView(context);
		// The empty text makes title_other an anchor in the centre of the title row; the logo sits
		// to its left and the title text to its right, so the pair is centred on the middle.
		title_other.setText("");
		title_other.setId(ID.next());//添加告诉标题栏ID
		title_other.setTextColor(Color.WHITE);
		title_other.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0f);
		RelativeLayout.LayoutParams other_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		other_lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		title_other.setLayoutParams(other_lp);
		title_layout.addView(title_other);
		//标题栏图片
		ImageView logo = new ImageView(context);
		// The logo fills the space left of the anchor, less 60dp on the left and 3dp above and
		// below.
		RelativeLayout.LayoutParams logo_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		logo_lp.setMargins(MetricUtil.getDip(context, 60 ), MetricUtil.getDip(context, 3 ), 0, MetricUtil.getDip(context, 3 ));
		logo_lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		logo_lp.addRule(RelativeLayout.LEFT_OF,title_other.getId());
		logo.setLayoutParams(logo_lp);
		Drawable logo_draw = ResourceLoader.getBitmapDrawableFromAssets(context, "zenrotor_logo.png");
		logo.setImageDrawable(logo_draw);
		title_layout.addView(logo);
		//title text 标题文字
		TextView title_text = new TextView(context);
		title_text.setText("一键试玩");
		title_text.setTextColor(Color.BLACK);
		title_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
		RelativeLayout.LayoutParams text_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		text_lp.setMargins(MetricUtil.getDip(context, 3), 0, 0, 0);
		text_lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		text_lp.addRule(RelativeLayout.RIGHT_OF, title_other.getId());
		title_text.setLayoutParams(text_lp);
		title_layout.addView(title_text);
			
		//content layout 内容框布局
		int padding =MetricUtil.getDip(context,  15 );
		RelativeLayout content_layout = new RelativeLayout(context);
		content_layout.setPadding(padding, 0, padding, 0);
		// A fixed 350dp block centred under the title row, with 15dp side padding for its
		// children.
		RelativeLayout.LayoutParams cl_lp = new RelativeLayout.LayoutParams(MetricUtil.getDip(context,  350 ) , RelativeLayout.LayoutParams.WRAP_CONTENT);
	    cl_lp.addRule(RelativeLayout.BELOW,title_layout.getId());
	    cl_lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
	    content_layout.setLayoutParams(cl_lp);
		addView(content_layout);
		
		
			//login account EditText layout  登录账号输入控件
			loginAccount_et = new EditText(context);
			loginAccount_et.setId(LOGIN_ACCOUNT_ID);
			// Full block width and 47dp high; with no BELOW rule it is the top child, and the
			// password field stacks under it by id.
			RelativeLayout.LayoutParams at_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, MetricUtil.getDip(context, 47 ));
			at_lp.setMargins(0, MetricUtil.getDip(context, 3 ), 0, 0);
			at_lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			loginAccount_et.setLayoutParams(at_lp);
			loginAccount_et.setPadding(MetricUtil.getDip(context, 8), 0, MetricUtil.getDip(context, 10 ), 0);
			loginAccount_et.setBackgroundDrawable(ResourceLoader.getBitmapDrawableFromAssets(context,"zenrotor_et_user_up.png"));
			loginAccount_et.setTextColor(Color.BLACK);
			loginAccount_et.setInputType(InputType.TYPE_CLASS_TEXT);
			loginAccount_et.setImeOptions(EditorInfo.IME_ACTION_NEXT);
			loginAccount_et.setHint("用户名"); //用户
			loginAccount_et.setHintTextColor(Color.GRAY);
			loginAccount_et.setText(masterTryUId);
			Drawable et_drawable = ResourceLoader.getBitmapDrawableFromAssets(context,"zenrotor_et_user_icon.png");
			// setCompoundDrawables draws with the drawable's own bounds, so they are set first,
			// here to 25dp square; with empty bounds nothing would be drawn.
			et_drawable.setBounds( 0, 0, MetricUtil.getDip(context, 25 ), MetricUtil.getDip(context, 25 ));
			loginAccount_et.setCompoundDrawables(et_drawable, null, null, null);
			loginAccount_et.setCompoundDrawablePadding(MetricUtil.getDip(context, 10 ));
			content_layout.addView(loginAccount_et);
			
			//password EditText layout  密码输入控件布局
			password_et = new EditText(context);
			password_et.setId(PASSWORD_ID);
			RelativeLayout.LayoutParams pt_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, MetricUtil.getDip(context,47 ));
			pt_lp.addRule(RelativeLayout.BELOW,loginAccount_et.getId());
			pt_lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			password_et.setLayoutParams(pt_lp);
			password_et.setBackgroundDrawable(ResourceLoader.getBitmapDrawableFromAssets(context,"zenrotor_et_pwd_down.png"));
			password_et.setPadding(MetricUtil.getDip(context, 10 ), 0, MetricUtil.getDip(context,10 ) , 0);
			// Plain text input class with no password variation, so the prefilled password shows
			// as readable text.
			password_et.setInputType(InputType.TYPE_CLASS_TEXT);
			password_et.setImeOptions(EditorInfo.IME_ACTION_DONE);
			password_et.setTextColor(Color.BLACK);
			password_et.setText(masterTryPWD);
			password_et.setHint("密码");
			password_et.setHintTextColor(Color.GRAY);
			Drawable et_drawable1 = ResourceLoader.getBitmapDrawableFromAssets(context,"zenrotor_et_pwd_icon.png");
			et_drawable1.setBounds( 0, 0, MetricUtil.getDip(context, 25 ), MetricUtil.getDip(context,25 ) );
			password_et.setCompoundDrawables(et_drawable1, null, null, null);
			password_et.setCompoundDrawablePadding(MetricUtil.getDip(context,10) );
			content_layout.addView(password_et);

			TextView otherView = new TextView(context);
			otherView.setText("");
			otherView.setId(ID.next());
			otherView.setTextColor(Color.WHITE);
			otherView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0f);
			// A 1dp by 1dp anchor centred under the password field: the agreement text goes to its
			// left and the link to its right, so the agreement row is centred on the middle of the
			// block.
			RelativeLayout.LayoutParams other_lp1 = new RelativeLayout.LayoutParams(MetricUtil.getDip(context, 1),MetricUtil.getDip(context, 1));
			other_lp1.addRule(RelativeLayout.BELOW,password_et.getId());
			other_lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
			otherView.setLayoutParams(other_lp1);
			content_layout.addView(otherView);
			
			TextView agreeView=new TextView(context);
			agreeView.setText("注册即同意");
			agreeView.setId(ID.next());
			agreeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
			agreeView.setTextColor(Color.BLACK);
			RelativeLayout.LayoutParams agreeview_lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			agreeview_lp.setMargins(0, MetricUtil.getDip(context, 10), 0, 0);
			agreeview_lp.addRule(RelativeLayout.BELOW,password_et.getId());
			agreeview_lp.addRule(RelativeLayout.LEFT_OF,otherView.getId());
			agreeView.setLayoutParams(agreeview_lp);
			content_layout.addView(agreeView);
	
			//使用自定义样式
			final CheckBox checkbox = new CheckBox(context);
			checkbox.setId(ID.next());
			RelativeLayout.LayoutParams checkbox_lp = new RelativeLayout.LayoutParams(MetricUtil.getDip(context, 18), MetricUtil.getDip(context, 18));
			checkbox_lp.setMargins(0, MetricUtil.getDip(context, 10), MetricUtil.getDip(context, 5), 0);
			checkbox_lp.addRule(RelativeLayout.BELOW,password_et.getId());
			// Left of the agreement text, which is left of the anchor, giving the order box, text,
			// link.
			checkbox_lp.addRule(RelativeLayout.LEFT_OF,agreeView.getId());
			checkbox.setLayoutParams(checkbox_lp);
			//去掉系统默认样式
			checkbox.setButtonDrawable(new BitmapDrawable((Bitmap) null));
			//设置背景图片
			checkbox.setBackgroundDrawable(bitmapUnChecked);
			checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// The parameter shadows the field, hence MasterTryView.this when keeping the
					// field in step with the widget.
					if(isChecked){
						checkbox.setBackgroundDrawable(bitmapChecked);
		                MasterTryView.this.isChecked = true;
					}else{
						checkbox.setBackgroundDrawable(bitmapUnChecked);
		                MasterTryView.this.isChecked = false;
					}
				}
			});
			content_layout.addView(checkbox);
	
			mt_agree = new TextView(context);
			mt_agree.setId(FORGET_PASSWORD_ID);
			RelativeLayout.LayoutParams mt_agree_higt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			mt_agree_higt.setMargins(0, MetricUtil.getDip(context, 10), 0, 0);
			mt_agree_higt.addRule(RelativeLayout.BELOW,password_et.getId());
			mt_agree_higt.addRule(RelativeLayout.RIGHT_OF,otherView.getId());
			mt_agree.setLayoutParams(mt_agree_higt);
			mt_agree.setText("《用户协议》");
			mt_agree.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			mt_agree.setTextColor(Color.parseColor("#e18216"));
			// This class is the click listener, and onClick tells the link from the button by
			// comparing the view with the mt_agree field.
			mt_agree.setOnClickListener(this);
			// Replaces all paint flags with just the subpixel flag, so the link starts without
			// underline.
			mt_agree.setPaintFlags(Paint.SUBPIXEL_TEXT_FLAG);
			mt_agree.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// On press the link turns blue and gains an underline; on release or cancel it
					// turns gray and the XOR clears the underline bit set on press. Returning false
					// leaves the event unconsumed, so normal click handling still runs and onClick
					// is reached.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						mt_agree.setTextColor(Color.BLUE);
						mt_agree.setPaintFlags(mt_agree.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
					} else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
						 mt_agree.setTextColor(Color.GRAY);
						 mt_agree.setPaintFlags(mt_agree.getPaintFlags() ^ Paint.UNDERLINE_TEXT_FLAG);
					}
					return false;
				}
			});
			content_layout.addView(mt_agree);
			
			//登录button
			try_entergame_Button = new Button(context);
			try_entergame_Button.setId(ID.next());
			try_entergame_Button.setText("进入游戏");
			try_entergame_Button.setTextColor(Color.WHITE);
			try_entergame_Button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
			Drawable btn_click = ResourceLoader.getBitmapDrawableFromAssets(context,"zenrotor_sdk_click.png");
			Drawable btn_nor = ResourceLoader.getBitmapDrawableFromAssets(context,"zenrotor_sdk_nor.png");
			Decorator.setStateImage(try_entergame_Button,btn_click,btn_nor,btn_click);
			RelativeLayout.LayoutParams lb_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, MetricUtil.getDip(context, 45 ));
			lb_lp.setMargins(0, MetricUtil.getDip(context, 3 ), 0, 0);
			// Placed below the agreement text, so the button follows the agreement row rather than
			// the password field.
			lb_lp.addRule(RelativeLayout.BELOW,agreeView.getId());
			try_entergame_Button.setLayoutParams(lb_lp);
			try_entergame_Button.setOnClickListener(this);
			content_layout.addView(try_entergame_Button);
			
	}

	  
	@Override
	public void onClick(View view) {
		// Each path out of this method calls onClickEventExit to pair with this enter call; a new
		// early return must do the same.
		QAPMActionInstrumentation.onClickEventEnter(view, this);
		if (view == try_entergame_Button) {
			String account = loginAccount_et.getText().toString().trim();
			String pwd = password_et.getText().toString().trim();
			// The anchors make the whole trimmed text match only 6 to 20 ASCII letters, digits or
			// underscores: player_01 (9 chars) passes, while abc (3 chars) and name-01 (hyphen)
			// fail.
			Pattern p = Pattern.compile("^[a-zA-Z0-9_]{6,20}$");//用户名6～20位的数字或英文字符
			Matcher m = p.matcher(account);
			if (!m.find()) {
			    Toast.makeText(this.getContext(),"请输入6-20位的英文字符或数字作为帐号",Toast.LENGTH_LONG).show();
			    QAPMActionInstrumentation.onClickEventExit();
			    return;
			}
			
			// Checked after the format test, so an invalid account is reported first even when the
			// box is unticked.
			if(!isChecked){
				Toast.makeText(this.getContext(),"请勾选用户协议",Toast.LENGTH_LONG).show();
			    QAPMActionInstrumentation.onClickEventExit();
			    return;
			}
			
			// 防止重复点击器
			if (isSubmitted) {
				QAPMActionInstrumentation.onClickEventExit();
				return;
			}
			// Set before the listener check, so the first tap that passes both checks blocks all
			// later ones even when no login listener is set.
			isSubmitted = true;
			if (onMTLoginListener != null) {
				//动态授权
				ViewUtil.applyStoragePermissionAndSavePic(this, account);
				
				onMTLoginListener.onMTLogin(account, pwd);
			}
		}else if(view == mt_agree){
			// With no agreement listener, the tap only changes the link's colour through the touch
			// listener.
			if (onMTagreeListener != null) {
	            onMTagreeListener.onMTagree();
	        } 
		}
		QAPMActionInstrumentation.onClickEventExit();
	}

	/**
	 * Like the getters, these act on the fields created in init and overwrite the values prefilled
	 * there.
	 */
	public void setLoginAccount(String useName) {
		loginAccount_et.setText(useName);
	}

	public void setPassword(String password) {
		this.password_et.setText(password);
	}
	
	/**
	 * Receives the trimmed account and password after validation; because of isSubmitted it is
	 * called at most once per view instance.
	 */
	public interface OnMTLoginListener {
		public void onMTLogin(String userName, String password);
	}
	
	private OnMTLoginListener onMTLoginListener;
	
	public void setOnMTLoginListener(OnMTLoginListener listener) {
		this.onMTLoginListener = listener;
	}
	
	
	public interface OnMTagreeListener {
        public void onMTagree();
    }

	/**
	 * Stores the listener onClick calls for the agreement link; null makes that tap do nothing.
	 */
	public void setOnMTagreeListener(OnMTagreeListener onMTagreeListener) {
		this.onMTagreeListener = onMTagreeListener;
	}
}

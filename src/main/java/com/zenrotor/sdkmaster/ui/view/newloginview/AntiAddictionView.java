/*
 * Builds a full-width notice panel that shows the anti-addiction message held by InnerSdkManager,
 * with an asset image behind it and a single confirm button. The message is read once, when init
 * runs, so later changes to antiMsg are not shown by a panel that already exists. Tapping the
 * button is forwarded to the OnALLoginListener given to setOnALLoginListener. With no listener
 * set, the tap does nothing and the panel stays up.
 */
package com.zenrotor.sdkmaster.ui.view.newloginview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenrotor.sdkmaster.inner.InnerSdkManager;
import com.zenrotor.sdkmaster.ui.view.BasicView;
import com.zenrotor.sdkmaster.utils.ID;
import com.zenrotor.sdkmaster.utils.MetricUtil;
import com.zenrotor.sdkmaster.utils.RUtils;
import com.zenrotor.sdkmaster.utils.ResourceLoader;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

public class AntiAddictionView extends BasicView implements View.OnClickListener{

	TabViewPagerHead viewPagerTabHead;
	private String TAG = "LoginView";
	private FragmentActivity mContext;

	private ImageView imageView_logo;

	private TextView msgText;

	private Button confirmButton;

	private String msg;

	private OnALLoginListener onALLoginListener;

	public AntiAddictionView(FragmentActivity mContext, AttributeSet attrs) {
		super(mContext, attrs);
	}

	public AntiAddictionView(FragmentActivity mContext, AttributeSet attrs, int defStyleAttr) {
		super(mContext, attrs, defStyleAttr);
	}

	public AntiAddictionView(FragmentActivity mContext) {
		super(mContext);
	}

	@Override
	protected void init(Context context) {
		// The cast throws ClassCastException for any Context that is not a FragmentActivity.
		mContext = (FragmentActivity) context;

		int orientation = getResources().getConfiguration().orientation;

		setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		setBackground(mContext.getResources().getDrawable(RUtils.drawable(mContext, "huo_anti_bg")));
		setAlpha(1);


		//背景logo
		{
			imageView_logo = new ImageView(mContext);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			params.setMargins(0, 0, 0, 0);
			params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			// The width is fixed at 750 raw pixels and replaces MATCH_PARENT. The height stays
			// MATCH_PARENT.
			params.width = 750;
			Drawable drawable = ResourceLoader.getBitmapDrawableFromAssets(mContext, "bg_dialog.png");

			imageView_logo.setImageDrawable(drawable);
			imageView_logo.setLayoutParams(params);
			addView(imageView_logo);
		}

		// 提示信息
		{
			msgText = new TextView(context);

			// The generated id is needed because the button below anchors to this view with
			// ALIGN_BOTTOM.
			msgText.setId(ID.next());
			String antiMessage = InnerSdkManager.getInstance().antiMsg;
			Log.d("antiMsg","antiMsg:"+antiMessage);
			msgText.setText(antiMessage);
			msgText.setTextColor(Color.BLACK);
			msgText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			msgText.setGravity(Gravity.CENTER);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, MetricUtil.getDip(context, 40f));
			params.setMargins(0, 0, 0, MetricUtil.getDip(context, 10f));
			params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			// The text box ends up 500×500 raw pixels, overriding both the MATCH_PARENT width and
			// the 40dip height passed to the constructor. Only the 10dip bottom margin is
			// density-scaled.
			params.width = 500;
			params.height = 500;
			msgText.setLayoutParams(params);

			addView(msgText);
		}

		// 确定按钮
		{
			confirmButton = new Button(context);
			confirmButton.setId(ID.next());
			confirmButton.setText("确定");
			confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, MetricUtil.getDip(context, 40f));
			params.setMargins(0, 0, 0, MetricUtil.getDip(context, 10f));
			params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			// The button's bottom edge lines up with the bottom of the 500px message box. The
			// button is 100px tall, so it sits over the lower fifth of the text area.
			params.addRule(RelativeLayout.ALIGN_BOTTOM, msgText.getId());
			params.width = 500;
			params.height = 100;
			confirmButton.setLayoutParams(params);
			confirmButton.setOnClickListener(this);

			addView(confirmButton);
		}
	}

	@Override
	public void onClick(View v) {
		// The enter and exit calls bracket the handler as a pair, so any new early return must
		// still reach the exit call.
		QAPMActionInstrumentation.onClickEventEnter(v, this);
		if (onALLoginListener != null){
			onALLoginListener.onHFLogout();
			Log.d("antiAction11111","antiAction111");
		}
		QAPMActionInstrumentation.onClickEventExit();
	}

	public void setMsg(String msg){
		this.msg = msg;
	}


	public void setOnALLoginListener(OnALLoginListener listener) {
		this.onALLoginListener = listener;
	}

	public interface OnALLoginListener {
		void onHFLogout();
	}
}

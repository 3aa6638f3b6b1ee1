/*
 * A tab strip bound to a ViewPager. setViewPager reads the adapter's page count and titles, builds
 * one equal-weight TextView per page, and tags each view with its index. It also registers the
 * strip as the pager's page-change listener. A tab click moves the pager through that tag;
 * onPageSelected then restyles every tab and passes the index to the optional
 * IOnItemClickListener. onPageScrolled moves the indicator by changing its left margin. Text size
 * must be set before setViewPager, because it is applied only when tabs are created. Colours are
 * read each time tabs are restyled.
 */
package com.zenrotor.sdkmaster.ui.view.newloginview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenrotor.sdkmaster.utils.RUtils;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import java.util.List;

public class ViewPagerTabHead extends LinearLayout implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Row that holds one tab per page; each tab has weight 1, so the slots are equal width and
     * match the indicatorWidth step.
     */
    protected LinearLayout linearLayout;
    private Context mcontext;

    private ViewPager viewPager;
    private int size;
    private ImageView indicatorView;
    protected int width;
    /**
     * Width of one tab slot: width divided by the page count. It is also the distance the
     * indicator travels per page.
     */
    public int indicatorWidth;
    private int leftPadding;//四周间距px
    private int textDefColor, textSelColor;
    protected float textSize;
    private IOnItemClickListener listener;
    private int indicatorHeight;//导航栏高度
    private int indicatorColor;
    private int typeface = Typeface.BOLD;
    private int offset;
    private int dwidth;

    public enum TitleItem {
        Wrap,
        Match
    }

    protected TitleItem item;

    public ViewPagerTabHead(Context context) {
        this(context, null);
    }

    public ViewPagerTabHead(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerTabHead(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Sets default colours and sizes, then builds the tab row with the indicator under it. Both
     * are added to this view at once, so tabs appended later in setViewPager appear without
     * further layout work.
     */
    private void initView(Context context, AttributeSet attrs) {

        mcontext = context;
        setOrientation(VERTICAL);
        width = DimensionUtil.getWidth(context);
        textDefColor = Color.rgb(143, 142, 146);
        textSelColor = Color.rgb(255, 255, 255);
        indicatorColor = Color.rgb(131, 96, 38);
        indicatorHeight = 1;
        textSize = 50;
        leftPadding = DimensionUtil.dpToPx(context, 10);
        linearLayout = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(params);

        indicatorView = new ImageView(context);
        // The indicator starts 2 px wide and indicatorHeight high; setViewPager widens it to
        // indicatorWidth.
        LayoutParams layoutParams = new LayoutParams(2, indicatorHeight);
        layoutParams.setMargins(0, DimensionUtil.dpToPx(mcontext, 2), 0, 0);
        indicatorView.setLayoutParams(layoutParams);
        indicatorView.setBackgroundColor(indicatorColor);
        addView(linearLayout);
        addView(indicatorView);
    }

    public void setDwidth(int dwidth) {
        this.dwidth = dwidth;
    }

    public int getDwidth() {
        return dwidth;
    }

    public void setIndicatorVisibility(int Visibility) {
        if (indicatorView != null) {
            indicatorView.setVisibility(Visibility);
        }
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        indicatorView.setBackgroundColor(indicatorColor);
    }

    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
    }

    public void setTextDefColor(int textDefColor) {
        this.textDefColor = textDefColor;
    }

    public void setTextSelColor(int textSelColor) {
        this.textSelColor = textSelColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * Width 0 with weight 1 makes every tab take an equal share of the row. The method is
     * protected so another view can be returned; setTextOrColor reaches TextViews nested inside a
     * ViewGroup as well.
     */
    protected View getItemView(Context context, int position) {
        TextView view = new TextView(context);
        view.setSingleLine();
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        view.setLayoutParams(layoutParams);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(textSize);
        view.setTypeface(Typeface.defaultFromStyle(typeface));
        view.setBackgroundResource(RUtils.drawable(context, "huo_select_p_white_bg"));
        return view;
    }

    /**
     * Sets the text and selection styling on a TextView, or on every TextView inside a ViewGroup.
     * A null text keeps the current text.
     */
    private void setTextOrColor(View view, CharSequence text, int pos, int now) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (text != null) {
                textView.setText(text);
            }
            // A pos or now of -1 skips styling, which lets upData change titles without touching
            // the selection. With pos 2 and now 2 the tab gets the selected colour and bold text;
            // with pos 1 and now 2 it gets the default look.
            if (pos != -1 && now != -1) {
                if (pos == now) {
                    textView.setTextColor(textSelColor);
                    textView.setTypeface(null, Typeface.BOLD);
                    // Selected and unselected sizes come from fixed pixel values converted to sp,
                    // so they replace the textSize applied in getItemView.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DimensionUtil.pxToSp(mcontext, 50));
                    textView.setSelected(true);
                } else {
                    textView.setTextColor(textDefColor);
                    textView.setSelected(false);
                    textView.setTypeface(null, Typeface.NORMAL);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DimensionUtil.pxToSp(mcontext, 40));
                }
            }

        } else if (view instanceof ViewGroup) {
            // The same text and state are pushed to every child, so all TextViews inside one tab
            // show the same title.
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View childView = group.getChildAt(i);
                setTextOrColor(childView, text, pos, now);
            }
        }
    }

    public void setViewPager(ViewPager viewPager) {
        this.setViewPager(viewPager, TitleItem.Match);
    }

    /**
     * The pager must already have its adapter. Each call appends a full set of tabs to the
     * existing ones and adds another page-change listener.
     */
    public void setViewPager(ViewPager viewPager, TitleItem item) {
        this.item = item;
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);

        Context context = getContext();
        PagerAdapter adapter = viewPager.getAdapter();
        int size = adapter.getCount();
        this.size = size;
        if (size > 0) {
            // For example, a width of 1080 with 3 pages gives 360 per slot. With 0 pages
            // indicatorWidth is not changed, and the indicator is hidden below if it is still 0.
            indicatorWidth = width / size;
        }
        for (int i = 0; i < size; i++) {
            View view = getItemView(context, i);
            view.setOnClickListener(this);
            view.setTag(i);
            // The first tab is styled as selected here, whatever the pager's current item is.
            setTextOrColor(view, adapter.getPageTitle(i), i, 0);
            linearLayout.addView(view);
        }

        if (indicatorWidth > 0) {
            indicatorView.getLayoutParams().width = indicatorWidth;
        } else {
            indicatorView.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View view) {
        QAPMActionInstrumentation.onClickEventEnter(view, this);
        // The tag is the Integer index set in setViewPager. Changing the item makes ViewPager call
        // onPageSelected, which does the restyling.
        int p = (int) view.getTag();
        viewPager.setCurrentItem(p);
        QAPMActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onPageScrolled(int i, float v, int j) {
        LayoutParams layoutParams = (LayoutParams) indicatorView.getLayoutParams();
        // The position plus the fractional offset gives a smooth slide. For page 1 at offset 0.5
        // with a 360 slot, the left margin is 540.
        layoutParams.leftMargin = (int) ((i + v) * indicatorWidth);

        indicatorView.setLayoutParams(layoutParams);
    }

    @Override
    public void onPageSelected(int i) {
        QAPMActionInstrumentation.onPageSelectedEnter(i, this);
        // Every tab is restyled, so the previously selected tab returns to the default look in the
        // same pass.
        int count = linearLayout.getChildCount();
        for (int j = 0; j < count; j++) {
            View child = linearLayout.getChildAt(j);
            setTextOrColor(child, null, j, i);
        }

        // The listener runs for swipes as well as taps, because both end in onPageSelected.
        if (listener != null) {
            listener.onItemClick(i);
        }
        QAPMActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setOnItemClickListener(IOnItemClickListener listener) {
        this.listener = listener;
    }

    public interface IOnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Replaces tab titles in order and leaves the styling alone. The list needs at least as many
     * entries as there are tabs, or get throws; extra entries are ignored.
     */
    public void upData(List<String> list) {
        int count = linearLayout.getChildCount();
        for (int j = 0; j < count; j++) {
            View child = linearLayout.getChildAt(j);
            setTextOrColor(child, list.get(j), -1, -1);
        }
    }

    /**
     * Drops the view references, so no pager callbacks or upData calls should reach the strip
     * after this.
     */
    public void onDestroy() {
        viewPager = null;
        linearLayout = null;
        indicatorView = null;
        listener = null;
    }

}

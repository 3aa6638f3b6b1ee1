package com.zenrotor.sdkmaster.ui.view.newloginview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenrotor.sdkmaster.utils.RUtils;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

/**
 * Tab header whose items are inflated from zenrotor_item_subscript_view. Child 1 of each item is the
 * marker shown under the selected tab.
 */
public class TabViewPagerHead extends ViewPagerTabHead {

    public TabViewPagerHead(Context context) {
        super(context);
    }

    public TabViewPagerHead(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabViewPagerHead(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View getItemView(Context context, int position) {
        // The layout root must be a LinearLayout with at least two children, since getChildAt(1)
        // is used here, in onClick and in onPageSelected.
        LinearLayout itemView = (LinearLayout) View.inflate(context, RUtils.layout(context, "zenrotor_item_subscript_view"), null);
        // Width 0 with weight 1 shares the row width equally between tabs.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        itemView.setLayoutParams(params);
        // Only the first tab starts marked; the others keep the layout's own visibility.
        if (position == 0) {
            itemView.getChildAt(1).setVisibility(View.VISIBLE);
        }
        return itemView;
    }

    @Override
    public void onClick(View v) {
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        // Every marker is cleared before the tapped one is shown, so exactly one stays visible.
        // INVISIBLE rather than GONE keeps each item's height fixed.
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            LinearLayout layout = (LinearLayout) linearLayout.getChildAt(i);
            layout.getChildAt(1).setVisibility(View.INVISIBLE);
        }


        //当点击某一项后显示下标
        ((ViewGroup) v).getChildAt(1).setVisibility(View.VISIBLE);
        QAPMActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onPageSelected(int i) {
        super.onPageSelected(i);
        // A swipe moves the marker too, to the selected tab only.
        for (int j = 0; j < linearLayout.getChildCount(); j++) {
            ((LinearLayout) linearLayout.getChildAt(j)).getChildAt(1).setVisibility(j == i ? View.VISIBLE : View.INVISIBLE);
        }
    }
}

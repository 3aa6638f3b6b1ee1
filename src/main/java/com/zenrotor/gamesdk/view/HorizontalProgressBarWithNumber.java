/*
 * Always starts from the platform's horizontal progress bar style. It has only the constructor
 * that layout inflation calls, so it is created from XML.
 */
package com.zenrotor.gamesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The update dialog's download bar. */
public class HorizontalProgressBarWithNumber extends ProgressBar {
    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}

/*
 * Shows one shared exit-confirmation dialog for the host Activity. showExitDialog inflates the
 * exit layout once into the static exitView and wires its cancel, confirm and close buttons to one
 * click listener. It then hands the view to dialog(), which creates the static Dialog on first use
 * or re-shows it if hidden. Both statics outlive any single call, so onDestroy must be called when
 * the Activity goes away; it dismisses the dialog and clears both, letting the next Activity build
 * fresh ones.
 */
package com.zenrotor.sdkjar.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.zenrotor.gamesdk.listener.OnDialogListener;
import com.zenrotor.sdkmaster.utils.RUtils;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

public class DialogUtils {

    /**
     * Created by the first dialog() call with the context passed then, so it stays bound to that
     * Activity until onDestroy resets it.
     */
    private static Dialog dialog;
    /**
     * Inflated exit layout, cached after the first showExitDialog and reused with its button
     * listeners until onDestroy clears it.
     */
    private static ViewGroup exitView;

    /**
     * 通过 dialog.setContentView(view); 显示dialog
     *
     * @param context                   dialog 上下文（ Activity ）
     * @param view                      要显示的 view
     * @param dismiss_back_btn          点击返回按钮时， dialog dismiss
     * @param dismiss_touch_press_btn   触摸 dialog 以外的范围， dialog dismiss
     */
    private static void dialog(Context context, View view, boolean dismiss_back_btn, boolean dismiss_touch_press_btn) {
        // The dialog is shown before its window content is set, because an AlertDialog installs
        // its own layout when first shown, which would replace a view set earlier. The transparent
        // background leaves the look to the view itself.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context, android.R.style.Theme_Holo_Dialog).create();
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(view);
            window.setBackgroundDrawableResource(android.R.color.transparent);

        } else if (!dialog.isShowing()) {
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(view);

        }

        // 点击后退键时 dialog 窗口消失与否
        dialog.setCancelable(dismiss_back_btn);
        // 点击 dialog 外边地区时 dialog 窗口消失与否
        dialog.setCanceledOnTouchOutside(dismiss_touch_press_btn);
    }

    /**
     * Call when the host Activity is destroyed: a dialog still showing is closed, and the next
     * Activity gets a new dialog and view.
     */
    public static void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        exitView = null;
    }

    /**
     * 显示退出对话框
     *
     * @param text     显示的内容，如果没有则显示默认内容
     * @param listener 按钮回调
     */
    public static void showExitDialog(final Activity context, String text, final OnDialogListener listener) {
        // The click listener, and the OnDialogListener it captures, are built only with the view,
        // so later calls reuse the first caller's listener until onDestroy clears exitView.
        if (exitView == null) {

            // The confirm id is looked up once and captured by the click listener to tell confirm
            // apart from the other two buttons.
            final int id = RUtils.id(context, "but_confirm");
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QAPMActionInstrumentation.onClickEventEnter(v, this);
                    // Any click other than confirm, whether cancel or the X button, dismisses the
                    // dialog and reports onCancel.
                    if (v.getId() == id) {
                        dialog.dismiss();
                        listener.onConfirm();
                    } else {
                        dialog.dismiss();
                        listener.onCancel();
                    }
                    QAPMActionInstrumentation.onClickEventExit();
                }
            };

            exitView = (ViewGroup) context.getLayoutInflater().inflate(RUtils.layout(context, "huo_dialog_exit_view"), null);
            /** 取消 **/
            exitView.findViewById(RUtils.id(context, "but_cancel")).setOnClickListener(onClickListener);
            /** 确定 **/
            exitView.findViewById(id).setOnClickListener(onClickListener);
            /** X **/
            exitView.findViewById(RUtils.id(context, "but_close")).setOnClickListener(onClickListener);
        }

        if (!TextUtils.isEmpty(text)) {
            // The title is taken as the first child of the root's first child, so the layout must
            // keep that TextView there. Null or empty text keeps whatever is already shown: the
            // layout default, or the last text set.
            TextView txt_title = (TextView) ((ViewGroup) exitView.getChildAt(0)).getChildAt(0);
            txt_title.setText(text);
        }

        // Passing false twice means neither the back key nor a touch outside closes the dialog;
        // only the three buttons do.
        dialog(context, exitView, false, false);
    }

}

/*
 * Confirm and cancel callbacks, handed to DialogUtils for the exit dialog.
 */
package com.zenrotor.gamesdk.listener;

public interface OnDialogListener {
    void onConfirm();
    void onCancel();
}

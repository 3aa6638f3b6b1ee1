package com.zenrotor.sdkmaster.ui.view.newloginview;

/** Callbacks that every login page's listener shares. */
public interface BaseInterface {
    void OnQuickLoginListener();

    void OnAgreeListener();
}

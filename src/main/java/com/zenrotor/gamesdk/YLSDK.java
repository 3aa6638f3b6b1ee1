/*
 * Drives the game-facing SDK through one shared instance. That instance holds the host activity,
 * the game's login and logout listeners and the login page now on screen. initSDK must run first:
 * it stores the activity that every other method uses, reports success at once and starts a
 * version check that can download and install a newer build. Login pages are swapped through
 * show(). A saved account leads to the fast-login page; otherwise the chooser leads to phone,
 * account, try-play or TapTap sign-in. Every login path ends in a LoginPages.saving callback. That
 * callback checks play status, stores the session and the account, clears the page and tells the
 * game.
 */
package com.zenrotor.gamesdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.game.sdk.a.c.AccountStore;
import com.game.sdk.b.SavedAccount;
import com.taptap.sdk.AccessToken;
import com.taptap.sdk.TapLoginHelper;
import com.taptap.sdk.TapShare;
import com.zenrotor.gamesdk.listener.OnAntiListener;
import com.zenrotor.gamesdk.listener.OnCheckUpDateListener;
import com.zenrotor.gamesdk.listener.OnDialogListener;
import com.zenrotor.gamesdk.listener.OnInitSdkListener;
import com.zenrotor.gamesdk.listener.OnLoginListener;
import com.zenrotor.gamesdk.listener.OnLogoutListener;
import com.zenrotor.gamesdk.listener.OnPaymentListener;
import com.zenrotor.gamesdk.listener.SubmitRoleInfoCallBack;
import com.zenrotor.gamesdk.model.CustomPayParam;
import com.zenrotor.gamesdk.model.LoginErrorMsg;
import com.zenrotor.gamesdk.model.LogincallBack;
import com.zenrotor.gamesdk.model.RoleInfo;
import com.zenrotor.sdkjar.util.DialogUtils;
import com.zenrotor.sdkmaster.https.BaseServerCallback;
import com.zenrotor.sdkmaster.https.HttpClientUtils;
import com.zenrotor.sdkmaster.inner.InnerSdkManager;
import com.zenrotor.sdkmaster.model.User;
import com.zenrotor.sdkmaster.ui.view.HuoFastLoginView;
import com.zenrotor.sdkmaster.ui.view.MasterAgreeView;
import com.zenrotor.sdkmaster.ui.view.MasterFrogetpwdView;
import com.zenrotor.sdkmaster.ui.view.MasterLoginView;
import com.zenrotor.sdkmaster.ui.view.MasterTryView;
import com.zenrotor.sdkmaster.ui.view.newloginview.AntiAddictionView;
import com.zenrotor.sdkmaster.ui.view.newloginview.LoginView;
import com.zenrotor.sdkmaster.ui.view.newloginview.SelectLoginView;
import com.zenrotor.sdkmaster.utils.DialogSDKUpdateUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/** The game SDK's entry point: init, login, logout, role upload, pay, share, update, exit. */
public class YLSDK {
    /**
     * Built eagerly, so every caller shares one activity, one pair of listeners and one current
     * page.
     */
    private static final YLSDK INSTANCE = new YLSDK();
    /**
     * Help pages are this base plus a page name, such as "agreement", "privacy" or "forgetpwd".
     */
    private static final String PAGES = InnerSdkManager.API + "/help/";

    /**
     * Set by initSDK. Showing pages, posting to the UI thread and reading the package all go
     * through it, so initSDK must come first.
     */
    private Activity activity;
    private int screenOrientation;
    /**
     * Each add replaces the previous listener. Every login success and failure is reported here.
     */
    private OnLoginListener loginListener;
    /**
     * logout() calls this without a null check, so it must be added before any logout path runs.
     */
    private OnLogoutListener logoutListener;
    /**
     * The page last added through show(). It is removed by the next show() call and compared in
     * saving() to spot answers that arrive after the page changed.
     */
    private View loginPage;

    public static YLSDK getInstance() {
        return INSTANCE;
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public void addLoginListener(OnLoginListener listener) {
        loginListener = listener;
    }

    public void addLogoutListener(OnLogoutListener listener) {
        logoutListener = listener;
    }

    public void initSDK(Activity activity, OnInitSdkListener listener) {
        this.activity = activity;
        InnerSdkManager.getInstance().setActivity(activity);
        // Success is reported synchronously with code "1", before and regardless of the update
        // check.
        listener.initSuccess("1", "init success");
        checkUpdate();
    }

    /** Asks the server for the game's latest version; a newer one than the app's shows the update dialog. */
    private void checkUpdate() {
        HttpClientUtils.getInstance().checkUpdate(activity.getPackageName(), new OnCheckUpDateListener() {
            @Override
            public void checkSuccess(final String version) {
                // The check's answer may arrive off the UI thread, and the dialog must be built on
                // it, so the whole comparison is posted to the activity.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A missing package only prints the stack trace, and no dialog
                            // appears.
                            String current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
                            // Example: server "1.2.10" against installed "1.2.9" shows the dialog;
                            // "1.2" against "1.2.0" does not.
                            if (newer(version, current)) {
                                DialogSDKUpdateUtil.showDialog(activity, "新版本 " + version, new DialogSDKUpdateUtil.OnDownListener() {
                                    @Override
                                    public void down() {
                                        // Called through the dialog's download listener. The
                                        // dialog stays up, and downloadUpdate later moves its bar
                                        // and dismisses it.
                                        downloadUpdate();
                                    }
                                });
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            // A failed check is silent, and the game carries on with no dialog.
            @Override
            public void checkError() {
            }
        });
    }

    /**
     * Fetches the game's new build from the SDK's server, moving the dialog's bar as the bytes
     * arrive, then closes the dialog and hands the build to the package installer. A failed
     * download closes the dialog and the game goes on.
     */
    private void downloadUpdate() {
        // A POST with the package name as its only form field, to the same server base as the help
        // pages.
        Request request = new Request.Builder().url(InnerSdkManager.API + "/g1/xxdownload")
                .post(new FormBody.Builder().add("package_name", activity.getPackageName()).build()).build();
        // OkHttp runs both callbacks on its own worker threads, so every dialog or activity call
        // below is posted with runOnUiThread.
        HttpClientUtils.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("downloadUpdate", "IOException" + e);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogSDKUpdateUtil.dismissDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A fixed name in the app's external cache, so each download overwrites the
                // previous build.
                final File build = new File(activity.getExternalCacheDir(), "update.apk");
                // try-with-resources closes the body stream and the file both on success and on
                // every IOException.
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(build)) {
                    if (!response.isSuccessful()) {
                        // An error status goes through the same catch as a broken transfer: the
                        // dialog closes and nothing is installed.
                        throw new IOException(response.toString());
                    }
                    // Bytes announced by the response. It is the divisor for the percentage.
                    long total = response.body().contentLength();
                    long done = 0;
                    byte[] chunk = new byte[8192];
                    // read returns -1 at end of stream. Each pass writes up to 8192 bytes.
                    for (int n; (n = in.read(chunk)) > 0; ) {
                        out.write(chunk, 0, n);
                        done += n;
                        // Example: 4096 of 16384 bytes gives 4096*100/16384 = 25. Multiplying
                        // before dividing, in long, keeps small fractions from truncating to 0.
                        final int progress = (int) (done * 100 / total);
                        // One UI post per chunk. progress is a fresh final local each pass, so
                        // every runnable shows its own value.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogSDKUpdateUtil.setProgress(progress);
                            }
                        });
                    }
                } catch (IOException e) {
                    // Reuses the failure path, so the dialog closes. return skips the install
                    // below.
                    onFailure(call, e);
                    return;
                }
                // Reached only after the whole body has been written and both streams are closed.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogSDKUpdateUtil.dismissDialog();
                        // The file is exposed through a FileProvider whose authority is the
                        // package name plus ".fileprovider". Read permission goes to the
                        // installer. The manifest must declare a provider with that authority
                        // whose paths cover the external cache.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW)
                                .setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", build),
                                        "application/vnd.android.package-archive")
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
                    }
                });
            }
        });
    }

    /**
     * Compares dot-separated parts as integers from left to right, treating a missing part as 0;
     * the first difference decides. Every part must be a plain integer, or parseInt throws.
     */
    private static boolean newer(String latest, String current) {
        String[] a = latest.split("\\."), b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        // Equal versions, such as "1.0" against "1", are not newer.
        return false;
    }

    public void initTapSDK(Activity activity, String clientId) {
        TapLoginHelper.init(clientId);
    }

    /**
     * Shows the login chooser over the game: the phone button opens the phone page, the account
     * button the phone and account pages, whose close icon brings the chooser back. The pages stay
     * in the activity's window, where their fragments live.
     */
    public void openLogin() {
        // The most recently saved account is taken, and any saved account leads to fast login
        // instead of the chooser.
        if (AccountStore.getInstance(activity).getLastAccount() != null) {
            showFastLogin();
        } else {
            showChooser();
        }
    }

    /** With a saved account, logs in with it at once; switching account opens the saved-account form. */
    private void showFastLogin() {
        HuoFastLoginView fast = new HuoFastLoginView(activity);
        fast.setOnHFLoutListener(new HuoFastLoginView.OnHFLoutListener() {
            @Override
            public void onHFLogout() {
                // The session is cleared and the game told before the saved-account form replaces
                // this page.
                logout();
                showSavedAccounts();
            }
        });
        fast.setOnHFLoginListener(new HuoFastLoginView.OnHFLoginListener() {
            @Override
            public void onHFLogin(String account, String pwd, String logintoken) {
                // The saving callback is made on the click, after show(fast), so it captures this
                // page. The account and password passed here are saved together with the new
                // token.
                InnerSdkManager.getInstance().fastLogin(account, pwd, logintoken, new LoginPages().saving(account, pwd));
            }

            @Override
            public void onAutoLogin(String uid) {
            }

            @Override
            public void onCloseFastLogin(AccessToken accessToken) {
                // A TapTap token handed back here goes through the same server login as the
                // chooser's TapTap button.
                tapLogin(accessToken);
            }
        });
        fast.setUid("");
        show(fast);
        fast.setVisibility(View.VISIBLE);
    }

    /** Clears the session and tells the game. */
    private void logout() {
        LogincallBack login = InnerSdkManager.getInstance().login;
        // An empty member id is reported when nobody was logged in.
        String memId = login == null ? "" : login.mem_id;
        InnerSdkManager.getInstance().login = null;
        TapLoginHelper.logout();
        // Passes type 0 and the success text as the listener's type and code, and the member id as
        // its msg.
        logoutListener.logoutSuccess(0, "注销成功", memId);
    }

    /**
     * The account form, filled with the last saved account; its more-users arrow lists the saved
     * accounts to pick or delete. A saved phone account logs in with its token.
     */
    private void showSavedAccounts() {
        // One LoginPages serves the whole form. Each saving() it makes captures whichever page is
        // current when that login starts.
        final LoginPages pages = new LoginPages();
        MasterLoginView form = new MasterLoginView(activity);
        form.setOnMLLoginListener(new MasterLoginView.OnMLLoginListener() {
            @Override
            public void onMLLogin(String account, String password) {
                pages.OnLoginAccountListener(account, password);
            }

            @Override
            public void onMLPLogin(String account, String password, String token) {
                // A saved phone account logs in by token alone and is saved again with an empty
                // password.
                InnerSdkManager.getInstance().fastLogin(account, "", token, pages.saving(account, ""));
            }
        });
        form.setOnMLTryPlayListener(new MasterLoginView.OnMLTryPlayListener() {
            @Override
            public void onMLTryPlay() {
                pages.OnQuickLoginListener();
            }
        });
        form.setOnMLFogotpwdListener(new MasterLoginView.OnMLFogotpwdListener() {
            @Override
            public void onMLFogotpwd() {
                pages.OnAccountForgetListener();
            }
        });
        show(form);
    }

    /** An account that may not play sees the server's message; confirming logs out. */
    private void showAntiAddiction(String msg) {
        InnerSdkManager.getInstance().antiMsg = msg;
        // The host must be a FragmentActivity, or this cast throws. The same holds for the chooser
        // and the login pages.
        AntiAddictionView anti = new AntiAddictionView((FragmentActivity) activity);
        anti.setOnALLoginListener(new AntiAddictionView.OnALLoginListener() {
            @Override
            public void onHFLogout() {
                logout();
                // After confirming, the user starts again from the chooser, not from the
                // saved-account form.
                showChooser();
            }
        });
        show(anti);
    }

    /**
     * Builds the chooser. Its two agreement links open over it without replacing it. The TapTap
     * button signs in with TapTap and then logs in on the SDK's server.
     */
    private void showChooser() {
        final FragmentActivity host = (FragmentActivity) activity;
        SelectLoginView select = new SelectLoginView(host);
        select.setOnALLoginListener(new SelectLoginView.OnALLoginListener() {
            @Override
            public void onALPLogin() {
                // The first listener opens the login pages without the account page, and the
                // second listener opens them with it.
                showLoginPages(false);
            }
        });
        select.setOnALLoginListener_2(new SelectLoginView.OnALLoginListener_2() {
            @Override
            public void onALPLogin_2() {
                showLoginPages(true);
            }
        });
        select.setOnAgreeAgreementListener(new SelectLoginView.OnAgreeAgreementListener() {
            @Override
            public void onAgreeAgreement() {
                showAgreement("agreement");
            }
        });
        select.setOnAgreePrivacyListener(new SelectLoginView.OnAgreePrivacyListener() {
            @Override
            public void onAgreePrivacy() {
                showAgreement("privacy");
            }
        });
        select.setOnALLoginListener_3(new SelectLoginView.OnALLoginListener_3() {
            @Override
            public void onALPLogin_3() {
                TapLoginHelper.startTapLogin(new TapLoginHelper.TapLoginResultCallback() {
                    @Override
                    public void onLoginSuccess(AccessToken token) {
                        tapLogin(token);
                    }

                    @Override
                    public void onLoginCancel() {
                        // A cancel takes the error path below with a fixed text.
                        onLoginError("登录取消");
                    }

                    @Override
                    public void onLoginError(String error) {
                        // Reported with code -1 through fail() of a fresh saving callback. That
                        // callback was made while the chooser was current.
                        new LoginPages().saving("", "").fail(-1, error);
                    }
                });
            }
        });
        show(select);
    }

    /** Shows an agreement page over the form; its close button hides it again. */
    private void showAgreement(String page) {
        MasterAgreeView agree = new MasterAgreeView(activity);
        // Example: "agreement" loads PAGES plus "agreement", under the API base's "/help/" path.
        agree.loadURL(activity, PAGES + page);
        // Added straight to the content, not through show(), so the page beneath stays and
        // loginPage does not change.
        activity.addContentView(agree, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Turns a TapTap sign-in into the SDK's own login on its server. */
    private void tapLogin(AccessToken token) {
        // The TapTap profile name becomes the saved account name, with an empty password.
        String name = TapLoginHelper.getCurrentProfile().getName();
        InnerSdkManager.getInstance().tapLogin(token.kid, name, new LoginPages().saving(name, ""));
    }

    private void show(View page) {
        // Removing the previous page first keeps at most one show() page on screen. show(null)
        // only removes it.
        if (loginPage != null) {
            ((ViewGroup) loginPage.getParent()).removeView(loginPage);
        }
        loginPage = page;
        if (page != null) {
            // Each page fills the window, on top of the game's own content.
            activity.addContentView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void showLoginPages(boolean withAccountPage) {
        // Whether the account page is included is set on the shared manager before the view is
        // created.
        InnerSdkManager.getInstance().isShowActLogin = withAccountPage;
        LoginView pages = new LoginView((FragmentActivity) activity);
        // One listener answers the phone, account and quick registration callbacks of these pages.
        LoginPages listener = new LoginPages();
        pages.setMobileRegisterListener(listener);
        pages.setAccountRegisterListener(listener);
        pages.setQuickRegisterListener(listener);
        pages.setOnLoginBackListener(new LoginView.OnLoginBackListener() {
            @Override
            public void onLoginBack() {
                // Back returns to the chooser, which replaces these pages through show().
                showChooser();
            }
        });
        show(pages);
    }

    /** Logs in with what the pages hand on, saves the account and tells the game. */
    private class LoginPages implements LoginView.MobileRegisterListener, LoginView.QuickRegisterListener,
            LoginView.AccountRegisterListener {
        /**
         * Makes the callback every login ends in. On success it first asks for the member's play
         * status. is_ok "1" commits the login; anything else shows the restriction page. The
         * account and password given here are the ones saved, with the returned token.
         */
        private BaseServerCallback<LogincallBack> saving(final String account, final String password) {
            // Captured when the callback is made, so a page swap before the answer can be
            // detected.
            final View page = loginPage;
            return new BaseServerCallback<LogincallBack>() {
                @Override
                public void onSuccess(final LogincallBack data, String message) {
                    // Example: the user logs in on the login pages, then presses back; the late
                    // success finds the chooser as loginPage and is dropped without telling the
                    // game.
                    if (loginPage != page) {
                        return;
                    }
                    HttpClientUtils.getInstance().getAntiStatus(data.mem_id, activity, new OnAntiListener() {
                        @Override
                        public void antiSuccess(String code, final String msg, final String is_ok) {
                            // The status answer may arrive off the UI thread, and it touches views
                            // and the game listener, so it is posted to the activity.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Any other value, including null, shows the restriction page.
                                    // The session is not stored and the account is not saved.
                                    if (!"1".equals(is_ok)) {
                                        showAntiAddiction(msg);
                                        return;
                                    }
                                    // The session is stored before the game is told, so a game
                                    // calling uploadRole from loginSuccess finds it. show(null)
                                    // then removes the login page.
                                    InnerSdkManager.getInstance().login = data;
                                    // Saving moves this account to the front, so the next
                                    // openLogin offers it for fast login.
                                    AccountStore.getInstance(activity).saveAccount(new SavedAccount(account, password, data.user_token));
                                    show(null);
                                    loginListener.loginSuccess(data);
                                }
                            });
                        }

                        @Override
                        public void antiError(final String code, final String msg) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // antiError's code must be a decimal integer string, since it
                                    // is parsed here.
                                    fail(Integer.parseInt(code), msg);
                                }
                            });
                        }
                    });
                }

                @Override
                protected void onError(int code, String message) {
                    // Each failure shows a toast and then reaches the game's loginError with the
                    // same code and message.
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    LoginErrorMsg error = new LoginErrorMsg();
                    error.code = code;
                    error.msg = message;
                    loginListener.loginError(error);
                    // Only a failed fast login falls back to the chooser. Any other page stays on
                    // screen.
                    if (loginPage instanceof HuoFastLoginView) {
                        showChooser();
                    }
                }
            };
        }

        @Override
        public void onMLoginRegisterListener(String phone, String code) {
            // The phone number is saved as the account name, with an empty password.
            InnerSdkManager.getInstance().smsLogin(phone, code, saving(phone, ""));
        }

        @Override
        public void onMLoginGetVocieCodeListener() {
        }

        @Override
        public void onLoginRandomRegisterListener(String username, String pwd) {
            // Same call as account login, with the third argument false; onRegAccountListener
            // passes true.
            InnerSdkManager.getInstance().login(username, pwd, false, saving(username, pwd));
        }

        @Override
        public void onRegAccountListener(String account, String password) {
            InnerSdkManager.getInstance().login(account, password, true, saving(account, password));
        }

        @Override
        public void OnLoginAccountListener(String account, String password) {
            InnerSdkManager.getInstance().login(account, password, false, saving(account, password));
        }

        @Override
        public void OnLoginAccountListener(String account, String password, String captchaMsg) {
            // The captcha text is not passed on, so the login is the same as without it.
            OnLoginAccountListener(account, password);
        }

        @Override
        public void OnAccountForgetListener() {
            MasterFrogetpwdView forget = new MasterFrogetpwdView(activity);
            forget.loadURL(activity, PAGES + "forgetpwd");
            // Added over the current page without show(), so loginPage keeps the form.
            activity.addContentView(forget, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        /** One-key try-play: the server makes an account, shown to keep, which then logs in like any other. */
        @Override
        public void OnQuickLoginListener() {
            InnerSdkManager.getInstance().fasterTryPlay(new BaseServerCallback<User>() {
                @Override
                public void onSuccess(User user, String message) {
                    // The generated name and password are stored on the shared manager before the
                    // try page shows them.
                    InnerSdkManager.getInstance().setMasterUP(user.username, user.password);
                    MasterTryView account = new MasterTryView(activity);
                    account.setOnMTLoginListener(new MasterTryView.OnMTLoginListener() {
                        @Override
                        public void onMTLogin(String userName, String password) {
                            // Confirming logs the generated account in through the
                            // random-registration path, so it is saved with its password.
                            onLoginRandomRegisterListener(userName, password);
                        }
                    });
                    account.setOnMTagreeListener(new MasterTryView.OnMTagreeListener() {
                        @Override
                        public void onMTagree() {
                            OnAgreeListener();
                        }
                    });
                    show(account);
                }

                @Override
                protected void onError(int code, String message) {
                    // A failure to create the account is handed to fail() of a saving callback,
                    // with the server's code.
                    saving("", "").fail(code, message);
                }
            });
        }

        @Override
        public void OnAgreeListener() {
            showAgreement("agreement");
        }
    }

    public void uploadRole(RoleInfo info, final SubmitRoleInfoCallBack callBack) {
        LogincallBack login = InnerSdkManager.getInstance().login;
        // Without a stored session the callback fails at once and no request is sent.
        if (login == null) {
            callBack.submitFail("请先登录");
            return;
        }
        // The upload's result data is ignored. Only success or failure reaches the game.
        InnerSdkManager.getInstance().uploadRole(login, info, new BaseServerCallback() {
            @Override
            public void onSuccess(Object data, String message) {
                callBack.submitSuccess();
            }

            @Override
            protected void onError(int code, String message) {
                callBack.submitFail(message);
            }
        });
    }

    /** Asks the server for an Alipay discount, then shows the pay page. */
    public void openPay(CustomPayParam payParam, OnPaymentListener listener) {
        // The game's listener is handed straight on, so this class never sees the payment result.
        HttpClientUtils.getInstance().getZhiFuBaoJianMian(payParam, listener);
    }

    public void shareToTap(String appId, String title, String contents, String groupId, String imagePath) {
        // Shares from the activity given to initSDK, not from a parameter.
        TapShare.share(activity, appId, title, contents, groupId, imagePath);
    }

    public void updateGameInTapTap(Activity activity, String appId) {
        // Opens the game's TapTap page for appId in whichever app handles the link.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.taptap.cn/app/" + appId)));
    }

    public void showExitDialog(Activity activity, String msg, OnDialogListener listener) {
        DialogUtils.showExitDialog(activity, msg, listener);
    }

    public void onResume() {
    }

    public void onDestroy() {
        DialogUtils.onDestroy();
    }
}

/*
 * Runs the app under Robolectric against a local SdkServer and drives the SDK's login, update, ad
 * and pay screens by walking view trees and clicking what it finds. Each test checks three kinds
 * of result: the scripts the game side receives in ConchJNI.scripts, what the server recorded in
 * its maps, and which toasts or dialogs appear. Most tests follow the same order: build
 * MainActivity, call JSBridge.sdkInit, idle the main looper, then act. Network work runs off the
 * main thread, so results are polled up to 100 times, 50 ms apart, about 5 s in all. Many polling
 * loops idle the main looper on each pass so that callbacks posted back to it run.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.game.sdk.a.c.AccountStore;
import com.game.sdk.b.SavedAccount;
import com.zenrotor.gamesdk.listener.OnAntiListener;
import com.zenrotor.gamesdk.listener.OnCSJErrorReportListener;
import com.zenrotor.gamesdk.listener.OnCSJRewardListener;
import com.zenrotor.gamesdk.listener.OnCheckUpDateListener;
import com.zenrotor.gamesdk.view.HorizontalProgressBarWithNumber;
import com.zenrotor.gamesdk.listener.OnTapADRewardListener;
import com.zenrotor.gamesdk.listener.OnTobidRewardListener;
import com.zenrotor.sdkmaster.GROMore.RewardVideoActivity;
import com.zenrotor.sdkmaster.TapADN.YLTapRewardAD;
import com.zenrotor.sdkmaster.Tobid.YLTobidRewardAD;
import com.zenrotor.sdkmaster.https.HttpClientUtils;
import com.zenrotor.sdkmaster.ui.view.HuoFastLoginView;
import com.zenrotor.sdkmaster.ui.view.MasterLoginView;
import com.zenrotor.sdkmaster.ui.view.MasterPayView;
import com.zenrotor.sdkmaster.ui.view.MasterTryView;
import com.zenrotor.sdkmaster.ui.view.edit.MasterEditText;
import com.zenrotor.sdkmaster.utils.DialogSDKUpdateUtil;
import com.zenrotor.sdkmaster.ui.view.newloginview.AntiAddictionView;
import com.zenrotor.sdkmaster.ui.view.newloginview.LoginView;
import com.zenrotor.sdkmaster.ui.view.newloginview.SelectLoginView;
import com.zenrotor.sdkmaster.ui.view.newloginview.SlideViewPager;
import com.zenrotor.sdkmaster.ui.view.newloginview.TabViewPagerHead;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import billing.PayService;
import com.taptap.sdk.TapLoginHelper;

import layaair.game.browser.ConchJNI;
import sdkserver.SdkServer;

/** Starts the app as the launcher would, against the SDK's server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * A new server is made for every test, and the tests seed it and read it through its public
     * maps and fields (roles, sentCodes, minors, versions, builds, reports, orders,
     * alipayDiscount).
     */
    private SdkServer server;

    @Before
    public void startServer() throws Exception {
        // Started before any activity is built, so the server is already listening when the app
        // makes its first calls at start-up.
        server = new SdkServer();
        // The tests rely on the SDK taking its API base address from this property; the
        // server-error test later points it at another server to prove that.
        System.setProperty("sdk.api", server.address());
        // The collected scripts are static and outlive a test, so without this clear a script from
        // an earlier test could satisfy the next test's awaitScript and its contains checks.
        ConchJNI.scripts.clear();
    }

    @After
    public void stopServer() {
        // Stops only this test's server; the extra server in the server-error test is stopped
        // inside that test.
        server.stop();
        // Clears the address so nothing in a later test can reach a server that is already
        // stopped.
        System.clearProperty("sdk.api");
        // The sign-in helper's state is static, so a sign-in made by one test is dropped here
        // before the next test starts.
        TapLoginHelper.logout();
    }

    @Test
    public void startsThenLogsInWithAnAccountAndTellsTheGame() throws Exception {
        // The account is registered before the activity exists, so it is already on the server
        // when the login form sends its credentials.
        post("/g1/user/register", "username=player_1&password=secret");
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The splash is kept in a static field on MainActivity and must already be showing once
        // the activity has gone through setup.
        assertTrue(MainActivity.mSplashDialog.isShowing());

        // Both bridge calls may post their work to the main thread, so the looper is idled before
        // the test checks that the splash is gone.
        JSBridge.hideSplash();
        JSBridge.sdkInit();
        ShadowLooper.idleMainLooper();
        assertFalse(MainActivity.mSplashDialog.isShowing());

        View root = loginWithAccount(activity, "player_1", "secret");

        System.out.println("RunJS output: " + ConchJNI.scripts);
        // The test expects the first account registered on a fresh server to get uid 1, which is
        // the value passed to the game's login notifier.
        assertTrue(ConchJNI.scripts.toString().contains("loginNotifierS9SDK('1')"));

        JSBridge.uploadRoleInfo("{\"server_id\":\"s1\",\"server_name\":\"one\",\"role_id\":\"r1\",\"role_name\":\"hero\",\"role_level\":\"3\"}");
        // The role upload goes over the network on another thread, so the test waits until the
        // server has stored a role under uid "1", or for about 5 s.
        for (int i = 0; i < 100 && !server.roles.containsKey("1"); i++) {
            Thread.sleep(50);
        }
        // The role name must be the one in the JSON handed to uploadRoleInfo above.
        assertEquals("hero", server.roles.get("1").getString("role_name"));
    }

    /** Ticks the agreement, opens the account page and logs in, waiting for the answer. */
    static View loginWithAccount(MainActivity activity, String account, String password) throws InterruptedException {
        // The decor view is the top of the activity window's tree, so find and print search
        // everything shown in that window.
        View root = activity.getWindow().getDecorView();
        SelectLoginView chooser = find(root, SelectLoginView.class);
        // Writes the visible view tree to standard output; nothing else reads it.
        print(root, "");
        // The agreement box must be ticked first: the try-play test shows that going on without it
        // is refused with a toast.
        find(chooser, CheckBox.class).setChecked(true);
        // findText gives null when no button carries this label, so a changed label shows up here
        // as a NullPointerException.
        findText(chooser, "账号登录").performClick();
        ShadowLooper.idleMainLooper();

        // Page 1 is the account page; the tabs test shows that the same call makes tab 1's marker
        // visible.
        find(root, SlideViewPager.class).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        // The field ids are looked up again from the root of the account input's own tree, so all
        // three lookups search the same tree.
        View page = activity.findViewById(id("dittext_account_input")).getRootView();
        ((TextView) page.findViewById(id("dittext_account_input"))).setText(account);
        ((TextView) page.findViewById(id("edittext_account_pwd"))).setText(password);
        // This click sends the account and password entered just above.
        page.findViewById(id("btn_account_register")).performClick();
        // Returns once any script arrives or about 5 s pass; each caller checks what the scripts
        // contain.
        awaitScript();
        return root;
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheFormStays() throws Exception {
        post("/g1/user/register", "username=player_1&password=secret");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        JSBridge.sdkInit();
        ShadowLooper.idleMainLooper();
        View root = loginWithAccount(activity, "player_1", "wrong1");
        // The refusal toast is shown from a callback posted to the main thread, so the loop idles
        // the looper on every pass while it waits.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // A refused login must send nothing to the game.
        assertTrue(ConchJNI.scripts.isEmpty());
        // The login page is still in the tree, so the user can try again.
        assertNotNull(find(root, SlideViewPager.class));
    }

    @Test
    public void logsInWithThePhoneCodeThatTheServerSentAndNextTimeWithItsToken() throws Exception {
        // Leaves the app on the phone login page with the agreement already ticked.
        MainActivity activity = startToPhonePage();
        ((TextView) activity.findViewById(id("dittext_input"))).setText("13800138000");
        activity.findViewById(id("bt_getcode")).performClick();
        // The server records each code it sends, keyed by phone number; the test waits for it and
        // then types that code back into the form.
        for (int i = 0; i < 100 && !server.sentCodes.containsKey("13800138000"); i++) {
            Thread.sleep(50);
        }
        ((TextView) activity.findViewById(id("edittext_pasw"))).setText(server.sentCodes.get("13800138000"));
        activity.findViewById(id("btn_register")).performClick();
        awaitScript();
        assertTrue(ConchJNI.scripts.toString().contains("loginNotifierS9SDK('1')"));

        // Cleared so that the next check sees only what the relaunch produces.
        ConchJNI.scripts.clear();
        // A second activity start with no form filled in: the test expects the stored token to log
        // the player in without the UI, after sdkInit.
        Robolectric.buildActivity(MainActivity.class).setup();
        JSBridge.sdkInit();
        ShadowLooper.idleMainLooper();
        awaitScript();
        assertTrue(ConchJNI.scripts.toString().contains("loginNotifierS9SDK('1')"));
    }

    @Test
    public void oneKeyTryPlayLogsInWithTheAccountTheServerMade() throws Exception {
        MainActivity activity = startToPhonePage();
        activity.findViewById(id("btn_quick")).performClick();
        MasterTryView account = null;
        // The try-play account is created on the server first, so the test polls until its view
        // shows up in the window.
        for (int i = 0; i < 100 && account == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            account = find(activity.getWindow().getDecorView(), MasterTryView.class);
        }
        findText(account, "进入游戏").performClick();
        // Pressing enter without the tick must only show the agreement toast and must not log in.
        assertEquals("请勾选用户协议", ShadowToast.getTextOfLatestToast());
        find(account, CheckBox.class).setChecked(true);
        findText(account, "进入游戏").performClick();
        awaitScript();
        assertTrue(ConchJNI.scripts.toString().contains("loginNotifierS9SDK('1')"));
        // The try-play account is saved locally, and the test expects its name to begin with
        // "try".
        assertTrue(AccountStore.getInstance(activity).getLastAccount().name.startsWith("try"));
    }

    @Test
    public void aSavedAccountLogsInAtOnceAndARefusedOneFallsBackToTheChooser() throws Exception {
        post("/g1/user/register", "username=player_1&password=secret");
        // Saved before the activity starts, so start-up can log in with it without any form.
        AccountStore.getInstance(RuntimeEnvironment.getApplication()).saveAccount(new SavedAccount("player_1", "secret", ""));
        Robolectric.buildActivity(MainActivity.class).setup();
        JSBridge.sdkInit();
        ShadowLooper.idleMainLooper();
        awaitScript();
        assertTrue(ConchJNI.scripts.toString().contains("loginNotifierS9SDK('1')"));

        ConchJNI.scripts.clear();
        // Saves the same name with a password the server does not accept; the test expects
        // start-up to use this newer entry.
        AccountStore.getInstance(RuntimeEnvironment.getApplication()).saveAccount(new SavedAccount("player_1", "old", ""));
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        JSBridge.sdkInit();
        ShadowLooper.idleMainLooper();
        awaitScript();
        // The refused auto-login sends nothing to the game and leaves the player on the chooser.
        assertTrue(ConchJNI.scripts.isEmpty());
        assertNotNull(find(second.getWindow().getDecorView(), SelectLoginView.class));
    }

    @Test
    public void switchingAccountListsTheSavedOnesToDeleteOrPickAndLogsIn() throws Exception {
        post("/g1/user/register", "username=player_1&password=secret");
        post("/g1/user/register", "username=player_2&password=pw2");
        AccountStore store = AccountStore.getInstance(RuntimeEnvironment.getApplication());
        store.saveAccount(new SavedAccount("player_1", "secret", ""));
        // player_3 is never registered, so it is the entry a player would want to remove.
        store.saveAccount(new SavedAccount("player_3", "gone", ""));
        store.saveAccount(new SavedAccount("player_2", "pw2", ""));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        JSBridge.sdkInit();
        // Runs main-thread tasks one at a time and stops as soon as the switch-account link
        // exists, instead of draining the whole queue as idleMainLooper would.
        while (activity.findViewById(id("huo_sdk_tv_fastChangeAccount")) == null) {
            shadowOf(activity.getMainLooper()).runOneTask();
        }
        activity.findViewById(id("huo_sdk_tv_fastChangeAccount")).performClick();
        ShadowLooper.idleMainLooper();
        // Cleared after the switch so that only the login picked below counts.
        ConchJNI.scripts.clear();
        MasterLoginView form = find(activity.getWindow().getDecorView(), MasterLoginView.class);
        MasterEditText account = find(form, MasterEditText.class);
        // The form starts filled with the account saved last.
        assertEquals("player_2", account.getText().toString());

        // A synthetic ACTION_UP at x = width - 1, y = 1, with down and event times of 0, lands at
        // the field's right edge; the test expects this touch to open the saved-account drop-down.
        account.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, account.getWidth() - 1, 1, 0));
        // Robolectric keeps the popup window shown most recently, and the test takes the account
        // list from it.
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(id("huo_sdk_lv_pw"));
        // One row for each of the three saved accounts.
        assertEquals(3, list.getAdapter().getCount());
        // getView builds a fresh row bound to index 1. Both the list and the store lose one entry,
        // which shows that delete removes the saved account and not only its row.
        list.getAdapter().getView(1, null, list).findViewById(id("huo_sdk_iv_delete")).performClick();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(2, store.getAccounts().size());
        // After the delete, row 1 must hold player_1, since picking it must put that name into the
        // field.
        list.getAdapter().getView(1, null, list).findViewById(id("huo_sdk_tv_username")).performClick();
        assertEquals("player_1", account.getText().toString());

        findText(form, "进入游戏").performClick();
        awaitScript();
        assertTrue(ConchJNI.scripts.toString().contains("loginNotifierS9SDK('1')"));

        // A separate check on the fast-login view: calling setUid twice must not add a second
        // panel.
        HuoFastLoginView fast = new HuoFastLoginView(activity);
        fast.setUid("");
        fast.setUid("");
        assertEquals("a second setUid keeps one panel", 1, fast.getChildCount());
    }

    @Test
    public void theLoginPagesTabsFollowASwipeAndItsCloseIconBringsTheChooserBack() {
        SelectLoginView chooser = startToAgreedChooser();
        View root = chooser.getRootView();
        findText(chooser, "账号登录").performClick();
        ShadowLooper.idleMainLooper();
        // The first ImageView under the login page is taken to be its close icon.
        find(find(root, LoginView.class), ImageView.class).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(find(root, LoginView.class));
        // The chooser that comes back is checked again, so its box must be ticked once more before
        // it goes on.
        SelectLoginView again = find(root, SelectLoginView.class);
        find(again, CheckBox.class).setChecked(true);
        findText(again, "账号登录").performClick();
        ShadowLooper.idleMainLooper();
        find(root, SlideViewPager.class).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        TabViewPagerHead head = find(root, TabViewPagerHead.class);
        // Child 0 of the tab head holds the tabs, and child 1 of each tab is its marker: with page
        // 1 selected, tab 0's marker is invisible and tab 1's is visible.
        ViewGroup tabs = (ViewGroup) head.getChildAt(0);
        assertEquals(View.INVISIBLE, ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).getVisibility());
        assertEquals(View.VISIBLE, ((ViewGroup) tabs.getChildAt(1)).getChildAt(1).getVisibility());
        assertTrue("the sliding indicator is shown", head.getChildAt(1) instanceof ImageView && head.getChildAt(1).isShown());
    }

    @Test
    public void aTapTapSignInBecomesAnSdkLogin() throws Exception {
        SelectLoginView chooser = startToAgreedChooser();
        CheckBox box = find(chooser, CheckBox.class);
        // getCurrent returns the drawable for the present checked state, so a different object
        // after unticking shows that the box has a separate unticked look.
        Drawable ticked = box.getButtonDrawable().getCurrent();
        box.setChecked(false);
        assertNotSame("the box looks other when not ticked", ticked, box.getButtonDrawable().getCurrent());
        box.setChecked(true);
        // Takes the third button in tree order as the sign-in button; if the chooser's buttons are
        // reordered, this index must change.
        findButtons(chooser).get(2).performClick();
        awaitScript();
        assertTrue(ConchJNI.scripts.toString().contains("loginNotifierS9SDK('1')"));
    }

    @Test
    public void anUnderAgeAccountSeesTheNoticeAndConfirmingLogsOut() throws Exception {
        post("/g1/user/register", "username=player_1&password=secret");
        // Marks the account as under age on the server before the login.
        server.minors.add("player_1");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        JSBridge.sdkInit();
        ShadowLooper.idleMainLooper();
        View root = loginWithAccount(activity, "player_1", "secret");
        AntiAddictionView notice = null;
        // The age check comes after the login answer, so the test polls until the notice view is
        // in the tree.
        for (int i = 0; i < 100 && notice == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            notice = find(root, AntiAddictionView.class);
        }
        assertNotNull(findTextView(notice, "未成年账号当前不可进入游戏"));
        // An under-age login must not reach the game.
        assertTrue(ConchJNI.scripts.isEmpty());

        findText(notice, "确定").performClick();
        // Confirming the notice asks the game to reload, brings back the chooser and clears the
        // last saved account.
        assertTrue(ConchJNI.scripts.toString().contains("onGameReload()"));
        assertNotNull(find(root, SelectLoginView.class));
        assertEquals(null, AccountStore.getInstance(activity).getLastAccount());
    }

    @Test
    public void onlyANewerVersionShowsTheUpdateDialogWhichDownloadsTheBuildAndStartsTheInstaller() throws Exception {
        // as the platform does for an app that targets SDK 24 or later
        android.os.StrictMode.class.getMethod("enableDeathOnFileUriExposure").invoke(null);
        // The try/finally turns the policy off again even when the test fails, so it cannot leak
        // into other tests in the same JVM.
        try {
            updateDownloadsTheBuildAndStartsTheInstaller();
        } finally {
            // Undoes the call made before the try.
            android.os.StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
        }
    }

    private void updateDownloadsTheBuildAndStartsTheInstaller() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Right after setup the latest dialog is the splash. Later checks compare against it to
        // see whether an update dialog has appeared.
        Dialog splash = ShadowDialog.getLatestDialog();
        java.io.ByteArrayOutputStream errors = new java.io.ByteArrayOutputStream();
        java.io.PrintStream stderr = System.err;
        // Standard error is captured while the version checks run, so the test can tell that no
        // stack trace was printed.
        System.setErr(new java.io.PrintStream(errors, true));
        try {
            JSBridge.sdkInit();
            // The first check runs while the server has no version for the app; the pause lets it
            // finish.
            Thread.sleep(500);
            // The test expects "1.0.1" to be the app's own version, so this answer must not show a
            // dialog.
            server.versions.put("demo.app", "1.0.1");
            JSBridge.sdkInit();
            for (int i = 0; i < 10; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
        } finally {
            System.setErr(stderr);
        }
        assertFalse("an unknown version prints no stack trace", errors.toString().contains("Exception"));
        assertSame("the same version shows no dialog", splash, ShadowDialog.getLatestDialog());

        // The test expects "1.0.10" to count as newer than "1.0.1".
        server.versions.put("demo.app", "1.0.10");
        // No build has been put on the server yet, so this download must fail.
        View view = confirmUpdate(splash);
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertFalse("a failed download closes the dialog", ShadowDialog.getLatestDialog().isShowing());
        // A failed download must not start the installer.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // 20000 bytes from a Random seeded with 1, so every run serves the same build.
        byte[] build = new byte[20000];
        new java.util.Random(1).nextBytes(build);
        server.builds.put("demo.app", build);
        view = confirmUpdate(ShadowDialog.getLatestDialog());
        Intent installer = null;
        for (int i = 0; i < 100 && installer == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            installer = shadowOf(activity).getNextStartedActivity();
        }
        // The progress bar must end at 100 once the whole download is written.
        assertEquals(100, ((HorizontalProgressBarWithNumber) view.findViewById(id("huo_sdk_pb_down"))).getProgress());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // This is the standard MIME type for an Android package, which is what the installer
        // expects.
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The read grant lets the installer open the content URI. A file URI would throw under the
        // policy turned on by the caller.
        assertTrue((installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The bytes read back through the content resolver must equal the served build exactly.
        try (java.io.InputStream in = activity.getContentResolver().openInputStream(installer.getData())) {
            assertTrue(java.util.Arrays.equals(build, in.readAllBytes()));
        }

        // Called directly with a null listener to check only how the dialog behaves.
        DialogSDKUpdateUtil.showDialog(activity, "新版本 1.0.10", null);
        Dialog first = ShadowDialog.getLatestDialog();
        DialogSDKUpdateUtil.showDialog(activity, "新版本 1.0.10", null);
        // Showing the dialog again must dismiss the one shown before, so only one is open at a
        // time.
        assertFalse("showing it again closes the earlier one", first.isShowing());
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消").performClick();
        assertFalse("cancel closes the dialog", ShadowDialog.getLatestDialog().isShowing());
    }

    /** Starts the SDK again, waits for an update dialog after the given one and confirms it. */
    static View confirmUpdate(Dialog before) throws InterruptedException {
        // Another sdkInit makes the SDK check the version again.
        JSBridge.sdkInit();
        Dialog dialog = before;
        // Waits until the latest dialog is a new one; if none comes, it gives up after about 5 s
        // and returns the dialog it was given.
        for (int i = 0; i < 100 && dialog == before; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            dialog = ShadowDialog.getLatestDialog();
        }
        View view = dialog.getWindow().getDecorView();
        assertNotNull(findTextView(view, "新版本 1.0.10"));
        findText(view, "立即更新").performClick();
        // After the click, the same dialog view must show the downloading text.
        assertNotNull(findTextView(view, "新版本下载中"));
        return view;
    }

    @Test
    public void rewardedAdPlaysOnceTellsMainActivityInOrderAndReportsItsOutcome() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        JSBridge.sdkInit();
        ShadowLooper.idleMainLooper();
        // Reports an ad action before the reward ad is requested.
        JSBridge.perADAction("level_end");
        JSBridge.showRewardAd("coins=50");
        ShadowLooper.idleMainLooper();
        // Robolectric records the started activity but does not launch it, so the test builds
        // RewardVideoActivity itself from the same intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        RewardVideoActivity ad = Robolectric.buildActivity(RewardVideoActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        // These are the callback messages logged under the two tags, in the order the test
        // requires for one successful play.
        assertEquals(java.util.Arrays.asList("onRewardVideoAdLoad:", "onRewardVideoCached:", "onAdShow",
                "onVideoComplete", "onRewardVerify", "onRewardArrived", "onAdClose"), adLog());
        // The ad activity must close itself after the close callback.
        assertTrue(ad.isFinishing());
        // The reward report must carry the extras given to showRewardAd.
        assertEquals("coins=50", awaitReport("guanggao_jiangli").getString("extras_params"));

        // Cleared so that adLog sees only the second play.
        ShadowLog.clear();
        JSBridge.showRewardAd("coins=60");
        ShadowLooper.idleMainLooper();
        Robolectric.buildActivity(RewardVideoActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        // The second play must produce only an error, and its report must carry the second play's
        // extras.
        assertEquals(java.util.Arrays.asList("onVideoError"), adLog());
        assertEquals("coins=60", awaitReport("guanggao_cuowu_log").getString("extras_params"));
        // One reward report and one error report: two in all.
        assertEquals(2, server.reports.size());
    }

    /**
     * Keeps the messages logged under the onError and onReward tags, in the order they were
     * logged.
     */
    private static java.util.List<String> adLog() {
        java.util.List<String> messages = new java.util.ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("onError") || item.tag.equals("onReward")) {
                messages.add(item.msg);
            }
        }
        return messages;
    }

    private JSONObject awaitReport(String path) throws Exception {
        for (int i = 0; i < 100; i++) {
            // Each pass iterates a copy, so the server thread can add reports while this loop
            // reads them.
            for (JSONObject report : new java.util.ArrayList<>(server.reports)) {
                if (report.getString("path").endsWith("/" + path)) {
                    return report;
                }
            }
            Thread.sleep(50);
        }
        // Gives null when no report with this path suffix arrives within about 5 s.
        return null;
    }

    @Test
    public void aServerErrorPageReachesEachListenersFailure() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Port 0 lets the system pick a free port, which is read back below.
        com.sun.net.httpserver.HttpServer broken = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", exchange -> {
            // Every request gets status 500 with a length of -1, which means no body is sent.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        broken.start();
        // Points the SDK at the failing server for the four calls below; stopServer clears the
        // property afterwards.
        System.setProperty("sdk.api", "http://127.0.0.1:" + broken.getAddress().getPort());
        // A thread-safe list, since the callbacks may come on network threads while this thread
        // polls its size.
        java.util.List<String> heard = new java.util.concurrent.CopyOnWriteArrayList<>();
        HttpClientUtils.getInstance().pangolinSDKReward("coins=50", recorder(OnCSJRewardListener.class, heard));
        HttpClientUtils.getInstance().errorReport("coins=50", recorder(OnCSJErrorReportListener.class, heard));
        HttpClientUtils.getInstance().checkUpdate("demo.app", recorder(OnCheckUpDateListener.class, heard));
        HttpClientUtils.getInstance().getAntiStatus("1", activity, recorder(OnAntiListener.class, heard));
        for (int i = 0; i < 100 && heard.size() < 4; i++) {
            Thread.sleep(50);
        }
        broken.stop(0);
        // Compared as sorted sets, so the order in which the four failures arrive does not matter.
        assertEquals(new java.util.TreeSet<>(java.util.Arrays.asList("antiError", "checkError", "reportFailure", "rewardFailure")),
                new java.util.TreeSet<>(heard));
    }

    @Test
    public void userActionReportsReachTheServerAndAnOfflineDeviceFails() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        final java.util.List<String> answers = new java.util.concurrent.CopyOnWriteArrayList<>();
        // The report must carry this ANDROID_ID as its deviceId.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        HttpClientUtils.getInstance().getHuosuActions("login", "player_1");
        for (int i = 0; i < 100 && server.reports.isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertTrue(server.reports.toString().contains("\"deviceId\":\"device-1\""));

        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        HttpClientUtils.getInstance().errorReport("error-2", new OnCSJErrorReportListener() {
            public void reportSuccess() { answers.add("report"); }
            public void reportFailure() { answers.add("report failed"); }
        });
        for (int i = 0; i < 100 && answers.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(java.util.Arrays.asList("report failed"), answers);
        // Still only the first report, so the offline call sent nothing.
        assertEquals(1, server.reports.size());
    }

    /** TapAd and Tobid are the SDK's ads for games that ask for them; this app's start does not. */
    @Test
    public void tapAdAndTobidAdsRewardTheirListenersAndTobidReportsTheEvent() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        java.util.List<String> heard = new java.util.ArrayList<>();
        YLTapRewardAD.getInstance().loadVerticalRewardAD(activity, 7, "gold", 10, "x", "u1", recorder(OnTapADRewardListener.class, heard));
        // showRewardAD is called right after loadVerticalRewardAD, before any idling, and the
        // listener must hear every callback in the order listed below.
        YLTapRewardAD.getInstance().showRewardAD(activity);
        ShadowLooper.idleMainLooper();
        assertEquals(java.util.Arrays.asList("onRewardVideoAdLoad", "onRewardVideoCached", "onAdShow", "onVideoComplete",
                "onRewardVerify", "onRewardVideoAdLoad", "onRewardVideoCached", "onAdClose"), heard);

        heard.clear();
        YLTobidRewardAD.getInstance().loadAD(activity, "p1", "u1", recorder(OnTobidRewardListener.class, heard));
        YLTobidRewardAD.getInstance().showRewardAD(activity);
        // A second show so soon must be refused with the too-often toast, and must not repeat any
        // callback.
        YLTobidRewardAD.getInstance().showRewardAD(activity);
        ShadowLooper.idleMainLooper();
        assertEquals(java.util.Arrays.asList("onVideoAdLoadSuccess", "onVideoAdPlayStart", "onVideoAdPlayEnd",
                "onVideoRewarded", "onVideoAdClosed"), heard);
        assertEquals("操作太频繁，请稍后再试！", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 100 && server.reports.isEmpty(); i++) {
            Thread.sleep(50);
        }
        // The server must also receive an event report for the reward.
        assertTrue(server.reports.toString().contains("\"event\":\"ad_rewarded\""));

        java.util.List<Object> loaded = new java.util.ArrayList<>();
        // A separate recorder that also notes the first argument of each call, which must be the
        // new placement id.
        YLTobidRewardAD.getInstance().loadAD(activity, "p2", "u2", (OnTobidRewardListener) java.lang.reflect.Proxy.newProxyInstance(
                OnTobidRewardListener.class.getClassLoader(), new Class<?>[]{OnTobidRewardListener.class},
                (proxy, method, args) -> loaded.add(method.getName() + ":" + args[0])));
        assertEquals("a new placement loads that placement", "[onVideoAdLoadSuccess:p2]", loaded.toString());
    }

    /**
     * Builds a dynamic proxy for a listener interface. Each call adds the method's name to heard
     * and returns null, which fits callbacks that return void.
     */
    static <T> T recorder(Class<T> type, final java.util.List<String> heard) {
        return type.cast(java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    heard.add(method.getName());
                    return null;
                }));
    }

    @Test
    public void payShowsTheServersDiscountAndEndsInTheBillingAnswer() throws Exception {
        post("/g1/user/register", "username=player_1&password=secret");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        JSBridge.sdkInit();
        ShadowLooper.idleMainLooper();
        loginWithAccount(activity, "player_1", "secret");

        // The test expects the server's discount of 1.5 to be taken off the price of 6 sent by
        // openPay, so the page must show 4.5.
        server.alipayDiscount = 1.5;
        MasterPayView page = openPay();
        assertNotNull(findTextView(page, "¥ 4.5"));
        findText(page, "确认支付（¥ 4.5）").performClick();
        // With the billing answer not paid, the toast names the pay channel and reports it unpaid.
        assertEquals("alinewpay 未支付", awaitToast());
        // The server stores orders under the keys "1" and "2" in the order they are made, and each
        // must be for the discounted amount.
        assertEquals(4.5, server.orders.get("1").getDouble("amount"), 0);
        MasterPayView wxPage = openPay();
        findText(wxPage, "微信").performClick();
        findText(wxPage, "确认支付（¥ 4.5）").performClick();
        assertEquals("wxpay 未支付", awaitToast());
        assertEquals(4.5, server.orders.get("2").getDouble("amount"), 0);

        // A static switch makes billing answer paid. It is reset in finally so a failure cannot
        // leave it on for other tests.
        PayService.paid = true;
        try {
            findText(openPay(), "确认支付（¥ 4.5）").performClick();
            assertEquals("充值成功", awaitToast());
        } finally {
            PayService.paid = false;
        }
    }

    @Test
    public void payBeforeALoginIsRefusedByTheServer() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        JSBridge.sdkInit();
        ShadowLooper.idleMainLooper();
        findText(openPay(), "确认支付（¥ 5.0）").performClick();
        assertEquals("请先登录", awaitToast());
        // The refused pay must not create any order on the server.
        assertTrue(server.orders.isEmpty());
    }

    static MasterPayView openPay() throws Exception {
        // Clears Robolectric's dialog record, so the loop below cannot find the pay view in an
        // older dialog.
        ShadowDialog.reset();
        // The JSON gives the order id, a price of 6 and the product details that the pay dialog is
        // opened with.
        JSBridge.openPay("{\"cp_order_id\":\"o1\",\"product_price\":6,\"product_id\":\"p1\",\"product_name\":\"gems\"}");
        MasterPayView page = null;
        for (int i = 0; i < 100 && page == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Returns null if no pay view appears within about 5 s.
            page = dialog == null ? null : find(dialog.getWindow().getDecorView(), MasterPayView.class);
        }
        return page;
    }

    static String awaitToast() throws InterruptedException {
        // Only a toast shown after this reset counts, so a toast left from earlier in the test is
        // not returned.
        ShadowToast.reset();
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Starts the app up to the login chooser and ticks its agreement box. */
    static SelectLoginView startToAgreedChooser() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The chooser appears once the posted start-up work has run.
        JSBridge.sdkInit();
        ShadowLooper.idleMainLooper();
        SelectLoginView chooser = find(activity.getWindow().getDecorView(), SelectLoginView.class);
        find(chooser, CheckBox.class).setChecked(true);
        return chooser;
    }

    static MainActivity startToPhonePage() {
        SelectLoginView chooser = startToAgreedChooser();
        findText(chooser, "本机号码一键登录").performClick();
        ShadowLooper.idleMainLooper();
        // The chooser's context is the activity that was built, and the cast depends on that.
        return (MainActivity) chooser.getContext();
    }

    void post(String path, String form) throws Exception {
        // With setDoOutput(true) and no method set, HttpURLConnection sends a POST whose body is
        // the form written below.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.address() + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        // Reading the response makes the request go through, and it throws on an error status, so
        // a failed register fails the test.
        connection.getInputStream().close();
    }

    static void awaitScript() throws InterruptedException {
        // Stops at the first script or after about 5 s; the caller checks the contents.
        for (int i = 0; i < 100 && ConchJNI.scripts.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    static int id(String name) {
        // Looks up a resource id by name in the "demo.app" package, and gives 0 when no id has
        // that name.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "demo.app");
    }

    /**
     * Depth-first and parent before children: gives the first match, which may be the view itself,
     * or null when there is none.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Button findText(View view, String text) {
        for (Button candidate : findButtons(view)) {
            // contentEquals compares the characters of any CharSequence, so a label with styling
            // still matches exact text.
            if (text.contentEquals(candidate.getText())) {
                return candidate;
            }
        }
        return null;
    }

    static TextView findTextView(View view, String text) {
        // Button extends TextView, so button labels match here too.
        for (TextView candidate : findAll(view, TextView.class, new java.util.ArrayList<TextView>())) {
            if (text.contentEquals(candidate.getText())) {
                return candidate;
            }
        }
        return null;
    }

    static java.util.List<Button> findButtons(View view) {
        return findAll(view, Button.class, new java.util.ArrayList<Button>());
    }

    /**
     * Adds matches to the given list parent-first, in tree order, and returns that same list.
     */
    static <T extends View> java.util.List<T> findAll(View view, Class<T> type, java.util.List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findAll(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    static void print(View view, String indent) {
        // Views that are invisible or gone are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        System.out.println(indent + view.getClass().getSimpleName()
                + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}

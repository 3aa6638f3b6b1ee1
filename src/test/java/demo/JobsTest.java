/*
 * Robolectric tests that start MainActivity, make the calls the game makes through JSBridge, and
 * check each result through Robolectric's shadows: the latest dialog, the latest toast, the
 * clipboard, the next started intent, files on disk, or whether the activity is finishing. Every
 * test begins with start(), so the SDK has been initialised and the main looper drained before
 * anything is checked. Views are found through AppStartTest's helpers by resource name, by type or
 * by shown text, so renaming a layout id or changing a shown string breaks these tests. The last
 * tests build SDK views and the account store directly instead of going through the game.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.sdk.a.c.AccountStore;
import com.game.sdk.b.SavedAccount;
import com.zenrotor.sdkmaster.ui.view.HideFloatDialogView;
import com.zenrotor.sdkmaster.ui.view.MasterAgreeView;
import com.zenrotor.sdkmaster.ui.view.MasterFrogetpwdView;
import com.zenrotor.sdkmaster.ui.view.newloginview.SelectShareView;
import com.zenrotor.sdkmaster.ui.view.newloginview.SlideViewPager;
import com.zenrotor.sdkmaster.utils.ResultDialog;
import com.zenrotor.sdkweb.view.HuoWebView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The app's jobs as the game reaches them through JSBridge after the start. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * Builds the activity through create, start and resume, then calls hideSplash and sdkInit in
     * the order the game does after loading. The looper is drained last, so work these calls post
     * to the main thread has run before a test looks at views or dialogs.
     */
    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        JSBridge.hideSplash();
        JSBridge.sdkInit();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void backKeyAsksBeforeExitAndOnlyConfirmFinishes() {
        MainActivity activity = start();
        // Each round presses back again because the previous round dismissed its dialog. Cancel
        // and close must both dismiss it and leave the activity running.
        for (String button : new String[]{"but_cancel", "but_close"}) {
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // The latest dialog is the one this back press opened, since each earlier one was
            // dismissed.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(AppStartTest.id(button)).performClick();
            assertFalse(dialog.isShowing());
            assertFalse(activity.isFinishing());
        }
        // Only this third press is answered with confirm, and only then may the activity be
        // finishing.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(AppStartTest.id("but_confirm")).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void agreementAndForgotPasswordPagesOpenOverTheFormAndClose() {
        MainActivity activity = start();
        View root = activity.getWindow().getDecorView();
        // The consent text is matched by its whole shown string. Its first ClickableSpan is the
        // agreement link, and its onClick is called directly because a performClick on the
        // TextView would not pick a span.
        TextView terms = AppStartTest.findTextView(root, "阅读并同意《用户协议》和《隐私政策》");
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(terms);
        MasterAgreeView agree = AppStartTest.find(root, MasterAgreeView.class);
        assertEquals("https://api.game-sdk.example/help/agreement",
                shadowOf(AppStartTest.find(agree, HuoWebView.class)).getLastLoadedUrl());
        // The first ImageView found in the agreement page is taken as its close button, so this
        // depends on that view coming first in the search.
        AppStartTest.find(agree, ImageView.class).performClick();
        assertEquals(View.GONE, agree.getVisibility());

        // The consent box is ticked before the account-login tap, and the looper is drained after
        // each switch so the new form and page exist before the next lookup.
        AppStartTest.find(root, CheckBox.class).setChecked(true);
        AppStartTest.findText(root, "账号登录").performClick();
        ShadowLooper.idleMainLooper();
        // The forgot-password button is looked up only after the pager has moved to page index 1.
        AppStartTest.find(root, SlideViewPager.class).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        activity.findViewById(AppStartTest.id("btn_forget")).performClick();
        MasterFrogetpwdView forget = AppStartTest.find(root, MasterFrogetpwdView.class);
        assertEquals("https://api.game-sdk.example/help/forgetpwd",
                shadowOf(AppStartTest.find(forget, HuoWebView.class)).getLastLoadedUrl());
    }

    @Test
    public void smallJobsOfTheGame() throws Exception {
        MainActivity activity = start();
        JSBridge.copyToClipboard("code-1");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code-1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The toast is posted, so it can be read only after the looper is drained.
        JSBridge.showText("hello");
        ShadowLooper.idleMainLooper();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertEquals("1.0.1", JSBridge.appGetVersionName());
        assertEquals(1, JSBridge.appGetVersionCode());
        assertTrue(JSBridge.isNetworkAvailable());

        // The game cache lives in LayaCache/appCache beside the files directory. A nested folder
        // holding a file shows that the clear also empties subfolders.
        File cache = new File(activity.getFilesDir().getParent(), "LayaCache/appCache");
        assertTrue(new File(cache, "sub").mkdirs());
        assertTrue(new File(cache, "sub/a.js").createNewFile());
        JSBridge.clearGameData();
        // list() returns null for a missing directory, so a length of 0 also shows that appCache
        // itself is kept and only its contents are removed.
        assertEquals(0, cache.list().length);

        // The test environment has no browser to open the address, so the toast asking the user to
        // download one is expected instead.
        JSBridge.openBrowser("https://example.org/");
        assertEquals("请下载浏览器", ShadowToast.getTextOfLatestToast());
        // Even an empty argument starts a view of the TapTap store address asserted here.
        JSBridge.applyUpdate("");
        assertEquals("https://www.taptap.cn/app/YOUR_TAP_APP_ID", shadowOf(activity).getNextStartedActivity().getDataString());
        JSBridge.quitGame();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareToTapSavesTheScreenshotThenOffersTheShare() throws Exception {
        MainActivity activity = start();
        File image = new File(activity.getCacheDir(), "share.png");
        JSBridge.shareToTap("tap-1", "my score", "100 points", "g1", image.getPath());
        // The screenshot is written when the posted work runs, so the file has bytes only after
        // the looper is drained.
        ShadowLooper.idleMainLooper();
        assertTrue(image.length() > 0);
        // The started intent is a chooser, and the ACTION_SEND share sits inside it as
        // EXTRA_INTENT carrying the text and the image file's URI.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("100 points", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.fromFile(image), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Views of the SDK that this app's start opens nowhere, each built as a caller would. */
    @Test
    public void shareHideFloatAndResultViewsAnswerTheirButtons() {
        MainActivity activity = start();
        List<String> heard = new ArrayList<>();
        SelectShareView share = new SelectShareView(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        share.setOnShareQQListener(() -> heard.add("qq"));
        share.setOnShareWeChatListener(() -> heard.add("wechat"));
        // Clicking every button found must produce qq and then wechat, so this relies on the QQ
        // button being found first.
        for (Button button : AppStartTest.findButtons(share)) {
            button.performClick();
        }
        HideFloatDialogView hide = new HideFloatDialogView(activity);
        hide.setOnHideButtonClickListener(() -> heard.add("hide"));
        hide.setOnKeepButtonClickListener(() -> heard.add("keep"));
        AppStartTest.findTextView(hide, "立即隐藏").performClick();
        AppStartTest.findTextView(hide, "先留着吧").performClick();
        // The list order shows that each listener fired exactly once, in the order of the clicks.
        assertEquals(Arrays.asList("qq", "wechat", "hide", "keep"), heard);

        ResultDialog result = new ResultDialog(activity);
        result.setResult("paid");
        // setResult must put the given text on the dialog's own window, which is searched here.
        assertNotNull(AppStartTest.findTextView(result.getWindow().getDecorView(), "paid"));
        result.findViewById(AppStartTest.id("dialog_button")).performClick();
        assertFalse(result.isShowing());
    }

    @Test
    public void offlineTheNetworkDialogOffersSettingsAndNoFinishes() {
        MainActivity activity = start();
        assertTrue(JSBridge.isOpenNetwork());
        // With no active network the check turns false, which shows that isOpenNetwork reads the
        // ConnectivityManager rather than a cached flag.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(JSBridge.isOpenNetwork());
        JSBridge.settingNetwork(7);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button opens the wireless settings for a result and does not finish the
        // activity. Only the negative button below finishes it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savedAccountsKeepNewestFirstAndDeleteByName() {
        MainActivity activity = start();
        AccountStore store = AccountStore.getInstance(activity);
        store.saveAccount(new SavedAccount("player_1", "pw1", "t1"));
        store.saveAccount(new SavedAccount("player_2", "pw2", "t2"));
        // A second save under player_1 replaces its password and token and moves it to the front.
        // The store then holds [player_1 (pw3, t3), player_2], so there are two accounts, not
        // three.
        store.saveAccount(new SavedAccount("player_1", "pw3", "t3"));
        assertEquals("player_1", store.getLastAccount().name);
        assertEquals(2, store.getAccounts().size());
        assertEquals("pw3", store.getPassword("player_1"));
        assertEquals("t2", store.getToken("player_2"));
        // Deleting by name removes the newest entry, which makes player_2 the last account, and
        // its password is gone too.
        store.deleteAccount("player_1");
        assertEquals("player_2", store.getLastAccount().name);
        assertNull(store.getPassword("player_1"));
    }
}

/*
 * Hosts a Laya game engine in one full-screen activity and connects it to a game SDK, a
 * rewarded-video ad manager and QAPM performance monitoring. onCreate sets up the window, splash,
 * config and the static handles, then initEngine builds the engine plugin with a runtime proxy and
 * installs its view as the content. Public methods such as sdkInit, openPay, showRewardAd and
 * shareToTap are entry points, and onCreate hands this instance to JSBridge. SDK login and logout
 * results are pushed back into the game as JavaScript through ConchJNI.RunJS. The static fields
 * app, clipboard and connectivityManager let static helpers reach the live instance, so those
 * helpers depend on onCreate having run.
 */
package demo;

import android.app.Activity;
import androidx.fragment.app.FragmentActivity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.zenrotor.gamesdk.YLSDK;
import com.zenrotor.gamesdk.listener.OnDialogListener;
import com.zenrotor.gamesdk.listener.OnGMAdLoadRewardListener;
import com.zenrotor.gamesdk.listener.OnGMAdRewardListener;
import com.zenrotor.gamesdk.listener.OnInitSdkListener;
import com.zenrotor.gamesdk.listener.OnLoginListener;
import com.zenrotor.gamesdk.listener.OnLogoutListener;
import com.zenrotor.gamesdk.listener.OnPaymentListener;
import com.zenrotor.gamesdk.listener.SubmitRoleInfoCallBack;
import com.zenrotor.gamesdk.listener.TTInitCallBack;
import com.zenrotor.gamesdk.model.CustomPayParam;
import com.zenrotor.gamesdk.model.LoginErrorMsg;
import com.zenrotor.gamesdk.model.LogincallBack;
import com.zenrotor.gamesdk.model.PangolinSDKVideo;
import com.zenrotor.gamesdk.model.PaymentCallbackInfo;
import com.zenrotor.gamesdk.model.PaymentErrorMsg;
import com.zenrotor.gamesdk.model.RoleInfo;
import com.zenrotor.sdkmaster.GROMore.GMAdManagerHolder;
import com.zenrotor.sdkmaster.GROMore.GroMoreADManager;
import com.tencent.qapmsdk.QAPM;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import java.io.InputStream;
import java.util.UUID;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.browser.ConchJNI;
import layaair.game.config.config;

/**
 * Registers itself as the listener for SDK init, login, logout and reward-ad events, so the
 * callbacks further down arrive on this instance.
 */
public class MainActivity extends FragmentActivity implements OnGMAdRewardListener ,OnInitSdkListener, OnLoginListener, OnLogoutListener {

    public static final String TAG = "MainActivity";
    /**
     * Created in onCreate on the main thread. It posts the login step after SDK init and the
     * delayed playerOK reset.
     */
    Handler handler;                                                    //消息处理
    private YLSDK sdkManager;                                           //网游盒子 SDK
    private String app_key = "YOUR_QAPM_APP_KEY";
    private String app_id = "YOUR_QAPM_APP_ID";
    /**
     * Set back to true two seconds after showRewardAd is called; nothing in this class sets it to
     * false.
     */
    public boolean playerOK = true;
    /**
     * Reflects the ad manager's init result, not the game SDK's. uploadRoleInfo sends role data
     * only while it is true.
     */
    public boolean sdkInit = false;
    public static ConnectivityManager connectivityManager;              //网络链接管理
    public static ClipboardManager clipboard;                          //系统剪贴板
    public static ClipData clip;                                       //剪贴板内容
    /**
     * Set in onCreate. appGetVersionCode, appGetVersionName and applyUpdate dereference it, so
     * they throw NullPointerException if called before that.
     */
    public static MainActivity app;                                    //当前类实例


    private IPlugin mPlugin = null;                                     //layaAir 游戏引擎对象
    private IPluginRuntimeProxy mProxy = null;                          //layaAir 游戏引擎对象 代理执行类
    /**
     * Guards the engine lifecycle calls in onPause, onResume and releaseResources, because mPlugin
     * stays null until initEngine runs, for example in an instance that left onCreate early as a
     * duplicate.
     */
    boolean isLoad = false;                                             //layaAir 游戏引擎 是否加载完成
    boolean isExit = false;                                             //是否退出
    public static final int AR_CHECK_UPDATE = 1;                        //版本升级
    public static SplashDialog mSplashDialog;                           //欢迎框
    /**
     * Makes releaseResources run only once, because both the exit dialog's confirm and onDestroy
     * call it.
     */
    private boolean resourcesReleased = false;                          //资源是否被释放

    /**
     * Nothing in this class changes it; while it is true, onResume forwards to the SDK.
     */
    private boolean isVisibility = true;                                //是否显示
    private String clientID = "YOUR_TAP_CLIENT_ID";                     //Tap 客户端ID
    private String tapAppID = "YOUR_TAP_APP_ID";                        //Tap 应用ID
    private String gromore_appid = "YOUR_GROMORE_APP_ID";               //GroMore 应用ID
    private String gromore_pid = "YOUR_GROMORE_AD_UNIT_ID";             //GroMore PID
    //-----------------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //-------------------------------------------------------------------------------
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Only a launcher MAIN intent is dropped here; other intents reaching a non-root instance
        // go on to full setup.
        if(!isTaskRoot()) {
            //解决点击home键，再点击界面重新初始化是一个新的MainActivity
            //因为内嵌引擎的使用需要在下面指定调用引擎Activity的路径，所以这里直接退出此新的MainActivity
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                // Closes the create measurement on this early-return path as well as at the normal
                // end of onCreate.
                QAPMAppInstrumentation.activityCreateEndIns();
                return;
            }
        }
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The static handles are set before the engine and splash start, so static helpers and
        // callbacks can reach this instance.
        app = this;
        handler = new Handler();
        sdkManager = YLSDK.getInstance();
        clipboard = (ClipboardManager) this.getSystemService(this.CLIPBOARD_SERVICE);//获取系统剪贴板
        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        // requestFeature has to be called before any content is set; setContentView happens only
        // at the end of initEngine, so this order must be kept.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);//设置为无标题窗口
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏系统状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//绘制系统栏背景
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);//半透明导航栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏

        JSBridge.mMainActivity = this;

        //启动首界面
        mSplashDialog = new SplashDialog(this);
        // Shown before the engine initialises; doDestroy dismisses it if it is still showing at
        // teardown.
        mSplashDialog.showSplash();


        // Read from the packaged assets through the class loader. The config's m_bCheckNetwork
        // flag is read later by isOpenNetwork.
        InputStream is = this.getClass().getResourceAsStream("/assets/config.ini");
        config.GetInstance().init(is);

        // 设置app实例和引擎初始化回调
        LayaApp.init(this);
        // The t1, t2 and t3 logs timestamp onCreate, engine start and engine ready, for measuring
        // startup time.
        Log.d(TAG, "t1 " + System.currentTimeMillis());

        initEngine();
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    // 等待引擎初始化
    public void startInit() {
        // Re-enters initEngine. Calling it after onCreate builds a new proxy, engine and view,
        // which replace the current ones.
        initEngine();
    }

    // 引擎初始化
    public void initEngine() {
        Log.d(TAG, "t2 " + System.currentTimeMillis());

        // Steps run in this order: attach the proxy, set the options, init, and only then fetch
        // the view for setContentView.
        mProxy = new RuntimeProxy(this);
        mPlugin = new GameEngine(this);
        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        mPlugin.game_plugin_set_option("localize", "false");
        mPlugin.game_plugin_set_option("gameUrl", "https://cdn.game.example/Android/taptap/index.js");
        mPlugin.game_plugin_init(3);
        setContentView(mPlugin.game_plugin_get_view());
        // Set only after the view is installed, so lifecycle forwarding starts once the engine is
        // complete.
        isLoad = true;


        Log.d(TAG, "t3 " + System.currentTimeMillis());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("laya", "onActivityResult: requestCode " + requestCode);
        Log.d("laya", "onActivityResult: resultCode " + resultCode);
        Log.d("laya", "onActivityResult: intent " + data);
        Log.d("laya", "onActivityResult: intent "+ (data == null));

        // 拍照/相册选择的结果交给引擎处理
        if ((requestCode == 21 || requestCode == 23) && GameEngine.getInstance() != null) {
            GameEngine.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void onPause() {
        super.onPause();
        if (isLoad) {
            mPlugin.game_plugin_onPause();
        }
    }

    //--------------------------------------------------------------------
    @Override
    protected void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(getClass().getName());
        // The immersive flags are reapplied on every resume and on every focus change.
        hideNavigationBar();
        super.onResume();
        Log.d("0","isXiaomi " + isXiaoMi(this));
        // Also makes the navigation bar translucent when isXiaoMi finds the force_fsg_nav_bar
        // setting non-zero.
        if(isXiaoMi(this)){
            translucentNavigation();
        }
        if (isLoad) {
            mPlugin.game_plugin_onResume();
        }
        // The engine resume above always runs; only the SDK resume depends on isVisibility. Both
        // exits close the resume measurement.
        if (!isVisibility) {
            QAPMAppInstrumentation.activityResumeEndIns();
            return;
        }
        if (null != sdkManager){
            sdkManager.onResume();
        }
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A non-root instance skips release, so it never tears down LayaApp or the static splash
        // dialog that the root instance shares.
        if(!isTaskRoot()) {
            //解决点击home键，再点击界面重新初始化是一个新的MainActivity
            //因为内嵌引擎的使用需要在下面指定调用引擎Activity的路径，所以这里直接退出此新的MainActivity
            return;
        }
        releaseResources();
    }

    /**
     * Teardown in order: LayaApp and splash, then the engine if it loaded, then the SDK. The SDK
     * reference is set to null so the null checks elsewhere see it gone.
     */
    private void releaseResources() {
        if (!resourcesReleased) {
            doDestroy();
            if (isLoad) {
                mPlugin.game_plugin_onDestory();
            }
            if (null != sdkManager){
                sdkManager.onDestroy();
                sdkManager = null;
            }
            resourcesReleased = true;
        }
    }

    private void doDestroy() {
        LayaApp.onDestroy();
        if ( mSplashDialog != null && mSplashDialog.isShowing() )
            mSplashDialog.dismiss();
    }

    /**
     * 返回键弹出退出确认框
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());

        // Back is always consumed on key-down. The activity closes only through the exit dialog's
        // confirm.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            exitAPP("确定要退出游戏吗？");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns false for a null or empty result array and false if any entry is denied. requestCode
     * and permissions are not read.
     */
    boolean isAllPermissionsGranted(final int requestCode, final String[] permissions, final int[] grantResults) {
        if (grantResults == null || grantResults.length == 0)
            return false;
        for (int i = 0; i < grantResults.length; ++i) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED)
                return false;
        }
        return true;
    }

    /**
     * 小米设备虚拟按键隐藏适配
     * @param context
     * @return true 隐藏 false 不隐藏
     */
    public static boolean isXiaoMi(Context context) {
        // Exact, case-sensitive match on the manufacturer string. Other brands return false
        // without reading settings.
        if (Build.MANUFACTURER.equals("Xiaomi")) {
            // A missing setting defaults to 0, which gives false.
            return Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0) != 0;
        } else {
            return false;
        }
    }

    /**
     * 半透明的NAV
     */
    private void translucentNavigation() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d("notch", "onAttachedToWindow: ");
        // Only notched screens run NotchUtils.getSafeHeight.
        if (NotchUtils.isNotch(this)) {
            NotchUtils.getSafeHeight(this);
        }
    }

    /**
     * 隐藏导航栏
     */
    private void hideNavigationBar() {
        View decorView = getWindow().getDecorView();
        // IMMERSIVE_STICKY lets a swipe show the bars for a moment and then hides them again
        // without clearing these flags. The LAYOUT_ flags keep content laid out full-screen, so
        // the engine view keeps its size when the bars appear.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏虚拟导航栏
                | View.SYSTEM_UI_FLAG_FULLSCREEN // 隐藏状态栏
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);

    }

    /**
     * 设置窗口焦点事件监听函数
     *
     * @param hasFocus true 代表有焦点
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus comes back after dialogs such as the exit prompt, so the bars are hidden again
        // each time.
        hideNavigationBar();
    }





    public void showText(final String msg) {
        // A toast must be shown from the UI thread, so this wrapper lets callers on other threads
        // use it. The static app instance serves as the context.
        this.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void exitAPP(String msg) {
        // Confirm releases everything before finish; the resourcesReleased flag then keeps
        // onDestroy from doing it a second time. Cancel leaves the game running.
        sdkManager.showExitDialog(this, msg, new OnDialogListener() {
            @Override
            public void onConfirm() {
                releaseResources();
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Static, and relies on clipboard being set in onCreate. The label is fixed, and each call
     * replaces the previous primary clip.
     */
    public static void copyToClipboard(String text) {
        // 创建一个ClipData实例
        clip = ClipData.newPlainText("Copied Text", text);
        // 将ClipData设置给剪贴板
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Returns true when no ConnectivityManager is set yet, so callers before onCreate see the
     * network as available. Otherwise it needs an active, connected network.
     */
    public static boolean isNetworkAvailable(){
        boolean ret = true;

        NetworkInfo networkInfo = null;
        if (connectivityManager != null) {
            networkInfo = connectivityManager.getActiveNetworkInfo();
            ret = (networkInfo != null && networkInfo.isConnected());
        }

        return ret;
    }


    //--------------------------------------------------------------------------------
    //检测网络是否打开
    //--------------------------------------------------------------------------------
    public boolean isOpenNetwork(final Context context) {
        // When the config turns off the network check, this always reports online. Otherwise the
        // active network info is fetched three times and must be non-null, available and
        // connected.
        if(!config.GetInstance().m_bCheckNetwork)
            return true;

        ConnectivityManager m = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (m.getActiveNetworkInfo() != null
                && m.getActiveNetworkInfo().isAvailable()
                && m.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        return false;
    }

    //--------------------------------------------------------------------------------
    public void settingNetwork(final Context context, final int request_code) {
        // Yes opens the system wireless settings for a result under request_code. No cancels the
        // dialog and finishes the given activity. Touching outside does not dismiss it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("连接失败，请检查网络或与开发商联系")
                .setMessage("是否对网络进行设置?");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Build.VERSION.SDK is the API level as a string. For example, "30" parses to
                    // 30, which is above 10, so the wireless settings action is used; a level of
                    // 10 or lower names the settings component directly. Parse or launch failures
                    // are only printed.
                    String sdkVersion = android.os.Build.VERSION.SDK;
                    Intent intent;
                    if (Integer.valueOf(sdkVersion) > 10) {
                        intent = new Intent(
                                android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        intent = new Intent();
                        ComponentName comp = new ComponentName(
                                "com.android.settings",
                                "com.android.settings.WirelessSettings");
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.VIEW");
                    }

                    ((Activity) context).startActivityForResult(intent, request_code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                ((Activity) context).finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }




    //--------------------------------------------------------------------------------
    //计费SDK
    //网游
    //腾讯
    //----------------------------------------------------------------------------------
    public void sdkInit(){
        // QAPM and ad-manager setup run on the UI thread, while the game SDK calls below run at
        // once on the caller's thread, so they can start before the posted block runs.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                initQAPMSDK();
                // The ad init result only sets the sdkInit flag. A failure is not retried, unlike
                // a game SDK init error.
                GMAdManagerHolder.init(MainActivity.this, gromore_appid, false,new TTInitCallBack() {
                    @Override
                    public void initSuccess() {
                        sdkInit = true;
                    }

                    @Override
                    public void initFail(int code, String message) {
                        sdkInit = false;
                    }
                });
            }
        });
        //设置屏幕方向
        sdkManager.setScreenOrientation(1);
        // Listeners are added before initSDK so login and logout results reach this activity.
        // Every call to sdkInit, including retries from initError, adds them again.
        sdkManager.addLoginListener(this);
        sdkManager.addLogoutListener(this);
        // The result arrives through initSuccess or initError below.
        sdkManager.initSDK(this, this);
        sdkManager.initTapSDK(this,clientID);
    }

    @Override
    public void initSuccess(String code, String msg) {
        //SDK初始化成功
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread through handler. initConfig has an empty body, so this
                // step only leads to openLogin.
                initConfig();
                openLogin();
            }
        });
    }

    /**
     * Retries by running the whole sdkInit again, including QAPM setup, ad init and listener
     * registration, with no retry count.
     */
    @Override
    public void initError(String code, String msg) {
        //SDK初始化失败，重新初始化
        sdkInit();
    }

    //---------------------------------
    public void openLogin() {
        sdkManager.openLogin();
    }

    @Override
    public void loginSuccess(LogincallBack data) {//成功回调
        // Passes the member id to the game's JavaScript in a built call string; for example,
        // mem_id 1001 gives GSDK.APP_SDK.loginNotifierS9SDK('1001').
        ConchJNI.RunJS("GSDK.APP_SDK.loginNotifierS9SDK('"+data.mem_id+"')");
    }

    @Override
    public void loginError(LoginErrorMsg error) {//失败回调
    }

    //----------------------------------------
    public void uploadRoleInfo(RoleInfo info) {
        // Role data is sent only after the ad manager reported success; otherwise it is dropped.
        // Both result callbacks are empty.
        if (sdkInit){
            sdkManager.uploadRole(info, new SubmitRoleInfoCallBack() {
                @Override
                public void submitFail(String msg) {
                }

                @Override
                public void submitSuccess() {
                }
            });
        }
    }

    //----------------游戏内切换账号-----------------------------------------
    @Override
    public void logoutSuccess(int regionType, String resultMsg, String accountInfo) {
        // 通知游戏重新加载
        ConchJNI.RunJS("GSDK.APP_SDK.onGameReload()");
    }
    private void clearCache() {
        PackageManager pm = getPackageManager();
    }
    /**
     * Clears all of this app's user data through ActivityManager.
     */
    public void clearAppData() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        am.clearApplicationUserData(); // note: it has a return value!
    }
    public void clearGameData(){
        // Deletes only the Laya cache folder, LayaCache/appCache, inside the app's data directory,
        // which is the parent of the files directory.
        AppUntil.deleteLayaCacheContents(getFilesDir().getParent()+"/LayaCache/appCache");
    }
    @Override
    public void logoutError(int regionType, String resultMsg, String accountInfo) {
        //注销账号失败回调
    }


    //--------------进入支付界面方法-----------------------------------------------
    public void openPay(CustomPayParam customPay) {

        // The payment result is only shown as a toast: a fixed text on success, the SDK's message
        // on error. Nothing is sent back to the game.
        sdkManager.openPay(customPay, new OnPaymentListener() {
            @Override
            public void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo) {
                Toast.makeText(MainActivity.this, "充值成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void paymentError(PaymentErrorMsg paymentError) {
                Toast.makeText(MainActivity.this, paymentError.msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //--------------激励视频广告加载---------------------------------
    public void perADAction(String sceneId) {
        // Loads a rewarded video for the given scene with callbacks that only log. Auto-load is
        // switched on after the load request is made.
        GroMoreADManager.getInstance().loadAdWithCallback(MainActivity.this, gromore_pid, sceneId, new OnGMAdLoadRewardListener() {
            @Override
            public void onError(int code, String msg) {
                Log.d("onError","onError:"+msg);

            }

            @Override
            public void onRewardVideoAdLoad() {
                Log.d("onError","onRewardVideoAdLoad:");
            }

            @Override
            public void onRewardVideoCached() {
                Log.d("onError","onRewardVideoCached:");
            }
        });
        GroMoreADManager.getInstance().isAutoLoadAd = true;
    }

    //--------------激励视频广告展示---------------------------------
    public void showRewardAd(PangolinSDKVideo ad_params) {
        // The ad's extra data is logged and then passed to showRewardAd.
        Log.i("initPangolinSD_video",""+ad_params.getExtra());
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GroMoreADManager.getInstance().showRewardAd(app, ad_params.getExtra());
            }
        });
        // playerOK returns to true two seconds after this call, whether or not the ad showed or
        // finished, because the delay is counted from the request rather than from the ad.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playerOK = true;
            }
        }, 2000);//2秒延迟回调
    }

    /**
     * The string is parsed as a URI for ACTION_VIEW; an https address, for example, opens in a
     * browser. The resolveActivity check shows a toast instead of launching when no app can handle
     * it.
     */
    public void openBrowser(String packName) {
        Uri uri = Uri.parse(packName);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        if (intent.resolveActivity(app.getPackageManager()) != null) {
            app.startActivity(intent);
        } else {
            Toast.makeText(app.getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
        }

    }


    //--------------分享游戏接口---------------------------------
    public void shareToTap(String appId, String title, String contents, String groupId, String image_url) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The screenshot is saved before the share request, both on the UI thread and with
                // the same image_url.
                AppUntil.saveScreenshot(app, image_url);
                sdkManager.shareToTap(appId, title, contents, groupId, image_url);
            }
        });
    }

    /**
     * Counts the views printViews visits. It is never reset, so repeated calls add up.
     */
    private int viewCount = 0;
    /**
     * Walks depth-first, children before the parent, logging each view and incrementing viewCount.
     * For example, a layout with two leaf children logs both children and then the layout, adding
     * 3.
     */
    private void printViews(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                printViews(child);
            }
        }

        // 打印View信息
        Log.d("ViewInfo", view.getClass().getSimpleName() + ": " + view.toString());

        // 递增ViewCount
        viewCount++;
    }


    //--------------------------------------------------------------------
    //--------------------------------------------------------------------
    //--------------------------------------------------------------------
    private void initConfig() {
    }

    //--------pao---------------
    @Override
    public void onAdClose() {
        // These reward listener callbacks only log; none of them grants a reward or notifies the
        // game.
        Log.d("onReward", "onAdClose");
    }
    @Override
    public void onVideoError() {
        Log.d("onReward", "onVideoError");
    }
    @Override
    public void onVideoComplete() {
        Log.d("onReward", "onVideoComplete");
    }
    @Override
    public void onSkippedVideo() {

    }

    @Override
    public void onAdShow() {
        Log.d("onReward", "onAdShow");
    }

    @Override
    public void onAdVideoBarClick() {

    }

    @Override
    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
        Log.d("onReward", "onRewardArrived");
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        Log.d("onReward", "onRewardVerify");
    }

    //--------QUiT--------------
    public void quitGame() {
        // Finishes without the exit dialog. onDestroy then runs releaseResources if this is the
        // task root.
        finish();
    }

    //---------------------------------------------------------------
    public static int appGetVersionCode() {
        PackageManager packageManager = app.getPackageManager();
        // Returned as is if the package lookup fails.
        int versionCode = 1;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(app.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String appGetVersionName() {
        PackageManager packageManager = app.getPackageManager();
        // Returned as is if the package lookup fails.
        String versionName = "1.0.1";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(app.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
   public static void applyUpdate(String appId) {
        // An empty id falls back to the configured Tap app id, while a null id throws at isEmpty.
        if(appId.isEmpty()){
            appId = app.tapAppID;
        }
        app.sdkManager.updateGameInTapTap(app, appId);
    }

    @Override
    protected void onStart() {
        // QAPM is told about the start before super and about the stop before super in onStop;
        // restart is wrapped in begin and end calls.
        QAPMApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    private void initQAPMSDK(){

        // Sets device, app and user values under the library's numeric property keys, then starts
        // the SCENE_ALL scene in stable mode. beginScene runs last, after every property is set.
        QAPM.setProperty(108, deviceID());
        QAPM.setProperty(304, deviceModel());
        QAPM.setProperty(109, this.getApplication());
        QAPM.setProperty(101, app_key);
        QAPM.setProperty(103,appVersion());
        QAPM.setProperty(104, "YOUR_QAPM_KEY_APP_ID");
        // The per-install id from userId is also logged under the TXQAMP tag.
        String id = userId();
        QAPM.setProperty(102,id);
        Log.d("TXQAMP","userId:"+id);
        QAPM.setProperty(105, QAPM.LevelInfo);
        QAPM.setProperty(106, "https://app.rumt-zh.com");
        QAPM.beginScene("SCENE_ALL", QAPM.ModeStable);
    }

    private String deviceID(){
        return Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
    private String deviceModel(){
        return Build.MODEL;
    }
    private String appVersion(){
        try {
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing own package is rethrown as an unchecked exception, so initQAPMSDK fails
            // instead of using a default, unlike appGetVersionName.
            throw new RuntimeException(e);
        }
    }
    private String userId(){
        // A new UUID is made on every call but stored only the first time, under mUserId in
        // myPref. The first call stores and returns it, and later calls find the saved value and
        // return that one.
        String uniqueID = UUID.randomUUID().toString();
        SharedPreferences prefs = this.getSharedPreferences("myPref", Context.MODE_PRIVATE);
        String id = prefs.getString("mUserId", "defaultString");
        if(id.equals("defaultString")){
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("mUserId",uniqueID);
            edit.apply();
        }else{
            uniqueID = id;
        }
       return uniqueID;
    }
}

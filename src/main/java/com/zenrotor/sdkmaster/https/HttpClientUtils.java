/*
 * Holds one shared OkHttpClient and the SDK's calls to its reward-report, error-report, version,
 * user-status, action-report and pre-payment endpoints. The private constructor builds the client
 * once, with a chain of interceptors and 30-second timeouts, and getInstance returns that single
 * instance. Each request method builds a form POST (or, for the pre-payment lookup, a plain GET),
 * creates the call through QAPMOkHttp3Instrumentation and enqueues it. It then reports the result
 * to the caller's listener or to InnerSdkManager. OkHttp runs enqueued callbacks on its own worker
 * threads, so these listeners are called off the main thread.
 */
package com.zenrotor.sdkmaster.https;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.zenrotor.gamesdk.HuoApplication;
import com.zenrotor.gamesdk.listener.OnAntiListener;
import com.zenrotor.gamesdk.listener.OnCSJErrorReportListener;
import com.zenrotor.gamesdk.listener.OnCSJRewardListener;
import com.zenrotor.gamesdk.listener.OnCheckUpDateListener;
import com.zenrotor.gamesdk.listener.OnPaymentListener;
import com.zenrotor.gamesdk.model.CustomPayParam;
import com.zenrotor.sdkmaster.inner.InnerSdkManager;
import com.zenrotor.sdkmaster.model.RetryIntercepter;
import com.zenrotor.sdkmaster.model.SignInterceptor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMOkHttp3Instrumentation;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求工具类
 */
public class HttpClientUtils {


    /**
     * Built only in the constructor; every request method sends through it, so the interceptors
     * and timeouts apply to all calls.
     */
    private OkHttpClient httpClient;
    /**
     * Read only while the constructor decides whether to add the logging interceptor. Later
     * changes through setNetDebug or checkLogOpen do not change the client that has already been
     * built.
     */
    private boolean netDebug;


    private HttpClientUtils(){
        netDebug = false;

        // 初始化okhttp3.OkHttpClient.Builder
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Interceptors run in the order they are added. This check runs first, so without a
        // connection the request fails before rewriting, signing or retrying.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                if (!NetworkUtils.isConnected()) {
                    throw new NoNetworkException();
                }
                return chain.proceed(chain.request());
            }
        });
        // The "sdk.api" setting sends every request to that server instead, such as a test server.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                String api = System.getProperty("sdk.api");
                if (api == null) {
                    return chain.proceed(chain.request());
                }
                HttpUrl base = HttpUrl.get(api);
                HttpUrl url = chain.request().url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
                return chain.proceed(chain.request().newBuilder().url(url).build());
            }
        });
        // Added after the host override, so the signing interceptor sees the rewritten URL.
        builder.addInterceptor(new SignInterceptor());//添加签名拦截器
        // Placed after the connectivity check, so a missing connection is thrown upstream of it
        // and never reaches it.
        builder.addInterceptor(new RetryIntercepter(3));

        // netDebug is always false at this point, so whether the logger is added is decided once,
        // here.
        if (netDebug) {
            PostmanHttpLoggingInterceptor httpLoggingInterceptor = new PostmanHttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(PostmanHttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(httpLoggingInterceptor);
        }


        // 设置超时
        OkHttpClient.Builder timeoutBuilder = builder.connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);

        // A Builder always passes this instanceof test, so the client comes from
        // QAPMOkHttp3Instrumentation.builderInit with the timeouts set above.
        if (!(timeoutBuilder instanceof OkHttpClient.Builder)) {
            httpClient = timeoutBuilder.build();
        }else{
            httpClient = QAPMOkHttp3Instrumentation.builderInit(timeoutBuilder);
        }
    }



    /**
     * The holder class creates the client the first time getInstance is called.
     */
    private static class SingletonHolder {
        private static HttpClientUtils instance = new HttpClientUtils();
    }

    public static HttpClientUtils getInstance() {
        return HttpClientUtils.SingletonHolder.instance;
    }


    public OkHttpClient getHttpClient() {
        return httpClient;
    }



    public boolean isNetDebug() {
        return netDebug;
    }

    /**
     * Only the flag changes; the interceptors of the existing client stay as they were.
     */
    public void setNetDebug(boolean netDebug) {
        this.netDebug = netDebug;

    }

    // 安装了日志开关应用时打开日志和网页调试
    private void checkLogOpen() {
        // When the named activity exists, LogUtils output, the netDebug flag and WebView content
        // debugging are all turned on; otherwise only LogUtils output is turned off.
        if (ActivityUtils.isActivityExists("com.zenrotor.openlogapp", "com.zenrotor.openlogapp.MainActivity")) {
            Log.e("zenrotorV8", "log is open!");
            LogUtils.getConfig().setLogSwitch(true);
            netDebug = true;
            WebView.setWebContentsDebuggingEnabled(true);
        } else {
            LogUtils.getConfig().setLogSwitch(false);
        }
    }



    /**
     * 上报接口引起金币增加
     */
    public void pangolinSDKReward(String extrasParams, final OnCSJRewardListener listener){

        // Only HTTP 200 calls rewardSuccess. Any other status, or an IOException, calls
        // rewardFailure.
        FormBody formBody = new FormBody.Builder()
                .add("extras_params", extrasParams).build();


        Request request = new Request.Builder()
                .url("https://report.game-sdk.example/public/index.php/index/test/guanggao_jiangli")
                .post(formBody)
                .build();
        // The client is always an OkHttpClient, so the call is created by
        // QAPMOkHttp3Instrumentation.newCall; the other request methods use the same pattern.
        Call call = null;
        if (!(this.httpClient instanceof OkHttpClient)) {
            call = this.httpClient.newCall(request);
        }else{
            call = QAPMOkHttp3Instrumentation.newCall(this.httpClient, request);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.rewardFailure();
                Log.i("getZhiFuBaoJianMian","IOException"+e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.i("getZhiFuBaoJianMian",response.toString());
                // string() reads the whole body and closes it before the status is checked, so the
                // body is logged even for failures. Only status 200 counts, so for example 201
                // calls rewardFailure.
                String result = response.body().string();
                int code = response.code();
                if(code == 200){
                    listener.rewardSuccess();
                } else {
                    listener.rewardFailure();
                }
                Log.i("pangolinSDKReward",result);
            }});
    }
/**
 * 上报广告错误日志
 */
public void errorReport(String extrasParams, final OnCSJErrorReportListener listener){
    // Same callback rules as pangolinSDKReward: 200 reports success, other statuses and
    // IOException report failure.
    Log.i("extras_params == ",extrasParams);

    // The form has a single extras_params field, the same shape as the reward report.
    FormBody formBody = new FormBody.Builder()
            .add("extras_params", extrasParams).build();


    Request request = new Request.Builder()
            .url("https://report.game-sdk.example/public/index.php/index/test/guanggao_cuowu_log")
            .post(formBody)
            .build();
    Call call = null;
    if (!(this.httpClient instanceof OkHttpClient)) {
        call = this.httpClient.newCall(request);
    }else{
        call = QAPMOkHttp3Instrumentation.newCall(this.httpClient, request);
    }
    call.enqueue(new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            listener.reportFailure();
            Log.i("errorReport","IOException"+e.toString());
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            Log.i("errorReport",response.toString());
            String result = response.body().string();
            int code = response.code();
            if(code == 200){
                listener.reportSuccess();
            } else {
                listener.reportFailure();
            }
            Log.i("pangolinSDKReward",result);
        }});
}
/**
 * 按包名查询最新版本
 */
public void checkUpdate(String extrasParams,final OnCheckUpDateListener listener){
    Log.i("extras_params == ",extrasParams);

    // The package name goes in the form field package_name.
    FormBody formBody = new FormBody.Builder()
            .add("package_name", extrasParams).build();


    Request request = new Request.Builder()
            .url("https://api.game-sdk.example/g1/xxversion")
            .post(formBody)
            .build();
    Call call = null;
    if (!(this.httpClient instanceof OkHttpClient)) {
        call = this.httpClient.newCall(request);
    }else{
        call = QAPMOkHttp3Instrumentation.newCall(this.httpClient, request);
    }
    call.enqueue(new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            Log.i("errorReport","IOException"+e.toString());
            listener.checkError();
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            Log.i("errorReport",response.toString());
            // Example: status 200 with body {"version":"2.1"} calls checkSuccess("2.1"). Status
            // 500 with any body calls checkError.
            try {
                String result = response.body().string();
                int code = response.code();
                Log.i("pangolinSDKReward",result);
                // The body is parsed before the status is checked. A non-JSON body, a 200
                // without a version string, or another status calls checkError.
                JSONObject jsonObject=new JSONObject(result);


                Log.i("pangolin object", String.valueOf(jsonObject));

                if(code == 200){
                    listener.checkSuccess(jsonObject.getString("version"));
                } else {
                    listener.checkError();
                }

            } catch (JSONException e) {
                e.printStackTrace();
                listener.checkError();
            }





        }});
}

    /**
     * The HTTP status is never checked; only the JSON body decides between antiSuccess and
     * antiError.
     */
    public void getAntiStatus(String uid, Context context, OnAntiListener antiListener) {
        Log.i("getAntiStatus","uid"+uid+"context"+context);

        // Sends one form field, uid.
        FormBody formBody = new FormBody.Builder().add("uid", uid).build();

        Request request = new Request.Builder()
                .url("https://api.game-sdk.example/renzhen/checkLoginOk")
                .post(formBody)
                .build();

        Call call = null;
        if (!(this.httpClient instanceof OkHttpClient)) {
            call = this.httpClient.newCall(request);
        }else{
            call = QAPMOkHttp3Instrumentation.newCall(this.httpClient, request);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("postPayHttp renzhen", e.toString());
                antiListener.antiError("400",e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    Log.i("jsonObject", String.valueOf(jsonObject));
                    Log.i("code",jsonObject.getString("code"));
                    Log.i("msg",jsonObject.getString("msg"));
                    Log.i("is_ok",jsonObject.getString("is_ok"));
                    // code, msg and is_ok must all be present. If any is missing, or the body is
                    // not JSON, antiError gets code "400", as a network failure does.
                    String code = jsonObject.getString("code");
                    String msg= jsonObject.getString("msg");
                    String is_ok= jsonObject.getString("is_ok");
                    // Android's org.json getString converts non-string values, so a numeric code
                    // of 0 arrives as "0".
                    antiListener.antiSuccess(code,msg,is_ok);
                } catch (JSONException e) {
                    e.printStackTrace();
                    antiListener.antiError("400",e.toString());
                }





            }
        });
    }
    /**
     * 上报用户行为
     */
    public void getHuosuActions(String report_type, String account) {
        // Sends a fixed product id and sub-type, marks the action as successful, and sends the
        // device id from HuoApplication.getOaid. The request is send-only: failures are only
        // logged and no listener is told.
        String deviceinfo= HuoApplication.getOaid();
        FormBody formBody = new FormBody.Builder()
                .add("productId", "6322")
                .add("deviceId", deviceinfo)
                .add("report_type",report_type)
                .add("report_child_typem","0")
                .add("is_success","1")
                .add("uid", account).build();
        Log.i("postPayHttp3",formBody.toString());
        Request request = new Request.Builder()
                .url("https://api.game-sdk.example/gameAdClick/getHuosuActions")
                .post(formBody)
                .build();
        Call call = null;
        if (!(this.httpClient instanceof OkHttpClient)) {
            call = this.httpClient.newCall(request);
        }else{
            call = QAPMOkHttp3Instrumentation.newCall(this.httpClient, request);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("postPayHttp",e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.i("postPayHttp",response.toString());
                // The response is closed without reading it, which frees the connection because
                // the body is not needed.
                response.close();

            }
        });
    }
    /**
     * 获取支付宝优惠信息后拉起支付
     * @param customPayParam
     * @param listener
     */
    public void getZhiFuBaoJianMian(final CustomPayParam customPayParam,final OnPaymentListener listener) {

        // No method is set, so this is a GET.
        Request request = new Request.Builder()
                .url("https://pay.game-sdk.example/help/youhui")
                .build();
        Call call = null;
        if (!(this.httpClient instanceof OkHttpClient)) {
            call = this.httpClient.newCall(request);
        }else{
            call = QAPMOkHttp3Instrumentation.newCall(this.httpClient, request);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("getZhiFuBaoJianMian","IOException"+e.toString());
                // zfbData is cleared before showPay, so a value left from an earlier lookup is not
                // reused.
                InnerSdkManager.getInstance().zfbData = "";
                InnerSdkManager.getInstance().showPay(customPayParam,listener);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.i("getZhiFuBaoJianMian",response.toString());
                try {
                    String result = response.body().string();
                    JSONObject jsonObject;
                    jsonObject=new JSONObject(result);
                    Log.i("getZhiFuBaoJianMian",result);
                    // The status code is not checked; any response whose JSON has a data field
                    // supplies zfbData.
                    String inputparams = jsonObject.getString("data");
                    InnerSdkManager.getInstance().zfbData = inputparams;
                    InnerSdkManager.getInstance().showPay(customPayParam,listener);

                } catch (JSONException e) {
                    e.printStackTrace();
                    // 解析失败时不带优惠信息继续支付
                    InnerSdkManager.getInstance().zfbData = "";
                    InnerSdkManager.getInstance().showPay(customPayParam,listener);
                }




            }
        });
    }



}

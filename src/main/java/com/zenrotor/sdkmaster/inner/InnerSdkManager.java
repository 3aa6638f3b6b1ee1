/*
 * Holds the SDK's shared page state and sends its server requests. Every request goes through
 * post, which enqueues an OkHttp call to API plus a path and parses the {code,msg,data} answer. A
 * Parser may turn data into a model, and success or failure goes to the BaseServerCallback on the
 * main thread. showPay shows the pay dialog on the main thread. When a pay type is chosen,
 * createOrder posts the order and hands the server's id and amount to PayService. setActivity must
 * come before showPay.
 */
package com.zenrotor.sdkmaster.inner;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.zenrotor.gamesdk.listener.OnPaymentListener;
import com.zenrotor.gamesdk.model.CustomPayParam;
import com.zenrotor.gamesdk.model.LogincallBack;
import com.zenrotor.gamesdk.model.PaymentCallbackInfo;
import com.zenrotor.gamesdk.model.PaymentErrorMsg;
import com.zenrotor.gamesdk.model.RoleInfo;
import com.zenrotor.sdkmaster.https.BaseServerCallback;
import com.zenrotor.sdkmaster.https.HttpClientUtils;
import com.zenrotor.sdkmaster.model.PayPageResultBean;
import com.zenrotor.sdkmaster.model.Sms;
import com.zenrotor.sdkmaster.model.User;
import com.zenrotor.sdkmaster.ui.view.MasterPayView;

import billing.PayService;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The SDK's state shared by its pages (anti-addiction message, Alipay discount data, the try-play
 * account) and its requests to the SDK's server: SMS codes, try-play accounts, the pay page.
 */
public class InnerSdkManager {
    private static final InnerSdkManager INSTANCE = new InnerSdkManager();
    /**
     * Base that every request path is appended to, such as /g1/user/login.
     */
    public static final String API = "https://api.game-sdk.example";

    /**
     * Empty means no discount; otherwise it must parse as a float, or showPay throws
     * NumberFormatException on the main thread.
     */
    public String zfbData = "";
    public String antiMsg = "";
    public boolean isShowActLogin;
    /** The account logged in, whose orders the pay page creates. */
    public LogincallBack login;
    /**
     * Username and password joined by a comma; the initial lone comma has the same shape with both
     * parts empty.
     */
    private String masterUP = ",";
    /**
     * The showPay dialog and PayService use this, so it must be set before showPay.
     */
    private Activity activity;
    /**
     * Created on the main Looper, so posting to it from OkHttp threads runs callbacks on the UI
     * thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public static InnerSdkManager getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public String getMasterUP() {
        return masterUP;
    }

    /**
     * For example "a" and "b" give "a,b".
     */
    public void setMasterUP(String username, String password) {
        masterUP = username + "," + password;
    }

    /**
     * No parser, so the callback receives the raw data object, or null when the answer has none.
     */
    public void send(Sms sms, BaseServerCallback callback) {
        post("/g1/sms/send", new FormBody.Builder().add("type", String.valueOf(sms.type))
                .add("mobile", sms.mobile).build(), callback, null);
    }

    public void fasterTryPlay(final BaseServerCallback<User> callback) {
        post("/g1/user/tryplay", new FormBody.Builder().build(), callback, new Parser() {
            @Override
            public Object parse(JSONObject data) {
                User user = new User();
                // optString turns a missing field into an empty string rather than failing.
                user.username = data.optString("username");
                user.password = data.optString("password");
                return user;
            }
        });
    }

    /** Logs in with an account and password; register creates the account first. */
    public void login(String username, String password, boolean register, BaseServerCallback<LogincallBack> callback) {
        // register only chooses the endpoint; both answers go through the LOGIN parser.
        post(register ? "/g1/user/register" : "/g1/user/login", new FormBody.Builder().add("username", username)
                .add("password", password).build(), callback, LOGIN);
    }

    /** Logs a saved account in with its password, or with the token of its last login. */
    public void fastLogin(String username, String password, String token, BaseServerCallback<LogincallBack> callback) {
        // FormBody rejects null values, so pass an empty string for an unused password or token.
        post("/g1/user/login", new FormBody.Builder().add("username", username).add("password", password)
                .add("user_token", token).build(), callback, LOGIN);
    }

    /** Logs in with a phone number and the code sent to it. */
    public void smsLogin(String mobile, String smsCode, BaseServerCallback<LogincallBack> callback) {
        post("/g1/user/smslogin", new FormBody.Builder().add("mobile", mobile).add("smscode", smsCode).build(),
                callback, LOGIN);
    }

    /** Logs in with a TapTap sign-in; the server keeps one account for each TapTap user. */
    public void tapLogin(String openid, String name, BaseServerCallback<LogincallBack> callback) {
        post("/g1/user/taplogin", new FormBody.Builder().add("openid", openid).add("name", name).build(), callback, LOGIN);
    }

    /** Reports an SDK event with its result and how long it took, in milliseconds. */
    public void reportEvent(String event, boolean success, String message, long duration, BaseServerCallback callback) {
        // success goes as true or false, and duration as decimal milliseconds.
        post("/g1/event/report", new FormBody.Builder().add("event", event).add("success", String.valueOf(success))
                .add("message", message).add("duration", String.valueOf(duration)).build(), callback, null);
    }

    /** Sends the game role to the server, which keeps it against the logged-in account. */
    public void uploadRole(LogincallBack login, RoleInfo role, BaseServerCallback callback) {
        // login must be non-null; its id and token identify the account.
        post("/g1/role/upload", new FormBody.Builder().add("mem_id", login.mem_id).add("user_token", login.user_token)
                .add("server_id", role.server_id).add("server_name", role.server_name).add("role_id", role.role_id)
                .add("role_name", role.role_name).add("role_level", role.role_level).build(), callback, null);
    }

    /**
     * Shared by every login call; it keeps no state, so one instance serves them all.
     */
    private static final Parser LOGIN = new Parser() {
        @Override
        public Object parse(JSONObject data) {
            LogincallBack login = new LogincallBack();
            login.mem_id = data.optString("mem_id");
            login.user_token = data.optString("user_token");
            return login;
        }
    };

    /**
     * Shows the pay page for the order at its price less the Alipay discount in zfbData; paying
     * creates the order on the server and hands it to the chosen pay service.
     */
    public void showPay(final CustomPayParam payParam, final OnPaymentListener listener) {
        // The dialog must be built on the main thread, so the whole page setup is posted there;
        // showPay itself may be called from any thread.
        main.post(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(activity);
                MasterPayView payView = new MasterPayView(activity);
                // A price of 6.0 with zfbData 1.5 shows 4.5; an empty zfbData shows the full
                // price.
                float discount = zfbData.isEmpty() ? 0 : Float.parseFloat(zfbData);
                payView.setText(payParam.product_name);
                // Only for display; createOrder still sends the undiscounted product_price.
                payView.setPayPageResultBean(new PayPageResultBean((float) payParam.product_price - discount));
                payView.setOnMPayCloseListener(new MasterPayView.OnMPayCloseListener() {
                    @Override
                    public void onMPClose() {
                        // Closing counts as a cancel and reports code -1 to the game.
                        dialog.dismiss();
                        PaymentErrorMsg error = new PaymentErrorMsg();
                        error.code = -1;
                        error.msg = "支付取消";
                        listener.paymentError(error);
                    }
                });
                payView.setOnMPayPurcherListener(new MasterPayView.OnMPayPurcherListener() {
                    @Override
                    public void onMPPay(String payType, String productName, float price, PayPageResultBean pageResultBean) {
                        // The price and page data passed back are ignored; the order is built from
                        // payParam.
                        dialog.dismiss();
                        createOrder(payParam, payType, listener);
                    }
                });
                dialog.setContentView(payView);
                dialog.show();
            }
        });
    }

    /** Creates the order on the server, which computes its amount, and pays it with payType. */
    private void createOrder(CustomPayParam payParam, final String payType, final OnPaymentListener listener) {
        // The server, not the page, decides the amount charged.
        FormBody.Builder form = new FormBody.Builder().add("pay_type", payType).add("cp_order_id", payParam.cp_order_id)
                .add("product_id", payParam.product_id).add("product_price", String.valueOf(payParam.product_price));
        // Without a logged-in account the order goes out with no mem_id or user_token.
        if (login != null) {
            form.add("mem_id", login.mem_id).add("user_token", login.user_token);
        }
        // Parser is null, so onSuccess receives the order's data object unchanged.
        post("/g1/order/create", form.build(), new BaseServerCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject order, String message) {
                String orderId = order.optString("order_id");
                double amount = order.optDouble("amount");
                // A false result reuses onError below with code -2, so every failure reaches the
                // game as paymentError.
                if (PayService.pay(activity, payType, orderId, amount)) {
                    PaymentCallbackInfo info = new PaymentCallbackInfo();
                    // msg carries the server's order id.
                    info.msg = orderId;
                    info.money = amount;
                    listener.paymentSuccess(info);
                } else {
                    onError(-2, payType + " 未支付");
                }
            }

            @Override
            protected void onError(int code, String message) {
                PaymentErrorMsg error = new PaymentErrorMsg();
                error.code = code;
                error.msg = message;
                listener.paymentError(error);
            }
        }, null);
    }

    /**
     * Runs on the OkHttp thread, before the answer is posted to the main thread.
     */
    private interface Parser {
        Object parse(JSONObject data);
    }

    /** Posts to the SDK's server; answers are {"code":200,"msg":...,"data":{...}}. */
    private void post(String path, FormBody body, final BaseServerCallback callback, final Parser parser) {
        Request request = new Request.Builder().url(API + path).post(body).build();
        // enqueue returns at once; both callbacks below run on an OkHttp worker thread.
        HttpClientUtils.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Posted so that fail, like onSuccess, always runs on the main thread.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.fail(-1, e.toString());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code;
                final String msg;
                final Object data;
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    // A missing code reads as 0, which is not 200, so the request ends in fail.
                    code = json.optInt("code");
                    msg = json.optString("msg");
                    JSONObject dataJson = json.optJSONObject("data");
                    // Without a parser, or when data is absent, the callback gets the JSONObject
                    // or null as it is.
                    data = parser == null || dataJson == null ? dataJson : parser.parse(dataJson);
                } catch (Exception e) {
                    // Unreadable or non-JSON bodies, and parser exceptions, become code -1
                    // failures through onFailure.
                    onFailure(call, new IOException(e));
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only 200 is success: {"code":403,"msg":"x"} calls fail(403, "x").
                        if (code == 200) {
                            callback.onSuccess(data, msg);
                        } else {
                            callback.fail(code, msg);
                        }
                    }
                });
            }
        });
    }
}

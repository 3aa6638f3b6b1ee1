// Stand-in for TapTap sign-in (the service is not rebuilt): a sign-in succeeds at once with a new
// id, and the token and profile are kept until logout.
package com.taptap.sdk;

import java.util.UUID;

public class TapLoginHelper {
    public interface TapLoginResultCallback {
        void onLoginSuccess(AccessToken token);
        void onLoginCancel();
        void onLoginError(String error);
    }

    private static String clientId;
    private static AccessToken token;
    private static Profile profile;

    public static void init(String id) {
        clientId = id;
    }

    public static void startTapLogin(TapLoginResultCallback callback) {
        if (clientId == null || clientId.isEmpty()) {
            callback.onLoginError("TapTap client id not set");
            return;
        }
        String openid = UUID.randomUUID().toString().replace("-", "");
        token = new AccessToken(openid);
        profile = new Profile("tap_" + openid.substring(0, 8), openid);
        callback.onLoginSuccess(token);
    }

    public static AccessToken getCurrentAccessToken() {
        return token;
    }

    public static Profile getCurrentProfile() {
        return profile;
    }

    public static void logout() {
        token = null;
        profile = null;
    }
}

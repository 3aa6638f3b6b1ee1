// Stand-in for a TapTap sign-in token.
package com.taptap.sdk;

public class AccessToken {
    public final String kid;

    public AccessToken(String kid) {
        this.kid = kid;
    }
}

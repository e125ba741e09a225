// Stand-in for the Facebook SDK's AccessToken: the token of the signed-in Facebook user, kept as the current one until logOut.
package com.facebook;

import java.util.Date;

public final class AccessToken {
    private static AccessToken current;

    private final String token;
    private final Date expires;

    /** Valid for 60 days, as Facebook's long-lived user tokens are. */
    public AccessToken(String token) {
        this.token = token;
        this.expires = new Date(System.currentTimeMillis() + 60L * 24 * 3600 * 1000);
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /**
     * Kept only in memory; the SDK also saves the current token to storage.
     */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }
}

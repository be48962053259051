/* Stand-in for Facebook login's access token (stubs/). A token is made by the login screen's answer
 * for one user and keeps that user's fields for the Graph me-request; the current token is cleared
 * by logging out. */
package com.facebook;

import android.os.Bundle;

import java.util.UUID;

public class AccessToken {
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static AccessToken current;

    /**
     * The token is made here at random; Facebook's token comes from its servers at login.
     */
    private final String token = "EAA" + UUID.randomUUID().toString().replace("-", "");
    private final long expires = System.currentTimeMillis() + 60 * DAY;
    private final long dataAccessExpires = System.currentTimeMillis() + 90 * DAY;
    private final Bundle user;

    public AccessToken(Bundle user) {
        this.user = user;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getToken() {
        return token;
    }

    public boolean isDataAccessExpired() {
        return System.currentTimeMillis() > dataAccessExpires;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() > expires;
    }

    String userField(String name) {
        return user.getString(name);
    }
}

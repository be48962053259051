/*
 * Manages Facebook login and profile lookup for one activity, and reports every outcome to a
 * single LoginCallback on the main thread. initialize stores the callback and, if a valid token
 * already exists, fetches the profile right away. login does the same when the token is valid;
 * otherwise it starts the SDK login flow for email and public_profile, with this object as the
 * result callback. A successful login leads to fetchUserInfo, whose Graph "me" response becomes a
 * JSON string of userid, email, name and picture passed with true. Cancel, error and logout report
 * false with an empty string. The host activity must forward onActivityResult so the callback
 * manager can deliver login results.
 */
package com.symevel.zooblocku;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookHelper implements FacebookCallback<LoginResult> {

    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    private Activity activity;
    private CallbackManager callbackManager;
    private LoginCallback loginCallback;

    public interface LoginCallback {
        public void onResult(boolean success, String data);
    }

    public FacebookHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * This request runs asynchronously. Its response is always posted to the main thread before
     * loginCallback is called.
     */
    private void fetchUserInfo(AccessToken accessToken) {

        Log.d("FacebookHelper", "facebookFetchUserInfo");

        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {

                FacebookRequestError error = response.getError();
                Runnable r;
                final JSONObject userInfo = new JSONObject();
                if (error == null) {
                    try {
                        // id and name are read with get, which throws when the field is missing.
                        // The catch only logs, so the callback still gets true with whatever
                        // fields were added before the throw. For example, a missing name leaves
                        // only userid and email.
                        userInfo.put("userid", object.get("id").toString());
                        // optString gives an empty string when email is absent, for example when
                        // that permission was declined.
                        userInfo.put("email", object.optString("email"));
                        userInfo.put("name", object.get("name").toString());
                        // The picture url sits at picture.data.url. If any level is missing, an
                        // empty string is stored instead of throwing.
                        userInfo.put("picture",
                                object.has("picture") &&
                                        object.getJSONObject("picture").has("data") &&
                                        object.getJSONObject("picture").getJSONObject("data").has("url") ?
                                        object.getJSONObject("picture").getJSONObject("data").get("url").toString() : "");

                    } catch (JSONException e) {
                        Log.e("FacebookHelper", "Failed to create JSONObject", e);
                    }
                    r = new Runnable() {
                        @Override
                        public void run() {
                            loginCallback.onResult(true, userInfo.toString());
                        }
                    };
                } else {
                    r = new Runnable() {
                        @Override
                        public void run() {
                            // On a Graph error nothing was added, so the data passed here is the
                            // empty object "{}", not "".
                            loginCallback.onResult(false, userInfo.toString());
                        }
                    };
                }

                runOnMainThread(r);
            }
        });

        Bundle parameters = new Bundle();
        // More fields are requested than the four copied into userInfo; the rest are ignored.
        parameters.putString("fields", "id,email,name,gender,locale,timezone,picture,permissions");
        request.setParameters(parameters);
        request.executeAsync();
    }

    private static void runOnMainThread(Runnable r) {
        mainHandler.post(r);
    }

    @Override
    public void onCancel() {
        Log.d("FacebookHelper", "onCancel");
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                loginCallback.onResult(false, "");
            }
        });
    }

    @Override
    public void onError(FacebookException exception) {
        Log.d("FacebookHelper", "onError");
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                loginCallback.onResult(false, "");
            }
        });
    }

    public boolean isLoggedIn() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // A session counts only when a token exists and neither the token nor its data access has
        // expired.
        return (accessToken != null && !accessToken.isExpired() && !accessToken.isDataAccessExpired() );
    }

    public String getAccessToken() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Returns an empty string rather than null when there is no usable token.
        return (accessToken != null && !accessToken.isExpired() && !accessToken.isDataAccessExpired() ) ? accessToken.getToken() : "";
    }

    public FacebookHelper initialize(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
        // When a valid session exists, onResult can fire shortly after initialize returns, with no
        // login call.
        if ( isLoggedIn()) {
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            if ( accessToken == null || accessToken.isExpired() ) {
                return this;
            }
            fetchUserInfo(accessToken);
        }
        return this;
    }

    public void login() {
        Log.d("FacebookHelper", "login");
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if ( accessToken != null && !accessToken.isExpired() && !accessToken.isDataAccessExpired() ) {
            fetchUserInfo(accessToken);
        }
        else {
            // callbackManager stays null until the first login that needs the SDK flow, so
            // onActivityResult ignores results that arrive before then. Each such login creates a
            // new manager and registers this object with it.
            callbackManager = CallbackManager.Factory.create();
            LoginManager.getInstance().logInWithReadPermissions(activity,
                    Arrays.asList("email", "public_profile"));

            LoginManager.getInstance().registerCallback(callbackManager, this);
        }
    }

    public void logout() {
        LoginManager.getInstance().logOut();

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Logout reports the same false and empty string as cancel and error, so the game
                // cannot tell them apart from the callback alone.
                loginCallback.onResult(false, "");
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        Log.d("FacebookHelper", "onSuccess");
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // The LoginResult is ignored and the current token is read instead. If it is null or
        // expired, no callback fires at all.
        if ( accessToken == null || accessToken.isExpired() )
            return;
        fetchUserInfo(accessToken);
    }

    public void shareLink(String url) {
        // When the share dialog cannot be shown, nothing happens and no result is reported.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
            builder.setContentUrl(Uri.parse( url ));
            ShareLinkContent content = builder.build();

            ShareDialog shareDialog = new ShareDialog(activity);
            shareDialog.show(content);
        }
    }
}

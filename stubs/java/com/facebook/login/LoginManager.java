/* Stand-in for Facebook login (stubs/). Login starts the login screen for a result. Its answer,
 * handed on by the callback manager, makes the current token for the user in the extras "id",
 * "name" and "email" and calls onSuccess; a cancelled screen calls onCancel, an answer without "id"
 * onError. Logging out clears the token. */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    static final int LOGIN_REQUEST_CODE = 64206;
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // This starts a bare action intent; Facebook's login opens its own screen.
        Intent intent = new Intent("com.facebook.LOGIN").putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode != Activity.RESULT_OK || data == null) {
                    callback.onCancel();
                } else if (data.getStringExtra("id") == null) {
                    callback.onError(new FacebookException("login answered without a user"));
                } else {
                    Bundle user = new Bundle();
                    for (String field : new String[] {"id", "name", "email"}) {
                        user.putString(field, data.getStringExtra(field));
                    }
                    AccessToken token = new AccessToken(user);
                    AccessToken.setCurrentAccessToken(token);
                    callback.onSuccess(new LoginResult(token));
                }
            }
        });
    }

    public void logOut() {
        // Only the token is cleared; Facebook's logOut also clears the current profile.
        AccessToken.setCurrentAccessToken(null);
    }
}

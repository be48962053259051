/* Stand-in for Play services' sign-in (stubs/): the sign-in screen's answer carries the account as
 * the extras "id" and "name"; an answer without an id fails. */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data.getStringExtra("id");
        if (id == null) {
            // This fails with a plain Exception; Play services uses ApiException.
            return new Task<>(null, new Exception("sign-in failed or cancelled"));
        }
        return new Task<>(new GoogleSignInAccount(id, data.getStringExtra("name")), null);
    }
}

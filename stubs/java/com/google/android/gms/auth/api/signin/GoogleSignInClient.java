/* Stand-in for Play services' sign-in client (stubs/): its intent opens the sign-in screen, and
 * signing out completes at once. */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    /**
     * This is done at once; Play services signs out asynchronously.
     */
    public Task<Void> signOut() {
        return new Task<>(null, null);
    }
}

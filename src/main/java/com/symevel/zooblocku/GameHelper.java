/*
 * Signs the player in to Google Play Games and tracks the account and Player that make up the
 * signed-in state. The constructor builds a sign-in client with the default games options. login
 * posts a task to the main thread that launches the sign-in intent with request code 9001, and the
 * host activity must pass the result to onActivityResult. A successful sign-in goes to
 * onConnected, which loads the current Player and reports true. Failures and signOut report false.
 * Every result is posted to the main thread and skipped when callback is null. isSignedIn,
 * getDisplayName and getPlayerId need both account and player, so they show signed-out until the
 * Player load succeeds.
 */
package com.symevel.zooblocku;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class GameHelper {
    /**
     * Static, so all instances share one main-looper handler that delivers every SignInCallback
     * call.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    private Activity activity;
    private SignInCallback callback;
    private GoogleSignInClient signInClient;
    private GoogleSignInAccount account = null;
    private Player player;
    private GoogleSignInOptions signInOptions;
    /**
     * Passed to setGravityForPopups each time onConnected runs.
     */
    private int popupGravity = 0x31;

    public interface SignInCallback {
        public void onSignInResult(boolean isSignIn);
    }

    public GameHelper(Activity activity, String gameAPPID, SignInCallback callback) {

        Log.d("OnlineMatch-GameHelper", "GameHelper init");
        this.activity = activity;
        this.callback = callback;

        // The client is created once with the cached games options. login and signOut both use it.
        signInClient = GoogleSignIn.getClient(this.activity, getSignInOptions());
    }

    /**
     * The options are built lazily and cached, so every caller gets the same instance.
     */
    private GoogleSignInOptions getSignInOptions() {
        if (signInOptions == null) {
            GoogleSignInOptions.Builder builder =
                    new GoogleSignInOptions.Builder(
                            GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);

            signInOptions = builder.build();
        }

        return signInOptions;
    }

    private void logStatus(int retCode, String message, int silentSignIn) {
        Log.d("OnlineMatch-GameHelper", retCode + ":" + message + ":" + silentSignIn);
    }

    /**
     * The retCode and message are not sent to the game. Whatever the exception, the callback
     * receives false.
     */
    private OnFailureListener createFailureListener(final int retCode,
                                                    final String message) {
        return new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Runnable t = new Runnable() {
                    public void run() {
                        if ( callback != null ) {
                            callback.onSignInResult(false);
                        }
                    }
                };

                runOnMainThread(t);
            }
        };
    }

    private void onConnected(GoogleSignInAccount googleSignInAccount, int retCode) {
        Log.d("OnlineMatch-GameHelper", "onConnected");

        // The account check uses reference equality, so a new account object from a fresh sign-in
        // always reloads the Player. Only a repeat call with the same object and a loaded Player
        // skips the reload.
        if (this.account == googleSignInAccount && this.player != null) {
            // already signed in
            Runnable t = new Runnable() {
                public void run() {
                    if ( callback != null ) {
                        callback.onSignInResult(true);
                    }
                }
            };
            runOnMainThread(t);
        } else {
            // The account is stored before the Player arrives, so isSignedIn stays false until
            // onSuccess sets player. If that load fails, player keeps its previous value.
            this.account = googleSignInAccount;

            Games.getPlayersClient(this.activity, googleSignInAccount)
                    .getCurrentPlayer()
                    .addOnSuccessListener(
                            new OnSuccessListener<Player>() {
                                @Override
                                public void onSuccess(Player player) {
                                    GameHelper.this.player = player;
                                    logStatus(retCode, "status", 1);

                                    Runnable t = new Runnable() {
                                        public void run() {
                                            if ( callback != null ) {
                                                callback.onSignInResult(true);
                                            }
                                        }
                                    };
                                    runOnMainThread(t);
                                }
                            })
                    .addOnFailureListener(createFailureListener(retCode, "There was a problem getting the player id!"));
        }

        // Popups are set up on every call, in both branches, and attached to the activity's root
        // content view.
        GamesClient gamesClient = Games.getGamesClient(this.activity, googleSignInAccount);
        gamesClient.setGravityForPopups(this.popupGravity);
        View gamesContentView = this.activity.findViewById(android.R.id.content);
        gamesClient.setViewForPopups(gamesContentView);
    }

    private static void runOnMainThread(Runnable r) {
        mainHandler.post(r);
    }

    public void onActivityResult(int requestCode, int actResultCode, Intent intent) {
        Log.d("activityResult", requestCode + ":" + actResultCode);
        // Only request code 9001 is handled; results for any other request code are ignored here.
        switch (requestCode) {
            case 9001:
                Runnable t;
                if (intent != null) {
                    Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
                    // Either a null intent or an unsuccessful task reports false; only success
                    // goes on to onConnected.
                    if (task.isSuccessful()) {
                        onConnected(task.getResult(), 1);
                    }
                    else {
                        t = new Runnable() {
                            public void run() {
                                if ( callback != null ) {
                                    callback.onSignInResult(false);
                                }
                            }
                        };
                        runOnMainThread(t);
                    }
                }
                else {
                    t = new Runnable() {
                        public void run() {
                            if ( callback != null ) {
                                callback.onSignInResult(false);
                            }
                        }
                    };
                    runOnMainThread(t);
                }
                break;
        }
    }

    public void signOut() {
        // The listener is bound to the activity. account and player are cleared and false is
        // reported after completion, whether or not the sign-out task succeeded.
        this.signInClient.signOut().addOnCompleteListener(this.activity, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                account = null;
                player = null;

                Runnable t = new Runnable() {
                    public void run() {
                        if ( callback != null ) {
                            callback.onSignInResult(false);
                        }
                    }
                };
                runOnMainThread(t);
            }
        });

    }

    public String getDisplayName() {
        // Returns null unless both account and player are set.
        return this.isSignedIn() ? this.player.getDisplayName() : null;
    }

    public String getPlayerId() {
        return this.isSignedIn() ? this.player.getPlayerId() : null;
    }

    public boolean isSignedIn() {
        return this.player != null && this.account != null;
    }

    public void login() {
        Log.d("OnlineMatch-GameHelper", "login");

        // The intent is launched from a main-thread post, so login may be called from any thread.
        // The result comes back through onActivityResult with the same 9001 code.
        Runnable t = new Runnable() {
            public void run() {
                Log.d("OnlineMatch-GameHelper", "startActivityForResult");
                Intent i = signInClient.getSignInIntent();
                activity.startActivityForResult(i, 9001);
            }
        };
        runOnMainThread(t);
    }
}

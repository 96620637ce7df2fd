// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth; not served on Maven Central):
// one local account signs in at once: asking a client for the sign-in intent signs it in (kept in
// the app's preferences until signOut), and every sign-in result is that account.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    static final String LOCAL_EMAIL = "user@example.com";
    static final String PREF_EMAIL = "signin_email";

    private GoogleSignIn() {}

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity.getApplicationContext());
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String email = prefs(context).getString(PREF_EMAIL, null);
        return email == null ? null : new GoogleSignInAccount(email);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        return Tasks.forResult(new GoogleSignInAccount(LOCAL_EMAIL));
    }

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("google_signin_standin", Context.MODE_PRIVATE);
    }
}

// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth; not served on Maven Central):
// hands out the sign-in intent of the one local account (signing it in) and signs out.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignInClient {
    private final Context app;

    GoogleSignInClient(Context app) {
        this.app = app;
    }

    public Intent getSignInIntent() {
        GoogleSignIn.prefs(app).edit().putString(GoogleSignIn.PREF_EMAIL, GoogleSignIn.LOCAL_EMAIL).apply();
        return new Intent("com.google.android.gms.auth.SIGN_IN");
    }

    public Task<Void> signOut() {
        GoogleSignIn.prefs(app).edit().remove(GoogleSignIn.PREF_EMAIL).apply();
        return Tasks.forResult(null);
    }
}

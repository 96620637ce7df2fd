// Stand-in for Google auth (com.google.android.gms:play-services-auth-base; not served on Maven Central),
// named by the served google-api-client-android's GoogleAccountCredential (never thrown here).
package com.google.android.gms.auth;

import android.content.Intent;

public class UserRecoverableAuthException extends GoogleAuthException {
    public Intent getIntent() {
        return null;
    }
}

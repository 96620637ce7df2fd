// Stand-in for Google auth (com.google.android.gms:play-services-auth-base; not served on Maven Central),
// for the token calls that the served google-api-client-android's GoogleAccountCredential makes:
// every account gets the same fixed local token (the local Drive stand-in accepts it).
package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;

public final class GoogleAuthUtil {
    private GoogleAuthUtil() {}

    public static String getToken(Context context, String accountName, String scope) throws IOException, GoogleAuthException {
        return "local-token";
    }

    public static void clearToken(Context context, String token) throws IOException, GoogleAuthException {}
}

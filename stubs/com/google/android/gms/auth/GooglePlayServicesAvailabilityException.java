// Stand-in for Google auth (com.google.android.gms:play-services-auth-base; not served on Maven Central),
// named by the served google-api-client-android's GoogleAccountCredential (never thrown here).
package com.google.android.gms.auth;

public class GooglePlayServicesAvailabilityException extends UserRecoverableAuthException {
    public int getConnectionStatusCode() {
        return 0;
    }
}

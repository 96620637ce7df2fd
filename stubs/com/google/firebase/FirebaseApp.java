// Stand-in for Firebase's FirebaseApp (com.google.firebase:firebase-common; its Firebase dependencies
// are not served on Maven Central): initializing keeps the application context for the other
// Firebase stand-ins (remote config reads its defaults through it).
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    private static FirebaseApp instance;

    final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static FirebaseApp initializeApp(Context context) {
        instance = new FirebaseApp(context.getApplicationContext());
        return instance;
    }

    /** The context of the initialized app. */
    public static Context appContext() {
        return instance.context;
    }
}

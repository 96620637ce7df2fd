// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads; not served on Maven Central):
// initialising succeeds at once; nothing is fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MobileAds {
    private MobileAds() {}

    public interface OnInitializationCompleteListener {
        void onInitializationComplete(InitializationStatus status);
    }

    public interface InitializationStatus {}

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus() {}));
    }

    public static void setAppMuted(boolean muted) {}
}

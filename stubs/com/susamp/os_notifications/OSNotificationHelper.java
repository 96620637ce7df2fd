// Stand-in for the OneSignal notification helper com.susamp.os_notifications (a private library; no
// registry serves it): nothing is sent or shown; the notification dialogs never appear, so their
// actions never run.
package com.susamp.os_notifications;

import android.app.Activity;
import android.app.Application;

public final class OSNotificationHelper {
    private OSNotificationHelper() {}

    /** What initOneSignal hands back: opens what a tapped notification asks for (none here). */
    public static final class RedirectHandler {
        public void parseNotificationJson(Activity activity) {}
    }

    public interface OnLink {
        void open(String url);
    }

    public static RedirectHandler initOneSignal(Application application, String appId) {
        return new RedirectHandler();
    }

    public static void sendTag(String key, String value) {}

    public static void showLinkDialogNotification(Activity activity, int[] options, OnLink onLink) {}

    public static void showShareDialog(Activity activity, int[] options, Runnable onShare) {}

    public static void showMessageDialog(Activity activity, int[] options, Runnable onOk) {}

    public static void showOfferDialogNotification(Activity activity, int[] options, Runnable onOffer) {}

    public static void showRateDialogNotification(Activity activity, int[] options, Runnable onRate) {}
}

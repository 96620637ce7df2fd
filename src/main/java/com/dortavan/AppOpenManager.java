/*
 * Shows a full-screen ad activity each time the app process comes back to the foreground, over the
 * activity that is in front. The constructor puts the ad list, icon and name in package-visible
 * static fields and registers this object for both per-activity callbacks and process lifecycle
 * events. The start and resume callbacks record the front activity. The process ON_START event
 * passes that activity to showAdIfAvailable, which launches AppOpenAdsActivity unless the static
 * isShowingAd flag is already set.
 */
package com.dortavan;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.ArrayList;

public class AppOpenManager implements LifecycleEventObserver, Application.ActivityLifecycleCallbacks {
    static ArrayList<MyAd> myAdss;
    private final Application myApplication;
    static Drawable mainAppicon;
    static String mainAppname;

    /**
     * Static, so one guard is shared by the static entry point and every instance; while it is
     * true, showAdIfAvailable returns without launching anything.
     */
    static boolean isShowingAd = false;

    /**
     * Shows the ad if one isn't already showing.
     */
    public static void showAdIfAvailable(@NonNull final Activity currentActivity) {
        if (isShowingAd) {
            return;
        }

        Intent intent = new Intent(currentActivity, AppOpenAdsActivity.class);
        // The flag is raised before startActivity, so a second ON_START that arrives before the ad
        // screen appears cannot launch a second copy.
        isShowingAd = true;
        currentActivity.startActivity(intent);
    }

    public AppOpenManager(Application myApplication, ArrayList<MyAd> myAdss, Drawable mainAppicon, String mainAppname) {
        this.myApplication = myApplication;
        AppOpenManager.myAdss = myAdss;
        AppOpenManager.mainAppicon = mainAppicon;
        AppOpenManager.mainAppname = mainAppname;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        // ProcessLifecycleOwner sends ON_START when the app's first activity starts after all of
        // them were stopped, not on every switch between activities.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private Activity currentActivity;

    /** The app comes to the foreground: the ad shows over the activity in front. */
    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // currentActivity is null if no activity has started yet, or if an activity was destroyed
        // after the last start or resume.
        if (event == Lifecycle.Event.ON_START && currentActivity != null) {
            showAdIfAvailable(currentActivity);
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceBundle) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @Nullable Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Any destroyed activity clears the reference, even one that was not the tracked activity.
        currentActivity = null;
    }
}

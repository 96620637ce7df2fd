// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config; not served on Maven
// Central): there is no server, so fetchAndActivate succeeds at once and every value is the default
// that the app set from its <defaultsMap> xml resource ("" for a key without one). Only test code may
// put values in SERVER, which then stand for what the server sends, over the defaults.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    /** Values sent by the server. Empty, and nothing in the app fills it: only tests may. */
    public static final Map<String, String> SERVER = new HashMap<>();

    private final Context app;
    private final Map<String, String> defaults = new HashMap<>();

    private FirebaseRemoteConfig(Context app) {
        this.app = app;
    }

    /** One instance per initialized app. */
    public static FirebaseRemoteConfig getInstance() {
        Context app = FirebaseApp.appContext();
        if (instance == null || instance.app != app) instance = new FirebaseRemoteConfig(app);
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Reads the entries (key, value) of the xml resource's defaultsMap. */
    public Task<Void> setDefaultsAsync(int xmlResId) {
        Map<String, String> read = new HashMap<>();
        try (XmlResourceParser parser = app.getResources().getXml(xmlResId)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) key = parser.getText();
                    else if ("value".equals(tag)) value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName())) {
                        if (key != null) read.put(key.trim(), value == null ? "" : value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        defaults.clear();
        defaults.putAll(read);
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(true);
    }

    public String getString(String key) {
        if (SERVER.containsKey(key)) return SERVER.get(key);
        return defaults.getOrDefault(key, "");
    }
}

/*
 * Checks, once per construction, whether to show a prompt to install another app or to update this
 * one. When AdsHelper reports a connection, the constructor starts two Firebase Remote Config
 * fetches. Each successful callback parses a JSON string into a list of records and, on the first
 * record, shows a non-cancelable AlertDialog. The transfer dialog opens the record's link, while
 * the update dialog opens the store page and, for type 2, offers only Update or Exit. The fetches
 * complete independently, so either dialog may appear first and both can appear.
 */
package com.mirovik.calculatorplus.Helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.mirovik.calculatorplus.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransUpdateApp {
    Activity mActivity;
    /**
     * Filled only by the fetch callbacks; index 0 is the entry just added when the dialog method
     * reads it.
     */
    ArrayList<UpdateData> mupdatelist = new ArrayList<>();
    ArrayList<Transferdata> mtransferlist = new ArrayList<>();

    /**
     * Returns right away; dialogs appear later from the callbacks, and the transfer fetch is
     * merely started first.
     */
    public TransUpdateApp(Activity mActivity) {
        this.mActivity = mActivity;
        Firebaseremoteconfigtransferdata();
        FirebaseremoteconfigUpdatedata();
    }

    private void FirebaseremoteconfigUpdatedata() {
        // Offline, no fetch is made, the lists stay empty and no dialog shows.
        if (AdsHelper.isInternetIsConnected(mActivity)) {
            FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            // Within an hour of the last successful fetch, fetchAndActivate reuses cached values
            // instead of contacting the server.
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600)
                    .build();
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
            // Defaults from the XML resource supply the key when no fetched value exists.
            mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
            // Passing the Activity scopes the listener to it, so the callback is removed when the
            // activity stops and runs on the main thread.
            mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(mActivity, new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(@NonNull Task<Boolean> task) {
                    // A failed fetch shows nothing and logs nothing.
                    if (task.isSuccessful()) {
                        displayData(mFirebaseRemoteConfig);

                    }

                }

                private void displayData(FirebaseRemoteConfig mFirebaseRemoteConfig) {
                    if (mFirebaseRemoteConfig != null) {
                        // Expects
                        // {"update":[{"version_code","update_type","update_title","update_text"},
                        // ...]}, with every field read as a string; a missing key throws, and the
                        // catch keeps the entries parsed so far.
                        String response = mFirebaseRemoteConfig.getString("update_1");
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("update");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                String version_code = jsonObject1.getString("version_code");
                                String update_type = jsonObject1.getString("update_type");
                                String update_title = jsonObject1.getString("update_title");
                                String update_text = jsonObject1.getString("update_text");
                                UpdateData updateData = new UpdateData(version_code, update_type, update_title, update_text);
                                mupdatelist.add(updateData);
                                // The dialog is shown right after the first entry is stored, so a
                                // bad later entry cannot stop it; later entries are only stored.
                                if (i == 0) updateapp();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            });
        }
    }

    private void Firebaseremoteconfigtransferdata() {
        if (AdsHelper.isInternetIsConnected(mActivity)) {
            FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600)
                    .build();
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
            mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
            mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(mActivity, new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(@NonNull Task<Boolean> task) {
                    if (task.isSuccessful()) {
                        displayData(mFirebaseRemoteConfig);
                    }
                }

                private void displayData(FirebaseRemoteConfig mFirebaseRemoteConfig) {
                    if (mFirebaseRemoteConfig != null) {
                        // Expects {"transfer":[{"enable","transfer_title","transfer_text","link"},
                        // ...]}, with the same error handling as the update parse.
                        String response = mFirebaseRemoteConfig.getString("transfer_1");
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("transfer");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                String enable = jsonObject1.getString("enable");
                                String transfer_title = jsonObject1.getString("transfer_title");
                                String transfer_text = jsonObject1.getString("transfer_text");
                                String link = jsonObject1.getString("link");
                                Transferdata transferdata = new Transferdata(enable, transfer_title, transfer_text, link);
                                mtransferlist.add(transferdata);
                                if (i == 0) transferapp();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            });
        }
    }

    /**
     * Needs a non-empty mtransferlist; it runs inside the parse try, so a non-numeric enable
     * throws NumberFormatException into that catch and no dialog shows.
     */
    private void transferapp() {
        Transferdata transferdata = mtransferlist.get(0);
        // Example: enable "1" shows the dialog, while "0" or "-1" skips it.
        if (Integer.parseInt(transferdata.getEnable()) > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            // Back and outside taps do nothing, so Install is the only way to close it.
            builder.setCancelable(false);
            builder.setTitle(transferdata.getTransfer_title());
            builder.setMessage(transferdata.getTransfer_text());
            builder.setPositiveButton("Install", (dialogInterface, i) -> {
                try {
                    // If no app can handle the link, the error is logged and the dialog still
                    // closes.
                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(transferdata.getLink())));

                } catch (ActivityNotFoundException anfe) {
                    anfe.printStackTrace();
                }
                dialogInterface.dismiss();
            });

            AlertDialog alertDialog = builder.create();
            // Buttons are looked up after show(), since AlertDialog creates them only then.
            alertDialog.show();
            Button okButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            okButton.setTextColor(mActivity.getResources().getColor(R.color.theme_1));
            Button noButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            noButton.setTextColor(mActivity.getResources().getColor(R.color.theme_1));
        }

    }

    /**
     * Has the same precondition as transferapp and is also called inside the parse try. Type 1 is
     * an optional prompt (Update or Cancel), type 2 is forced (Update or Exit), and any other
     * value shows nothing. The first test parses a number and the second compares text, so "02"
     * matches neither, and a non-numeric type throws before either test.
     */
    private void updateapp() {
        UpdateData updateData = mupdatelist.get(0);
        if (Integer.parseInt(updateData.getUpdate_type()) == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setCancelable(false);
            builder.setTitle(updateData.getUpdate_title());
            builder.setMessage(updateData.getUpdate_text());
            builder.setPositiveButton("Update", (dialogInterface, i) -> {
                try {
                    // Tries the market_id prefix plus the package name first, and on
                    // ActivityNotFoundException opens the play_link prefix instead.
                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mActivity.getString(R.string.market_id) + mActivity.getPackageName())));

                } catch (ActivityNotFoundException anfe) {
                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mActivity.getString(R.string.play_link) + mActivity.getPackageName())));
                }
                dialogInterface.dismiss();
            }).setNegativeButton("Cancel", (dialogInterface, i) -> dialogInterface.dismiss());
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            Button okButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            okButton.setTextColor(mActivity.getResources().getColor(R.color.theme_1));
            Button noButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            noButton.setTextColor(mActivity.getResources().getColor(R.color.theme_1));
        } else if (updateData.getUpdate_type().equals("2")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setCancelable(false);
            builder.setTitle(updateData.getUpdate_title());
            builder.setMessage(updateData.getUpdate_text());
            builder.setPositiveButton("Update", (dialogInterface, i) -> {
                try {
                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mActivity.getString(R.string.market_id) + mActivity.getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mActivity.getString(R.string.play_link) + mActivity.getPackageName())));
                }
                dialogInterface.dismiss();

            }).setNegativeButton("Exit", (dialogInterface, i) ->{ dialogInterface.dismiss();
                // Exit closes the dialog and finishes the hosting activity.
                mActivity.finish();});
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            Button okButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            okButton.setTextColor(mActivity.getResources().getColor(R.color.theme_1));
            Button noButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            noButton.setTextColor(mActivity.getResources().getColor(R.color.theme_1));
        }
    }

    /**
     * Holds one entry of the update list; version_code is stored, but only type, title and text
     * have getters.
     */
    public static class UpdateData {
        String version_code;
        String update_type;
        String update_title;
        String update_text;

        public UpdateData(String version_code, String update_type, String update_title, String update_text) {
            this.version_code = version_code;
            this.update_type = update_type;
            this.update_title = update_title;
            this.update_text = update_text;
        }

        public String getUpdate_type() {
            return update_type;
        }

        public String getUpdate_text() {
            return update_text;
        }

        public String getUpdate_title() {
            return update_title;
        }
    }

    /**
     * Holds one entry of the transfer list as read from JSON; enable stays a string and is parsed
     * only in transferapp.
     */
    public static class Transferdata {
        String enable;
        String transfer_title;
        String transfer_text;
        String link;

        public Transferdata(String enable, String transfer_title, String transfer_text, String link) {
            this.enable = enable;
            this.transfer_title = transfer_title;
            this.transfer_text = transfer_text;
            this.link = link;
        }

        public String getEnable() {
            return enable;
        }

        public String getTransfer_title() {
            return transfer_title;
        }

        public String getTransfer_text() {
            return transfer_text;
        }

        public String getLink() {
            return link;
        }
    }
}

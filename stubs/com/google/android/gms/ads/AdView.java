// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads; not served on Maven Central):
// a banner stays an empty view; loading it shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {}

    public void setAdSize(AdSize adSize) {}

    public void loadAd(AdRequest request) {}
}

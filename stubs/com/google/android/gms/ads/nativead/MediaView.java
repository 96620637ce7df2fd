// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads; not served on Maven Central):
// a plain FrameLayout that stays empty.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads; not served on Maven Central):
// an ad request carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {}

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

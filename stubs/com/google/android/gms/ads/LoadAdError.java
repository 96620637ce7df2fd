// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads; not served on Maven Central):
// the error type of the load callbacks (never raised here: loads succeed).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}

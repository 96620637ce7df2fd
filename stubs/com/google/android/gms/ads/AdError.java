// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads; not served on Maven Central):
// the error type of the full-screen callbacks (never raised here).
package com.google.android.gms.ads;

public class AdError {
}

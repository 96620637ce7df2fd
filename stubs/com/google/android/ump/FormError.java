// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump:user-messaging-platform; not served on Maven Central):
// the error type of the consent callbacks (never raised here).
package com.google.android.ump;

public final class FormError {
    private FormError() {}
}

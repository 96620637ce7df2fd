// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump:user-messaging-platform; not served on Maven Central):
// the request parameters carry nothing.
package com.google.android.ump;

public final class ConsentRequestParameters {
    private ConsentRequestParameters() {}

    public static final class Builder {
        public Builder setTagForUnderAgeOfConsent(boolean underAge) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}

// Stand-in for the User Messaging Platform (not served here): the parameters of a consent update.
package com.google.android.ump;

/** Parameters of a consent information update. */
public class ConsentRequestParameters {

    public static class Builder {

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}

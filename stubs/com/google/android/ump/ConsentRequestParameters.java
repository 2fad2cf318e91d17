// Stand-in for Google's User Messaging Platform SDK, not the SDK: the parameters hold nothing.
package com.google.android.ump;

public class ConsentRequestParameters {
    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}

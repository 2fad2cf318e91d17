// Stand-in for the Google Mobile Ads SDK, not the SDK: no network and no ad UI.
package com.google.android.gms.ads;

public class RequestConfiguration {
    public static final String MAX_AD_CONTENT_RATING_PG = "PG";
    private final String maxAdContentRating;

    private RequestConfiguration(String maxAdContentRating) {
        this.maxAdContentRating = maxAdContentRating;
    }

    public String getMaxAdContentRating() {
        return maxAdContentRating;
    }

    /**
     * Copies only the content rating, while the real builder also carries test device ids and
     * child-directed settings.
     */
    public Builder toBuilder() {
        return new Builder().setMaxAdContentRating(maxAdContentRating);
    }

    public static class Builder {
        private String maxAdContentRating = "";

        public Builder setMaxAdContentRating(String maxAdContentRating) {
            this.maxAdContentRating = maxAdContentRating;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(maxAdContentRating);
        }
    }
}

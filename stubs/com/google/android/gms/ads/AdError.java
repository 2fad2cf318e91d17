// Stand-in for the Google Mobile Ads SDK, not the SDK: no network and no ad UI.
package com.google.android.gms.ads;

public class AdError {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

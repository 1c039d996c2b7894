// Stand-in for Google Mobile Ads' AdError: code, domain and message of a failed ad.
package com.google.android.gms.ads;

public class AdError {
    /** Stand-in only: the domain of the errors given here. */
    public static final String DOMAIN = "com.google.android.gms.ads";

    private final int code;
    private final String domain;
    private final String message;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getDomain() {
        return domain;
    }

    public String getMessage() {
        return message;
    }
}

// Stand-in for Google Mobile Ads' AdError (coded name I1.b_2): code, domain and message of a failed ad.
package I1;

public class b_2 {
    /** Stand-in only: the domain of the errors given here. */
    public static final String DOMAIN = "com.google.android.gms.ads";

    private final int code;
    private final String domain;
    private final String message;

    public b_2(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    /** Error code. */
    public int a() {
        return code;
    }

    /** Error domain. */
    public String b() {
        return domain;
    }

    /** Error message. */
    public String c() {
        return message;
    }
}

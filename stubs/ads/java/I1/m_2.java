// Stand-in for Google Mobile Ads' LoadAdError (coded name I1.m_2): the error of a failed load.
package I1;

public class m_2 extends b_2 {
    /** The only load error this stand-in gives: a request without an ad unit id. */
    static final int ERROR_CODE_INVALID_REQUEST = 1;

    public m_2(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** Stand-in only: checks a load the way every load does; null when the ad unit id is usable. */
    public static m_2 check(String adUnitId) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            return new m_2(ERROR_CODE_INVALID_REQUEST, "Invalid ad unit id", DOMAIN);
        }
        return null;
    }
}

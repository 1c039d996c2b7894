// Stand-in for Google Mobile Ads' RequestConfiguration and its Builder (coded name RequestConfiguration.a_2).
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class RequestConfiguration {
    private final String maxAdContentRating;
    private final List<String> testDeviceIds;

    private RequestConfiguration(String maxAdContentRating, List<String> testDeviceIds) {
        this.maxAdContentRating = maxAdContentRating;
        this.testDeviceIds = testDeviceIds;
    }

    public List<String> getTestDeviceIds() {
        return new ArrayList<>(testDeviceIds);
    }

    public static class a_2 {
        private String maxAdContentRating = "";
        private final List<String> testDeviceIds = new ArrayList<>();

        /** setMaxAdContentRating */
        public a_2 b(String rating) {
            maxAdContentRating = rating;
            return this;
        }

        /** setTestDeviceIds */
        public a_2 c(List<String> ids) {
            testDeviceIds.clear();
            testDeviceIds.addAll(ids);
            return this;
        }

        /** build */
        public RequestConfiguration a() {
            return new RequestConfiguration(maxAdContentRating, new ArrayList<>(testDeviceIds));
        }
    }
}

/*
 * Decides when to show the Play in-app review prompt, based on how many sticker packs were added,
 * and launches it. The counts live in the "prefs" SharedPreferences, so they survive app restarts.
 * A caller calls incrementPacksAdded for each pack, checks shouldRequestReview, and then calls
 * requestReviewFlow. When the launched flow completes, markReviewFlowShown records the current
 * count as the baseline for the next prompt.
 */
package com.lorlelix.royalestickers2.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public class InAppReviewManager {
    private static final String TAG = "InAppReviewManager";
    private static final String PREFS_NAME = "prefs";
    private static final String KEY_PACKS_ADDED_COUNT = "review_packs_added_count";
    private static final String KEY_REVIEW_FLOW_SHOWN = "review_flow_shown";
    private static final String KEY_LAST_REVIEW_PACK_COUNT = "last_review_pack_count";
    /**
     * Packs needed before the first prompt.
     */
    private static final int INITIAL_PACK_THRESHOLD = 2;
    /**
     * Further packs needed after each prompt before asking again.
     */
    private static final int RETRY_PACK_INTERVAL = 5;

    private final SharedPreferences prefs;
    private final ReviewManager reviewManager;
    private ReviewInfo reviewInfo;

    public InAppReviewManager(Context context) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.reviewManager = ReviewManagerFactory.create(context);
    }

    public void incrementPacksAdded() {
        int count = prefs.getInt(KEY_PACKS_ADDED_COUNT, 0);
        // Read then write; apply() saves to disk asynchronously, but later reads through the same
        // preferences object see the new value.
        prefs.edit().putInt(KEY_PACKS_ADDED_COUNT, count + 1).apply();
    }

    /**
     * Trace: never shown and count 2 gives true. After the flow is marked at count 2, it stays
     * false until the count reaches 7, because 7 - 2 = 5.
     */
    public boolean shouldRequestReview() {
        int currentCount = prefs.getInt(KEY_PACKS_ADDED_COUNT, 0);
        boolean hasShown = prefs.getBoolean(KEY_REVIEW_FLOW_SHOWN, false);
        int lastReviewPackCount = prefs.getInt(KEY_LAST_REVIEW_PACK_COUNT, 0);

        if (!hasShown) {
            // First time: show review flow after INITIAL_PACK_THRESHOLD packs
            return currentCount >= INITIAL_PACK_THRESHOLD;
        } else {
            // Subsequent times: show review flow after RETRY_PACK_INTERVAL more packs
            int packsSinceLastReview = currentCount - lastReviewPackCount;
            return packsSinceLastReview >= RETRY_PACK_INTERVAL;
        }
    }

    public void requestReviewFlow(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            Log.w(TAG, "Activity is null or finishing, cannot show review flow");
            return;
        }

        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        // The activity can finish while the request is pending, so launchReviewFlow checks it
        // again.
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                reviewInfo = task.getResult();
                launchReviewFlow(activity);
            } else {
                // On failure nothing is marked, so shouldRequestReview keeps returning true and
                // the next call tries again.
                Log.e(TAG, "Failed to request review flow", task.getException());
            }
        });
    }

    private void launchReviewFlow(Activity activity) {
        if (reviewInfo == null) {
            Log.w(TAG, "ReviewInfo is null, cannot launch review flow");
            return;
        }

        if (activity == null || activity.isFinishing()) {
            Log.w(TAG, "Activity is null or finishing, cannot launch review flow");
            return;
        }

        Task<Void> flow = reviewManager.launchReviewFlow(activity, reviewInfo);
        // Runs whether the task succeeded or failed, so any completion resets the interval.
        flow.addOnCompleteListener(task -> {
            // The flow has finished. The API does not indicate whether the user
            // reviewed or not, or even whether the review dialog was shown.
            // Mark that we've shown the review flow
            markReviewFlowShown();
            Log.d(TAG, "Review flow completed");
        });
    }

    private void markReviewFlowShown() {
        // Stores the count at the moment of showing as the baseline that shouldRequestReview
        // subtracts.
        int currentCount = prefs.getInt(KEY_PACKS_ADDED_COUNT, 0);
        prefs.edit()
            .putBoolean(KEY_REVIEW_FLOW_SHOWN, true)
            .putInt(KEY_LAST_REVIEW_PACK_COUNT, currentCount)
            .apply();
    }

    public int getTotalPacksAdded() {
        return prefs.getInt(KEY_PACKS_ADDED_COUNT, 0);
    }
}

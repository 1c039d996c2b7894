/*
 * Gives subclasses a shared add-to-WhatsApp flow. A subclass shows its interstitial in
 * showInterstitialAdBeforeAddingPack and then calls addStickerPackToWhatsApp, which starts
 * WhatsApp's activity for a result under ADD_PACK. onActivityResult handles only that request: a
 * success counts towards an in-app review, and any other result shows the error dialog.
 * configureStatusBar is a separate helper that subclasses may call to style the status bar.
 */
package com.lorlelix.royalestickers2.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lorlelix.royalestickers2.R;
import com.lorlelix.royalestickers2.StickerContentProvider;
import com.lorlelix.royalestickers2.StickerPackDetailsActivity;
import com.lorlelix.royalestickers2.handlers.InAppReviewManager;

import java.util.Objects;

/**
 * Base of the screens that add packs: asks WhatsApp to add a pack that StickerContentProvider
 * serves, and handles WhatsApp's answer.
 */
public abstract class AddStickerPackActivity extends AppCompatActivity {
    private static final String TAG = "AddStickerPackActivity";
    /**
     * Marks the result of the add intent; results with other request codes reach only super.
     */
    private static final int ADD_PACK = 200;

    /**
     * Each screen shows its interstitial first and then calls addStickerPackToWhatsApp.
     */
    protected abstract void showInterstitialAdBeforeAddingPack(String identifier, String stickerPackName);

    /**
     * Sends WhatsApp's ENABLE_STICKER_PACK intent; with no WhatsApp (consumer or business) to take
     * it, the error dialog is shown instead.
     */
    protected void addStickerPackToWhatsApp(String identifier, String stickerPackName) {
        Intent intent = new Intent();
        // No package is set, so the system resolves the action to whichever installed app declares
        // it and may show a chooser when several do.
        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra(StickerPackDetailsActivity.EXTRA_STICKER_PACK_ID, identifier);
        // The authority tells WhatsApp which provider to query for the pack's metadata and files.
        intent.putExtra(StickerPackDetailsActivity.EXTRA_STICKER_PACK_AUTHORITY, StickerContentProvider.CONTENT_PROVIDER_AUTHORITY);
        intent.putExtra(StickerPackDetailsActivity.EXTRA_STICKER_PACK_NAME, stickerPackName);
        // A null result means no installed app handles the action, so the error dialog appears
        // without trying to start anything.
        if (intent.resolveActivity(getPackageManager()) == null) {
            showAddPackErrorDialog();
            return;
        }
        // The handler can still be gone by the time the activity starts, so
        // ActivityNotFoundException falls back to the same dialog.
        try {
            startActivityForResult(intent, ADD_PACK);
        } catch (ActivityNotFoundException e) {
            showAddPackErrorDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Super runs first for every request, and only ADD_PACK results are handled here.
        if (requestCode == ADD_PACK) {
            if (resultCode == Activity.RESULT_OK) {
                onStickerPackSuccessfullyAdded();
            } else {
                // WhatsApp's validation message is only logged. The user sees the generic dialog
                // for any non-OK result, including a cancel.
                if (data != null && data.getStringExtra("validation_error") != null) {
                    Log.e(TAG, "Validation failed: " + data.getStringExtra("validation_error"));
                }
                showAddPackErrorDialog();
            }
        }
    }

    /**
     * Counts the added pack and asks for a review when InAppReviewManager says it is time.
     */
    protected void onStickerPackSuccessfullyAdded() {
        InAppReviewManager reviewManager = new InAppReviewManager(this);
        // The counter is incremented before the check, so this addition already counts towards the
        // review threshold.
        reviewManager.incrementPacksAdded();
        if (reviewManager.shouldRequestReview()) {
            reviewManager.requestReviewFlow(this);
        }
    }

    /**
     * Status bar in colorPrimaryDark, with dark icons in light mode and light icons in night mode.
     */
    protected void configureStatusBar() {
        Window window = getWindow();
        // Clearing the translucent flag and drawing the system bar background are both needed for
        // setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

        View decorView = window.getDecorView();
        // The mask keeps only the night bits of uiMode, so the comparison ignores the device type
        // bits.
        int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
            // The bitwise edits change only the light-status-bar flag and keep every other
            // visibility flag as it was.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private void showAddPackErrorDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_error_modern);
        TextView title = dialog.findViewById(R.id.error_dialog_title);
        TextView message = dialog.findViewById(R.id.error_dialog_message);
        title.setText(R.string.title_validation_error);
        message.setText(R.string.add_pack_fail_prompt_update_whatsapp);
        dialog.findViewById(R.id.error_dialog_button).setOnClickListener(v -> dialog.dismiss());
        // A transparent window background lets the layout's own shape show; requireNonNull throws
        // if the dialog has no window.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}

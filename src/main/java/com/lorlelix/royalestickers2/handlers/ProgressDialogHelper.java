/*
 * Shows a dialog that the user cannot cancel, with a linear bar, a rotating circle and a status
 * text, to track a download of maxCount items. A caller builds it, calls show, calls update once
 * per finished item and checks isFinished, which hides the dialog when the count reaches maxCount.
 * The activity is held weakly, and text updates and dismissal are skipped once it is gone. After
 * hide the dialog field is null, so show and update do nothing and a new helper is needed for each
 * run.
 */
package com.lorlelix.royalestickers2.handlers;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorlelix.royalestickers2.AppResources;

import java.lang.ref.WeakReference;

public class ProgressDialogHelper {
    /**
     * A weak reference, so a helper that outlives its screen does not keep the activity in memory.
     */
    private WeakReference<Activity> mActivityRef;
    private Dialog mProgressDialog;
    private ProgressBar progressBar;
    private ProgressBar progressCircle;
    private TextView statusText;
    private int count = 0;
    private int maxCount;
    private ObjectAnimator circleAnimator;

    public ProgressDialogHelper(Activity activity, int maxCount) {
        this.mActivityRef = new WeakReference<>(activity);
        this.maxCount = maxCount;

        mProgressDialog = new Dialog(activity, AppResources.style.AppCompatAlertDialogStyle);

        View dialogView = LayoutInflater.from(activity).inflate(AppResources.layout.dialog_download_progress, null);
        progressBar = dialogView.findViewById(AppResources.id.progress_bar);
        progressCircle = dialogView.findViewById(AppResources.id.progress_circle);
        statusText = dialogView.findViewById(AppResources.id.status_text);

        // The bar counts items from 0 to maxCount, while the circle shows a percentage from 0 to
        // 100.
        progressBar.setMax(maxCount);
        progressBar.setProgress(0);

        progressCircle.setMax(100);
        progressCircle.setProgress(0);

        updateTexts();

        mProgressDialog.setContentView(dialogView);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        if (mProgressDialog.getWindow() != null) {
            // A transparent window background, so only the inflated layout is visible.
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        setupCircleAnimation();
    }

    private void setupCircleAnimation() {
        // One full turn every 2 seconds, repeating until hide cancels it.
        circleAnimator = ObjectAnimator.ofFloat(progressCircle, "rotation", 0f, 360f);
        circleAnimator.setDuration(2000);
        circleAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        circleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    private void updateTexts() {
        Activity activity = mActivityRef != null ? mActivityRef.get() : null;
        if (statusText != null && activity != null) {
            String text;
            // Trace with maxCount 10: count 0 shows the preparing text, count 3 fills the
            // downloading text with 3 and 10, and count 10 or more shows the completed text.
            if (count == 0) {
                text = activity.getString(AppResources.string.download_dialog_preparing);
            } else if (count < maxCount) {
                text = activity.getString(AppResources.string.download_dialog_downloading, count, maxCount);
            } else {
                text = activity.getString(AppResources.string.download_dialog_completed);
            }
            statusText.setText(text);
        }
    }

    public void show() {
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();

            // Iniciar animación del círculo
            if (circleAnimator != null) {
                circleAnimator.start();
            }
        }
    }

    public void hide() {
        Activity activity = mActivityRef != null ? mActivityRef.get() : null;

        // Does nothing unless the dialog is showing, so calling it again is harmless.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            // Detener animación
            if (circleAnimator != null && circleAnimator.isRunning()) {
                circleAnimator.cancel();
            }

            // Reiniciar contadores
            count = 0;
            // Resetting both to 0 makes isFinished return true for any later call.
            maxCount = 0;

            // Cerrar el diálogo de forma segura
            try {
                // Dismissal is skipped when the activity is gone, and an IllegalArgumentException
                // from a window that is already detached is ignored.
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    mProgressDialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // Ignorar
            }

            // Limpiar referencia
            mProgressDialog = null;
        }
    }
    public boolean isActivityValid() {
        Activity activity = mActivityRef != null ? mActivityRef.get() : null;
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
    public Boolean isFinished() {
        // Exact equality, so a count that goes past maxCount never reports finished. A maxCount of
        // 0 reports finished at once, and the first true result hides the dialog.
        Boolean isFinished = count == maxCount;
        if (isFinished) {
            hide();
        }
        return isFinished;
    }

    public void update() {
        // Updates are ignored until show is called, so items finished before the dialog appears
        // are not counted.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            count++;
            updateTexts();
            animateProgressUpdate();
        }
    }

    private void animateProgressUpdate() {
        if (progressBar != null) {
            // Animación de progreso principal
            ObjectAnimator mainProgressAnimator = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), count);
            mainProgressAnimator.setDuration(300);
            mainProgressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            mainProgressAnimator.start();

            // Animación del progreso del círculo
            int circleProgress = (int) ((count / (float) maxCount) * 100);
            ObjectAnimator circleProgressAnimator = ObjectAnimator.ofInt(progressCircle, "progress", progressCircle.getProgress(), circleProgress);
            circleProgressAnimator.setDuration(300);
            circleProgressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            circleProgressAnimator.start();
        }
    }
}

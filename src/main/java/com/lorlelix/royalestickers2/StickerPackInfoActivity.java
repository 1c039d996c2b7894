/*
 * Information screen that loads a banner unless ads are removed, shows the app name and version in
 * `textView2`, and sets a toolbar with an up arrow and no title. The banner is loaded on a worker
 * thread and posted back, as in the details screen.
 */
package com.lorlelix.royalestickers2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lorlelix.royalestickers2.handlers.AdsHandler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StickerPackInfoActivity extends AppCompatActivity {

    private void initAdsHandler() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            // `AdsHandler` is built off the main thread; only the banner load is posted back to
            // it.
            AdsHandler mAdsHandler = new AdsHandler(this);

            handler.post(() -> {
                if (!mAdsHandler.CheckIfRemoveAds()) {
                    mAdsHandler.loadBannerAd("INFO_BANNER_AD_UNIT_ID", null);
                }

            });
        });
        // The thread ends once the handler is built.
        executor.shutdown();
    }

    private void setAppVersion(){
        TextView infoText = findViewById(R.id.textView2);
        // The name and version are fixed text, not read from the package.
        String versionText = "Emoji Vault" + " " + "3.1.0";
        infoText.setText(versionText);
    }

    private void setToolBarConfig(){
        Toolbar toolbar = findViewById(R.id.Toolbar);
        setSupportActionBar(toolbar);

        // `getSupportActionBar` can be null, hence the check; the title is cleared so only the up
        // arrow shows.
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setElevation(0);
            getSupportActionBar().setTitle("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        initAdsHandler();
        setAppVersion();
        setToolBarConfig();
    }
}

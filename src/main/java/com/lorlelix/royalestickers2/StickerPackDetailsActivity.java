/*
 * Displays one sticker pack as a grid of stickers. The pack comes from either a StickerPack or a
 * CreatedStickerPack intent extra, and a created pack is converted so that all later code works on
 * `stickerPack` alone. `onCreate` must run `getStickerPack` before the view setup, and
 * `copyStickerPackCodeListener` before `initView`, because `initView` fills the `packNameTextView`
 * that the first one assigns. Each `onResume` starts a background whitelist check whose result
 * swaps the add button for the already-added text, and `onPause` cancels it. Tapping add downloads
 * the pack, waits for `processFinished`, shows an interstitial, then calls
 * `addStickerPackToWhatsApp`.
 */
package com.lorlelix.royalestickers2;

import com.facebook.drawee.generic.RoundingParams;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.lorlelix.royalestickers2.adapters.StickerPreviewAdapter;
import com.lorlelix.royalestickers2.base.AddStickerPackActivity;
import com.lorlelix.royalestickers2.handlers.AdsHandler;
import com.lorlelix.royalestickers2.handlers.AnalitycsHandler;
import com.lorlelix.royalestickers2.handlers.StickerCartManager;
import com.lorlelix.royalestickers2.handlers.StickerPackDatabaseHandler;
import com.lorlelix.royalestickers2.models.CartSticker;
import com.lorlelix.royalestickers2.models.CreatedStickerPack;
import com.lorlelix.royalestickers2.models.Sticker;
import com.lorlelix.royalestickers2.models.StickerPack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows the stickers of a single pack and lets the user add the pack to WhatsApp
 * or add single stickers to the cart.
 */
public class StickerPackDetailsActivity extends AddStickerPackActivity implements StickerPreviewAdapter.OnImageClick, StickerPreviewAdapter.OnStickerCartAction {

    /**
     * Keys for the launching intent's extras; `getStickerPack` reads only `EXTRA_SHOW_UP_BUTTON`,
     * `EXTRA_STICKER_PACK_DATA` and `EXTRA_CREATED_PACK`.
     */
    public static final String EXTRA_STICKER_PACK_ID = "sticker_pack_id";
    public static final String EXTRA_STICKER_PACK_AUTHORITY = "sticker_pack_authority";
    public static final String EXTRA_STICKER_PACK_NAME = "sticker_pack_name";
    public static final String EXTRA_SHOW_UP_BUTTON = "show_up_button";
    public static final String EXTRA_STICKER_PACK_DATA = "sticker_pack";
    public static final String EXTRA_CREATED_PACK = "created_pack";

    /**
     * Null until `copyStickerPackCodeListener` assigns it; `initView` then sets the pack name on
     * it.
     */
    TextView packNameTextView;
    /**
     * Replaced by a new handler on every tap of the add button.
     */
    StickerPackDatabaseHandler SPDBHelper;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private StickerPreviewAdapter stickerPreviewAdapter;
    /**
     * Starts at 0, so the first layout pass that computes a non-zero count always applies it to
     * the grid.
     */
    private int numColumns;
    /**
     * The pack shown, checked and downloaded; for a created pack it is the converted copy.
     */
    private StickerPack stickerPack;
    private CreatedStickerPack createdStickerPack;
    /**
     * True exactly when the intent carried an `EXTRA_CREATED_PACK` extra.
     */
    private boolean isCreatedPack;
    private View addButton;
    private View alreadyAddedText;
    private View divider;
    boolean showUpButton;
    /**
     * A fresh task is made in each `onResume` and cancelled in `onPause`.
     */
    private WhiteListCheckAsyncTask whiteListCheckAsyncTask;

    // Servicios adicionales
    AdsHandler mAdsHandler;
    AnalitycsHandler mAnalitycsHandler;
    StickerCartManager cartManager;

    /**
     * Read by the download observer when the download finishes, so it gets the identifier and name
     * at that moment.
     */
    static StickerPack getStickerPackOf(StickerPackDetailsActivity context) {
        return context.stickerPack;
    }

    /**
     * Holds the activity only weakly, so a check still running does not keep a closed activity in
     * memory.
     */
    static class WhiteListCheckAsyncTask extends AsyncTask<StickerPack, Void, Boolean> {
        private final WeakReference<StickerPackDetailsActivity> stickerPackDetailsActivityWeakReference;

        WhiteListCheckAsyncTask(StickerPackDetailsActivity stickerPackDetailsActivity) {
            this.stickerPackDetailsActivityWeakReference = new WeakReference<>(stickerPackDetailsActivity);
        }

        @Override
        protected final Boolean doInBackground(StickerPack... stickerPacks) {
            // `onResume` always passes exactly one pack, so only the first element is read.
            StickerPack stickerPack = stickerPacks[0];
            StickerPackDetailsActivity stickerPackDetailsActivity = stickerPackDetailsActivityWeakReference.get();
            // If the activity is already gone, the check is skipped and `onPostExecute` will also
            // find nothing to update.
            if (stickerPackDetailsActivity == null) {
                return false;
            }
            return WhitelistCheck.isWhitelisted(stickerPackDetailsActivity, stickerPack.identifier);
        }

        @Override
        protected void onPostExecute(Boolean isWhitelisted) {
            // Runs on the main thread; after `cancel` the task calls `onCancelled` instead, so a
            // cancelled check never touches the UI.
            StickerPackDetailsActivity stickerPackDetailsActivity = stickerPackDetailsActivityWeakReference.get();
            if (stickerPackDetailsActivity != null) {
                applyAddUI(stickerPackDetailsActivity, isWhitelisted);
            }
        }

        private static void applyAddUI(StickerPackDetailsActivity stickerPackDetailsActivity, Boolean isWhitelisted) {
            stickerPackDetailsActivity.updateAddUI(isWhitelisted);
        }
    }

    /**
     * Integer division of the list width by the sticker cell size, e.g. 1080 px / 270 px gives 4
     * columns, while 1000 px gives 3 because the remainder is dropped.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener pageLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            setNumColumns(getRecyclerView(StickerPackDetailsActivity.this).getWidth() / getRecyclerView(StickerPackDetailsActivity.this).getContext().getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_size));
        }
    };

    private final RecyclerView.OnScrollListener dividerScrollListener = new RecyclerView.OnScrollListener() {
        private void updateDivider(RecyclerView recyclerView) {
            // The divider shows only once the list has scrolled away from the top; `INVISIBLE`
            // keeps its space, so the layout does not shift.
            boolean showDivider = recyclerView.computeVerticalScrollOffset() > 0;
            // `divider` is assigned in `initView` after this listener is registered, hence the
            // null check.
            if (StickerPackDetailsActivity.getDivider(StickerPackDetailsActivity.this) != null) {
                StickerPackDetailsActivity.getDivider(StickerPackDetailsActivity.this).setVisibility(showDivider ? View.VISIBLE : View.INVISIBLE);
            }
        }

        // Updating in both callbacks keeps the divider right during each scroll step and when a
        // fling ends.
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            updateDivider(recyclerView);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            updateDivider(recyclerView);
        }
    };

    static View getDivider(StickerPackDetailsActivity stickerPackDetailsActivity) {
        return stickerPackDetailsActivity.divider;
    }

    static RecyclerView getRecyclerView(StickerPackDetailsActivity stickerPackDetailsActivity) {
        return stickerPackDetailsActivity.recyclerView;
    }

    // Convertir CreatedStickerPack a StickerPack para compatibilidad
    private StickerPack convertCreatedPackToStickerPack(CreatedStickerPack createdPack) {
        // Copies identity, tray image and the animated flag (set on both `isAnimated` and
        // `animatedStickerPack`), and turns each CartSticker into a Sticker with its file name,
        // emojis and size, keeping the order. Fields a created pack lacks get fixed defaults.
        StickerPack stickerPack = new StickerPack();
        stickerPack.identifier = createdPack.getIdentifier();
        stickerPack.name = createdPack.getName();
        stickerPack.publisher = createdPack.getPublisher();
        stickerPack.trayImageFile = createdPack.getTrayImageFile();
        stickerPack.isAnimated = createdPack.isAnimated();
        stickerPack.animatedStickerPack = createdPack.isAnimated();
        // Convertir CartSticker a Sticker
        List<Sticker> easyModeStickers = new ArrayList<>();
        // An empty sticker list yields a pack with an empty list.
        for (CartSticker cartSticker : createdPack.getStickers()) {
            Sticker sticker = new Sticker();
            sticker.imageFileName = cartSticker.getImageFileName();
            sticker.emojis = cartSticker.getEmojis();
            sticker.size = cartSticker.getSize();

            easyModeStickers.add(sticker);
        }
        stickerPack.stickers = easyModeStickers;
        // Campos adicionales con valores por defecto
        stickerPack.publisherEmail = "contact@publisher.example";
        stickerPack.publisherWebsite = "publisher.example";
        stickerPack.privacyPolicyWebsite = "";
        stickerPack.licenseAgreementWebsite = "";
        stickerPack.imageDataVersion = "1";
        stickerPack.avoidCache = false;
        return stickerPack;
    }

    private void copyStickerPackCodeListener() {
        String stickerPackCode = getIntent().getStringExtra("firebaseId");
        // Assigned here because `initView` later writes the pack name into this view.
        packNameTextView = findViewById(R.id.pack_name);
        packNameTextView.setTypeface(null, Typeface.BOLD);
        TextView copyInviteCode = findViewById(R.id.codepackbtn);
        
        // Ocultar botón para packs creados
        if (isCreatedPack) {
            copyInviteCode.setVisibility(View.GONE);
        } else {
            copyInviteCode.setVisibility(View.VISIBLE);
            copyInviteCode.setText(stickerPackCode);
            copyInviteCode.setOnClickListener(v -> {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Code pack", stickerPackCode);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(StickerPackDetailsActivity.this, "Copied", Toast.LENGTH_SHORT).show();
            });
        }
    }

    private void downloadStickerPackListener() {
        // Each tap starts a new download and adds an observer bound to this activity's lifecycle,
        // so that observer stops when the activity is destroyed.
        addButton.setOnClickListener(v -> {
            SPDBHelper = new StickerPackDatabaseHandler(this);
            // Kept for the observer, which must leave this click's handler even if another click
            // has replaced SPDBHelper.
            final StickerPackDatabaseHandler clickHelper = SPDBHelper;
            SPDBHelper.downloadPackInJson(stickerPack);

            SPDBHelper.processFinished.observe(StickerPackDetailsActivity.this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean isFinished) {
                    // Interim values are ignored. The observer removes itself at the first true,
                    // so the ad and the add run once per finished download.
                    if (isFinished == true) {
                        clickHelper.processFinished.removeObserver(this);
                        showInterstitialAdBeforeAddingPack(getStickerPackOf(StickerPackDetailsActivity.this).identifier, getStickerPackOf(StickerPackDetailsActivity.this).name);
                    }
                }
            });
        });
    }

    private void getStickerPack() {
        // Obtener datos del intent
        showUpButton = getIntent().getBooleanExtra(EXTRA_SHOW_UP_BUTTON, false);
        stickerPack = getIntent().getParcelableExtra(EXTRA_STICKER_PACK_DATA);
        createdStickerPack = getIntent().getParcelableExtra(EXTRA_CREATED_PACK);

        // Determinar el tipo de pack
        isCreatedPack = (createdStickerPack != null);

        if (isCreatedPack) {
            stickerPack = convertCreatedPackToStickerPack(createdStickerPack);
        }
    }

    /**
     * `AdsHandler` is built on a worker thread and the loads are posted back to the main thread,
     * so `mAdsHandler` stays null for a moment after `onCreate`.
     */
    private void initAdsHandler() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            mAdsHandler = new AdsHandler(this);

            handler.post(() -> {
                // Actualizar UI en el hilo principal
                if (!mAdsHandler.CheckIfRemoveAds()) {
                    mAdsHandler.loadInterstitialAd("INTERSTITIAL_AD_UNIT_ID");
                    mAdsHandler.loadBannerAd("DETAILS_BANNER_AD_UNIT_ID", null);
                }
            });
        });
        // The thread ends once the handler is built.
        executor.shutdown();
    }

    private void initAnalitycsHandler() {
        mAnalitycsHandler = new AnalitycsHandler(this);
    }

    private void initCartManager() {
        // The cart is shared through `getInstance`. The adapter is null-checked because this runs
        // before `initView` creates it.
        cartManager = StickerCartManager.getInstance(this);

        cartManager.getCartSizeLiveData().observe(this, cartSize -> {
            if (stickerPreviewAdapter != null) {
                stickerPreviewAdapter.notifyCartChanged();
            }
        });
    }

    private void initView() {
        // Layout principal
        addButton = findViewById(R.id.add_to_whatsapp_button);
        alreadyAddedText = findViewById(R.id.already_added_text);

        // Lista de stickers
        layoutManager = new GridLayoutManager(this, 1);
        recyclerView = findViewById(R.id.sticker_list);
        recyclerView.setLayoutManager(layoutManager);
        // The listener stays registered, so the column count is recomputed on every layout, for
        // example after the width changes.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(pageLayoutListener);
        recyclerView.addOnScrollListener(dividerScrollListener);
        divider = findViewById(R.id.divider);

        TextView moreStickerText = findViewById(R.id.animadoText);
        TextView infoPreviewAnimatedText = findViewById(R.id.infoPreviewAnimation);

        // The two animation hints stay visible only for animated packs.
        if (!stickerPack.isAnimated) {
            infoPreviewAnimatedText.setVisibility(View.GONE);
            moreStickerText.setVisibility(View.GONE);
        }

        // Divider para la lista de stickers
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                layoutManager.getOrientation());
        Drawable inset;
        // The divider drawable follows night mode; `requireNonNull` throws at once if the resource
        // cannot be loaded.
        if(checkDarkMode()){
            inset = ResourcesCompat.getDrawable(getResources(), R.drawable.divider_details_pack_dark, getApplicationContext().getTheme());
        }else{
            inset = ResourcesCompat.getDrawable(getResources(), R.drawable.divider_details_pack, getApplicationContext().getTheme());
        }
        Objects.requireNonNull(inset);
        dividerItemDecoration.setDrawable(inset);
        recyclerView.addItemDecoration(dividerItemDecoration);
        stickerPreviewAdapter = new StickerPreviewAdapter(
                getLayoutInflater(),
                R.drawable.sticker_error,
                getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_size),
                getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_padding),
                stickerPack,
                this,
                this,
                this
        );
        recyclerView.setAdapter(stickerPreviewAdapter);

        // Commons Lang `capitalize` uppercases only the first character, e.g. "royal pack" becomes
        // "Royal pack", and returns null for null.
        packNameTextView.setText(org.apache.commons.lang3.StringUtils.capitalize(stickerPack.name));

        String publisherStudio = getIntent().getStringExtra("creatorLink");

        TextView creatorLink = findViewById(R.id.creatorLink);
        creatorLink.setText(stickerPack.publisher);
        creatorLink.setOnClickListener(v -> {
            // Para packs creados, registrar un enlace por defecto
            String creatorUrl = isCreatedPack ? "https://www.instagram.com/example_publisher/" : creatorLink.getText().toString();
            mAnalitycsHandler.logPublisherClick(creatorUrl);
            // A created pack has no "creatorLink" extra, so it opens the link it logs.
            startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(isCreatedPack ? creatorUrl : publisherStudio)));
        });

        SimpleDraweeView tray_image_pack = findViewById(R.id.tray_image);
        tray_image_pack.setController(com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setUri(stickerPack.trayImageFile).build());


        RoundingParams roundingParams = RoundingParams.fromCornersRadius(5.0F);
        // Round-as-circle makes Fresco draw the tray image as a circle.
        roundingParams.setRoundAsCircle(true);
        tray_image_pack.getHierarchy().setRoundingParams(roundingParams);

        TextView howtoUse = findViewById(R.id.howtousebtn);
        // This button is visible only after `updateAddUI` finds the pack already added; it shows a
        // version toast and opens the info screen.
        howtoUse.setOnClickListener(v -> {
            Toast.makeText(this, "Emoji Vault versión: " + "3.1.0", Toast.LENGTH_SHORT).show();
            Intent infoActivity = new Intent(getApplicationContext(), StickerPackInfoActivity.class);
            startActivity(infoActivity);
        });
    }

    private void setNumColumns(int numColumns) {
        // Unchanged counts are ignored, so repeated layout passes do not rebind the whole grid.
        if (this.numColumns != numColumns) {
            layoutManager.setSpanCount(numColumns);
            this.numColumns = numColumns;
            if (stickerPreviewAdapter != null) {
                stickerPreviewAdapter.notifyDataSetChanged();
            }
        }
    }

    private void setToolbar() {
        LinearLayout main_title = findViewById(R.id.details_title);
        main_title.setOnClickListener(view -> {
            // Tapping the title area acts as the back action.
            onBackPressed();
        });
    }

    private void updateAddUI(Boolean isWhitelisted) {
        TextView howtoUse = findViewById(R.id.howtousebtn);
        // An added pack hides the add button and shows the already-added text and the how-to
        // button; otherwise the reverse.
        if (isWhitelisted) {
            addButton.setVisibility(View.GONE);
            alreadyAddedText.setVisibility(View.VISIBLE);
            howtoUse.setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.VISIBLE);
            alreadyAddedText.setVisibility(View.GONE);
            howtoUse.setVisibility(View.GONE);
        }
    }

    public boolean checkDarkMode(){
        // The mask keeps only the night bits of `uiMode`, so an undefined night mode counts as
        // light.
        int nightModeFlags = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightModeFlags == Configuration.UI_MODE_NIGHT_YES;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sticker_pack_details);
        configureStatusBar();
        initAdsHandler();
        initAnalitycsHandler();
        initCartManager();
        getStickerPack();
        copyStickerPackCodeListener();
        initView();
        downloadStickerPackListener();
        setToolbar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_details, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onImageClick(TextView imageUriView) {
        // Each tap builds a new dialog that shows one sticker large.
        Dialog mDialog = new Dialog(this);
        mDialog.setContentView(R.layout.sticker_zoom);

        // The sticker's URI is read from the text of the view passed by the adapter.
        String imageUri = imageUriView.getText().toString();
        SimpleDraweeView imageZoom;

        imageZoom = mDialog.findViewById(R.id.imageZoom);
        // Progressive rendering shows a coarse image while loading, and autoplay starts animated
        // stickers at once.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse((imageUri)))
                .setProgressiveRenderingEnabled(true).build();

        imageZoom.setController(com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(imageZoom.getController())
                .setAutoPlayAnimations(true)
                .build());

        // A transparent window background leaves only the sticker visible.
        Objects.requireNonNull(mDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.show();

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (whiteListCheckAsyncTask != null && !whiteListCheckAsyncTask.isCancelled()) {
            // Cancelling with interrupt stops the check; since `onPostExecute` then never runs,
            // the add UI keeps its last state.
            whiteListCheckAsyncTask.cancel(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An AsyncTask can execute only once, so each resume needs a new one; this also rechecks
        // the pack after returning from the add flow.
        whiteListCheckAsyncTask = new WhiteListCheckAsyncTask(this);
        whiteListCheckAsyncTask.execute(stickerPack);
    }

    @Override
    public void onStickerAddedToCart(Sticker sticker, boolean success) {
        if (success) {
            if (stickerPreviewAdapter != null) {
                stickerPreviewAdapter.notifyCartChanged();
            }
        } else {
            // Failure reasons are tried in order: a full cart first, then a type mismatch, else a
            // generic message. E.g. with animated stickers in the cart, tapping a static one shows
            // the animated-only message.
            if (cartManager.isCartFull()) {
                Toast.makeText(this, "Carrito lleno (máximo 30 stickers)", Toast.LENGTH_LONG).show();

            } else if (!cartManager.isCartEmpty()) {
                // Only the first cart sticker's type is compared with the tapped sticker's.
                boolean cartContainsAnimated = cartManager.getCartStickers().get(0).isAnimated();
                if (cartContainsAnimated != sticker.isAnimated()) {
                    Toast.makeText(this, cartContainsAnimated
                                    ? "Solo puedes agregar stickers animados al carrito"
                                    : "Solo puedes agregar stickers estáticos al carrito",
                            Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "No se pudo agregar al carrito", Toast.LENGTH_SHORT).show();

                }
            } else {
                Toast.makeText(this, "No se pudo agregar al carrito", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onStickerRemovedFromCart(Sticker sticker) {
        if (stickerPreviewAdapter != null) {
            stickerPreviewAdapter.notifyCartChanged();
        }

    }

    @Override
    protected void onStickerPackSuccessfullyAdded() {
        super.onStickerPackSuccessfullyAdded();
        // Both values are checked for null before logging.
        if (mAnalitycsHandler != null && stickerPack != null) {
            mAnalitycsHandler.logEvent(stickerPack);
        }
    }

    @Override
    protected void showInterstitialAdBeforeAddingPack(String packIdentifier, String stickerPackName) {
        // The pack is added only after the interstitial closes; if the ad handler is not built
        // yet, the pack is added at once.
        if (mAdsHandler != null) {
            mAdsHandler.showInterstitialAd(() -> {
                // Este código se ejecutará después de que el anuncio se cierre
                addStickerPackToWhatsApp(packIdentifier, stickerPackName);
            });
        } else {
            // Si no hay servicio de anuncios, añadir el sticker pack directamente
            addStickerPackToWhatsApp(packIdentifier, stickerPackName);
        }
    }
}

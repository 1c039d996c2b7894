/*
 * Shows the sticker packs of one category passed in by intent, fetched page by page from a REST
 * backend through Retrofit, and lets the user add a pack to WhatsApp. onCreate runs the setup in a
 * fixed order: ads and analytics handlers, then the category from the intent, then the backend
 * service. The first-page callback builds the RecyclerView, and its scroll listener later calls
 * getNewPageLaravel when the end of the list is reached. The fields lastPageLaravel,
 * noMoreStickers and fetchingMoreStickers decide whether another page may be requested.
 * stickerPacksLaravel is the list object shared with the adapter and the ads handler. A click on a
 * pack's add button downloads the pack, waits for the handler's processFinished LiveData, then
 * shows an interstitial before the pack is added.
 */
package com.lorlelix.royalestickers2;

import android.content.ContextParams;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlelix.royalestickers2.adapters.StickerPackListAdapter;
import com.lorlelix.royalestickers2.base.AddStickerPackActivity;
import com.lorlelix.royalestickers2.handlers.AdsHandler;
import com.lorlelix.royalestickers2.handlers.AnalitycsHandler;
import com.lorlelix.royalestickers2.handlers.StickerPackDatabaseHandler;
import com.lorlelix.royalestickers2.models.Categoria;
import com.lorlelix.royalestickers2.models.PaginationStickerPacks;
import com.lorlelix.royalestickers2.models.StickerPack;
import com.lorlelix.royalestickers2.services.StickerPackService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Hooks ads and analytics into the add flow of AddStickerPackActivity by overriding
 * showInterstitialAdBeforeAddingPack and onStickerPackSuccessfullyAdded.
 */
public class CategorySearchActivity extends AddStickerPackActivity
{
    TextView mHeader;
    StickerPackListAdapter stickerPackListAdapter;
    private RecyclerView mRecyclerViewPacksFirebase;
    
    private LinearLayoutManager packLayoutManagerFirebase;
    /**
     * Adapter view type of a pack row; rows of any other type are left out of page counting and
     * handled separately by the scroll listener.
     */
    private static final int STICKER_PACK_VIEW_TYPE = 0;
    /**
     * Upper bound for the number of preview columns chosen in recalculateColumnCount.
     */
    private static final int STICKER_PREVIEW_DISPLAY_LIMIT = 6;
    private final StickerPackListAdapter.OnAddButtonClickedListener onAddButtonClickedListener;

    /////////////////////////////// DATA //////////////////////
    StickerPackService service;
    /**
     * Set only by the first-page response, so it stays null until that response has arrived with
     * data.
     */
    Integer lastPageLaravel;
    Categoria categoria;
    StickerPack selectedPack;
    /**
     * Created in initialLoadLaravel and handed to the adapter, so appending to this same object
     * and notifying the adapter grows the visible list in place.
     */
    public List<Object> stickerPacksLaravel;
    private final String TAG = "categorySearchLog";

    /**
     * Set when the last page is requested or the first response has null data; the scroll listener
     * then stops before requesting a page.
     */
    Boolean noMoreStickers = false;
    /**
     * Set by the scroll listener before a page request and cleared by the request callbacks, so at
     * most one page request is outstanding at a time.
     */
    public boolean fetchingMoreStickers =false;

    /**
     * Running sum of the vertical scroll deltas reported to the scroll listener.
     */
    Integer currentScrollPositionY = 0;

    StickerPackDatabaseHandler SPDBHelper;

    /////////////////////////////// ADMOB //////////////////////
    AdsHandler mAdsHandler;
    AnalitycsHandler mAnalitycsHandler;
    
    public CategorySearchActivity()
    {
        // Built in the constructor so the lambda can use the activity as both context and
        // lifecycle owner.
        onAddButtonClickedListener = pack -> {
            if (pack != null)
            {
                selectedPack = pack; //kept so we can later check whether the pack was whitelisted

                ///////////////// DOWNLOAD PACK IN JSON FORMAT ////////////////////
                SPDBHelper = new StickerPackDatabaseHandler(this);
                // Captured by the observer so it removes itself from the handler it was added to,
                // even if a later click replaces SPDBHelper.
                final StickerPackDatabaseHandler clickHelper = SPDBHelper;
                SPDBHelper.downloadPackInJson(pack);

                SPDBHelper.processFinished.observe(this, new Observer<Boolean>()
                {
                    @Override
                    public void onChanged(Boolean hasFinished)
                    {
                        if (hasFinished)
                        {
                            // Removing the observer before acting means the ad and the add step
                            // run once per click, even if processFinished changes again later.
                            clickHelper.processFinished.removeObserver(this);
                            showInterstitialAdBeforeAddingPack(pack.identifier, pack.name);
                        }
                    }
                });
            }
        };
    }

    /**
     * Works out the next page number from the number of pack rows, assuming five packs per page.
     * For example, 10 pack rows give ceil(10 / 5) + 1 = 3, and 11 rows give ceil(2.2) + 1 = 4.
     */
    private void getNewPageLaravel()
    {
        //calculate next page
        int totalStickerPacks = 0;
        // Only pack rows are counted, so ad rows in the list do not push the page number up.
        for (int i = 0; i < stickerPackListAdapter.getItemCount(); i++)
        {
            if (stickerPackListAdapter.getItemViewType(i) == STICKER_PACK_VIEW_TYPE)
            {
                totalStickerPacks++;
            }
        }

        int nextPage = (int) (Math.ceil((double) totalStickerPacks / 5)) + 1;
        Log.i(TAG, "TOTAL: " + totalStickerPacks + " next page: " + nextPage + " Last page: " + this.lastPageLaravel);

        //next page tiene que ser menor o igual a la ultima pagina
        if (nextPage <= this.lastPageLaravel && nextPage != 1)
        {
            // Marking the end when the request is sent, not when it answers, stops the scroll
            // listener from asking again while the final page is still loading.
            if (nextPage == this.lastPageLaravel)
            {
                this.noMoreStickers = true;
                Log.i(TAG, "No hay más stickers");
            }


            service.getPaginationCategory(categoria.id,nextPage).enqueue(new Callback<PaginationStickerPacks>()
            {
                @Override
                public void onResponse(@NonNull Call<PaginationStickerPacks> call, @NonNull Response<PaginationStickerPacks> response) {
                    if (!response.isSuccessful()) {
                        Log.i("TAG", "Error" + response.code());
                    } else {
                        var paginationStickerPacks = response.body();

                        if (paginationStickerPacks != null)
                        {
                            if (paginationStickerPacks.data != null && paginationStickerPacks.data.size() > 0)
                            {
                                // Appending to the list the adapter already holds is what makes
                                // the new packs appear; a new list would not be seen by the
                                // adapter.
                                stickerPacksLaravel.addAll(paginationStickerPacks.data); //add the packs of the new page to the list
                                // The whole appended page is announced.
                                stickerPackListAdapter.notifyItemRangeInserted(stickerPacksLaravel.size() - paginationStickerPacks.data.size(), paginationStickerPacks.data.size());
                                Log.i(TAG, String.format("%s: %s", paginationStickerPacks.data.size(), paginationStickerPacks.data.get(0).name));
                                Log.i(TAG, String.format("%s: %s", "stickerpack", paginationStickerPacks.data.get(0).stickers.get(0).imageFileName));
                            }
                        }
                        else
                        {
                            Log.e(TAG, "Error: ");
                        }
                    }
                    // Cleared after every response, successful or not, so the next scroll to the
                    // bottom can request again.
                    fetchingMoreStickers = false;
                }

                @Override
                public void onFailure(@NonNull Call<PaginationStickerPacks> call, @NonNull Throwable t) {
                    Log.e(TAG, "Error: " + t.getMessage());
                    // Cleared on failure too, or paging would stay blocked for the rest of the
                    // activity. A failed last page may be asked for again.
                    fetchingMoreStickers = false;
                    noMoreStickers = false;
                }
            });
        }
    }

    /**
     * Reads the Parcelable category from the "categoryObject" extra, shows its name in the header
     * and closes the activity when the header is tapped. It looks up a view, so it must run after
     * setContentView. onCreate ignores the returned value.
     */
    @Override
    public ContextParams getParams()
    {
        // unpack bundle data
        Intent intent = getIntent();
        categoria = intent.getParcelableExtra("categoryObject");

        mHeader = findViewById(AppResources.id.categoryName);
        mHeader.setText(categoria.nombreCategoria);
        mHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return null;
    }

    public void hideLoadingView()
    {
        LinearLayout progressBars = findViewById(AppResources.id.entry_activity_progress);
        progressBars.setVisibility(View.GONE);
    }

    /**
     * setContentView must come before getParams, which finds the header view. getParams must come
     * before initBackendService, because the first request uses categoria.id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_category_search);
        configureStatusBar();

        // Admob
        initAdsHandler();
        initAnalyticsHandler();


        // Collect data from bundle
        getParams();

        initBackendService();
    }

    /**
     * The interstitial and native ads are loaded only when CheckIfRemoveAds returns false;
     * mAdsHandler itself is always created.
     */
    private void initAdsHandler()
    {
        mAdsHandler = new AdsHandler(this);
        if (!mAdsHandler.CheckIfRemoveAds())
        {
            mAdsHandler.loadInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID");
            mAdsHandler.loadNativeAds(packLayoutManagerFirebase, stickerPackListAdapter, stickerPacksLaravel, "YOUR_NATIVE_AD_UNIT_ID");
        }
    }

    private void initAnalyticsHandler()
    {
        mAnalitycsHandler = new AnalitycsHandler(this);
    }

    /**
     * Builds a Retrofit client with a Gson converter for the paginated responses and then starts
     * the first-page load.
     */
    private void initBackendService()
    {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://backend.example/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        service = retrofit.create(StickerPackService.class);
        initialLoadLaravel();
    }

    /**
     * Requests page 1 of the category. Non-empty data stores last_page, creates the shared list
     * and builds the RecyclerView. Empty data only shows a toast. Null data shows the no-results
     * text and sets noMoreStickers.
     */
    private void initialLoadLaravel()
    {
        service.getPaginationCategory(categoria.id, 1).enqueue(new Callback<PaginationStickerPacks>()
        {
            @Override
            public void onResponse(@NonNull Call<PaginationStickerPacks> call, @NonNull Response<PaginationStickerPacks> response)
            {
                if (!response.isSuccessful() || response.body() ==  null)
                {
                    Log.i("TAG", "Error" + response.code());
                }
                else
                {
                    var paginationStickerPacks = response.body();
                    if (paginationStickerPacks.data != null)
                    {
                        if (paginationStickerPacks.data.size() > 0) {
                            lastPageLaravel = paginationStickerPacks.last_page;
                            stickerPacksLaravel = new ArrayList<>();
                            stickerPacksLaravel.addAll(paginationStickerPacks.data);

                            setUpRecyclerView(stickerPacksLaravel);
                        }
                        else
                        {
                            Toast.makeText(CategorySearchActivity.this, "something bad happened :(", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        Log.e(TAG, "Error: ");
                        noMoreStickers = true;
                        TextView noResult = findViewById(AppResources.id.NoResultsText);
                        noResult.setVisibility(View.VISIBLE);
                        hideLoadingView();
                    }
                }
                // Reached on every response branch, so the progress view is gone whatever the body
                // held.
                hideLoadingView();
            }

            @Override
            public void onFailure(@NonNull Call<PaginationStickerPacks> call, @NonNull Throwable t) {
                Log.e(TAG, "Error: " + t.getMessage());
                hideLoadingView();
            }
        });
    }

    /**
     * Sizes the preview rows to the screen. It divides the measured width of the first visible
     * pack row's image row by the preview image size. Example: a 1000 px row with 150 px previews
     * gives 1000 / 150 = 6, and min(6, 6) = 6 columns; an 80 px row gives 0, raised to 1.
     */
    private void recalculateColumnCount()
    {
        int previewSize = getResources().getDimensionPixelSize(AppResources.dimen.sticker_pack_list_item_preview_image_size);
        int firstVisibleItemPosition = packLayoutManagerFirebase.findFirstVisibleItemPosition();
        // Only a pack row has an image row to measure, so nothing changes while an ad row or no
        // row is first on screen.
        if (packLayoutManagerFirebase.getChildCount() > 0 && stickerPackListAdapter.getItemViewType(firstVisibleItemPosition) == STICKER_PACK_VIEW_TYPE)
        {
            StickerPackListItemViewHolder viewHolder = (StickerPackListItemViewHolder) mRecyclerViewPacksFirebase.findViewHolderForAdapterPosition(firstVisibleItemPosition);
            if (viewHolder != null)
            {
                int max = Math.max(viewHolder.imageRowView.getMeasuredWidth() / previewSize, 1);
                int numColumns = Math.min(STICKER_PREVIEW_DISPLAY_LIMIT, max);
                stickerPackListAdapter.setMaxNumberOfStickersInARow(numColumns);
            }
        }
    }

    /**
     * Creates the adapter over the given list, shows the RecyclerView and hides the progress view.
     * It then attaches a vertical LinearLayoutManager, a layout listener and the paging scroll
     * listener.
     */
    private void setUpRecyclerView(@NonNull List<Object> stickerPacks)
    {
        stickerPackListAdapter = new StickerPackListAdapter(this, stickerPacks, onAddButtonClickedListener);
        mRecyclerViewPacksFirebase = findViewById(AppResources.id.sticker_pack_list_firebase);

        mRecyclerViewPacksFirebase.setAdapter(stickerPackListAdapter);
        mRecyclerViewPacksFirebase.setVisibility(View.VISIBLE);
        //hide progress bar
        LinearLayout progressBars = findViewById(AppResources.id.entry_activity_progress);
        progressBars.setVisibility(View.GONE);

        packLayoutManagerFirebase = new LinearLayoutManager(this);
        packLayoutManagerFirebase.setOrientation(RecyclerView.VERTICAL);
        mRecyclerViewPacksFirebase.setLayoutManager(packLayoutManagerFirebase);

        // Runs on every global layout, so the column count follows size changes such as rotation.
        mRecyclerViewPacksFirebase.getViewTreeObserver().addOnGlobalLayoutListener(this::recalculateColumnCount);

        mRecyclerViewPacksFirebase.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                currentScrollPositionY += dy;

                LinearLayoutManager layoutManager = packLayoutManagerFirebase;
                if (layoutManager != null)
                {
                    int itemCount = layoutManager.getItemCount();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition(); //ultima posición visible
                    // On each scroll event the ads handler receives the layout manager, adapter
                    // and shared list.
                    mAdsHandler.insertAdsInRecyclerView(packLayoutManagerFirebase, stickerPackListAdapter, stickerPacksLaravel);

                    int nextItem = lastVisibleItemPosition + 1;

                    /*for lastVisibleItemPosition : utilizamos para identificar si estamos en el ultimo item de la lista y cuando ya empezemos a mostrar el adapter de ads nativos cargar nueva página
                    for nextItem: si queremos identificar apenas se llegue a un sticker nativo
                    */
                    if (itemCount > 0 && nextItem >= itemCount && !fetchingMoreStickers)
                    {
                        fetchingMoreStickers = true; //after we hit the end of the recyclerview
                        Log.i("LASTITEM", "true -> empty");

                        // If the last visible row is a pack, the next page is loaded. If it is an
                        // ad, the row after it decides. Two ad rows in a row load nothing and leave
                        // the next scroll free to try again.
                        int lastItemType = stickerPackListAdapter.getItemViewType(lastVisibleItemPosition);
                        if (lastItemType == STICKER_PACK_VIEW_TYPE)
                        {
                            // Returning here leaves fetchingMoreStickers set, so later scrolls
                            // skip this whole block.
                            if (noMoreStickers) return;
                        }
                        else
                        {
                            int nextItemType = stickerPackListAdapter.getItemViewType(nextItem);

                            if (nextItemType == STICKER_PACK_VIEW_TYPE)
                            {
                                if (noMoreStickers) return;
                            }
                            else
                            {
                                //Ignoramos el viewtype unified ads
                                Log.i(TAG, "paila, es nativo");
                                fetchingMoreStickers = false;
                                return;
                            }

                        }

                        getNewPageLaravel();
                    }
                }
            }
        });
    }

    // Show Interstitial Ad and continue with the whatsapp api
    @Override
    protected void showInterstitialAdBeforeAddingPack(String packIdentifier, String packName)
    {
        if (mAdsHandler != null)
        {
            mAdsHandler.showInterstitialAd(() -> addStickerPackToWhatsApp(packIdentifier, packName));
        }
        else
        {
            addStickerPackToWhatsApp(packIdentifier, packName);
        }
    }

    /**
     * Refreshes the whitelist state of the pack just added and redraws the whole list, since its
     * row position is not tracked. It then logs the pack to analytics.
     */
    @Override
    protected void onStickerPackSuccessfullyAdded()
    {
        super.onStickerPackSuccessfullyAdded();

        if (selectedPack != null)
        {
            selectedPack.setIsWhitelisted(WhitelistCheck.isWhitelisted(this, selectedPack.identifier));
            if (stickerPackListAdapter != null) stickerPackListAdapter.notifyDataSetChanged();
        }

        // Analytics: STICKER PACKS ADDED
        if (mAnalitycsHandler != null)
        {
            if (selectedPack != null)
                mAnalitycsHandler.logEvent(selectedPack);
        }
    }
}

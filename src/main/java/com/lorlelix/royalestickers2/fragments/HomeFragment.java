/*
 * Shows a scrolling list of sticker packs loaded page by page from a REST service through
 * Retrofit, caches them in a local database, and reuses that cache while the server's version
 * number is not above the stored one. onCreateView binds the search and status views, then on a
 * worker thread calls initBackendService. That method fetches the version, and loadStickerPacks
 * picks either initialLoadLaravel or the local read; both paths end in setUpRecyclerView. The
 * scroll listener installed there fetches further pages through getNewPageLaravel, or further
 * search results through getMoreSearchResults, guarded by the fetchingMoreStickers and
 * noMoreStickers flags. stickerPacksLaravel is the list the adapter displays and is changed in
 * place, while stickerPacksDB holds what is written to the local database. Each pack's whitelist
 * flag is recomputed on load, on resume and after an add made through the hosting activity's
 * EventListener.
 */
package com.lorlelix.royalestickers2.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.lorlelix.royalestickers2.R;
import com.lorlelix.royalestickers2.StickerDatabaseManager;
import com.lorlelix.royalestickers2.StickerPackListItemViewHolder;
import com.lorlelix.royalestickers2.WhitelistCheck;
import com.lorlelix.royalestickers2.adapters.StickerPackListAdapter;
import com.lorlelix.royalestickers2.handlers.AdsHandler;
import com.lorlelix.royalestickers2.handlers.AuthHandler;
import com.lorlelix.royalestickers2.handlers.StickerPackDatabaseHandler;
import com.lorlelix.royalestickers2.interfaces.EventListener;
import com.lorlelix.royalestickers2.models.LaravelResponseDBversion;
import com.lorlelix.royalestickers2.models.PaginationStickerPacks;
import com.lorlelix.royalestickers2.models.StickerPack;
import com.lorlelix.royalestickers2.services.StickerPackService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A fragment that shows a list of sticker packs.
 */
public class HomeFragment extends Fragment {
    private static final String TAG = "HomeFragment";
    /**
     * View type the adapter reports for pack rows. Rows of any other view type are left out of the
     * counts from which page numbers are derived, and they stop the column recalculation.
     */
    private static final int STICKER_PACK_VIEW_TYPE = 0;
    /**
     * Upper bound on preview images per row, used as the clamp in recalculateColumnCount.
     */
    private static final int STICKER_PREVIEW_DISPLAY_LIMIT = 6;

    /**
     * Assigned in onAttach only when the hosting activity implements EventListener. The auth
     * callback and the add-button flow call it without a null check, so they rely on that.
     */
    private EventListener listener;
    /**
     * Created in initBackendService. It takes the accumulated stickerPacksDB list for writing and
     * returns the stored packs when the version has not changed.
     */
    public StickerDatabaseManager dbManager;
    /**
     * Assigned in setUpRecyclerView and read by recalculateColumnCount. hideRecyclerView and
     * showRecyclerView look the view up again instead of using this field.
     */
    private RecyclerView mRecyclerViewPacksFirebase;
    /**
     * Vertical manager built in setUpRecyclerView. The scroll listener and the column
     * recalculation read positions from it.
     */
    private LinearLayoutManager packLayoutManagerFirebase;
    /**
     * Root view inflated in onCreateView; every later view lookup in this class goes through it.
     */
    public View mView;
    AdsHandler mAdsHandler;
    Button popupBtn;
    TextView connectionStatusText, popupTitle, popupChanges;
    /**
     * Handler for the most recent add-button click. Each click replaces it with a new instance.
     */
    StickerPackDatabaseHandler SPDBHelper;
    LinearLayout connectionStatusContainer, loadingContainer;
    /**
     * last_page value from the first page of the current search. getMoreSearchResults never
     * requests a page beyond it.
     */
    int lastPageSearchLaravel;
    /**
     * Copy of stickerPacksLaravel taken when a search starts. It is null outside search mode and
     * is dropped again once restored.
     */
    List<Object> originalStickerPacks;
    Dialog popupDialog;
    EditText mSearchTextField;
    public StickerPack selectedPack;
    /**
     * Version request built in initBackendService and enqueued by loadStickerPacks. A Retrofit
     * Call can be enqueued only once, so every retry builds a new one.
     */
    Call<LaravelResponseDBversion> DBversion;
    String versionApp;
    /**
     * Set by the scroll listener before a page request and cleared by that request's callbacks.
     * While true, reaching the bottom of the list starts no new request.
     */
    public boolean fetchingMoreStickers = false;
    /**
     * Set when the page about to be requested is the last one, so the request after it is never
     * made.
     */
    public boolean noMoreStickers = false;
    /**
     * Packs gathered for the local database. initialLoadLaravel and getNewPageLaravel append to
     * it, and the local-cache path replaces it with what was read.
     */
    public List<StickerPack> stickerPacksDB = new ArrayList<>();
    /**
     * The list the adapter renders and the ads handler receives. Search, restore and paging change
     * its contents in place so the adapter sees the changes after a notify call.
     */
    public List<Object> stickerPacksLaravel = new ArrayList<>();
    private StickerPackListAdapter stickerPackListAdapter;
    private StickerPackService stickerPackService;
    /**
     * Filled by the auth callback and empty until then. Only search requests depend on it.
     */
    public String TokenLaravel = "";
    String searchQuery = "";
    /**
     * Authorization value sent with search requests. It is built as "Bearer " plus TokenLaravel,
     * and stays empty until a token of more than one character has been seen.
     */
    String mSearchToken = "";
    /**
     * Decides whether reaching the bottom of the list loads more search results or more regular
     * pages.
     */
    boolean isSearchMode = false;
    /**
     * When true, showChanges displays the dialog without writing the versionApp flag to
     * preferences.
     */
    boolean testApp = false;

    /**
     * Recomputes the whitelist flag of every pack in both lists on a worker thread. It redraws the
     * adapter on the UI thread only when at least one flag actually changed. It returns early
     * before the first load, because the list is empty or the adapter has not been built yet; the
     * onResume and setUpRecyclerView triggers depend on that.
     */
    private void WhiteListStickerPacks() {
        // Validate that we have data before attempting whitelist check
        if (stickerPacksLaravel == null || stickerPacksLaravel.size() <= 0 || stickerPackListAdapter == null) {
            Log.d(TAG, "Skipping whitelist check - no packs to validate or adapter not ready");
            return;
        }
        
        // The whitelist check runs on a background thread to avoid blocking the UI
        new Thread(() -> {
            // Create a safe copy for iteration to prevent ConcurrentModificationException
            List<Object> laravelPacksCopy;
            synchronized (stickerPacksLaravel) {
                laravelPacksCopy = new ArrayList<>(stickerPacksLaravel);
            }
            
            // Track if any changes were made
            boolean hasChanges = false;
            
            for (Object object : laravelPacksCopy) {
                if (object instanceof StickerPack) {
                    StickerPack pack = (StickerPack) object;
                    // The old value is kept so that unchanged packs do not count toward a redraw.
                    boolean currentWhitelistStatus = pack.getIsWhitelisted();
                    boolean newWhitelistStatus;
                    
                    // If the fragment is detached at this point, the pack is treated as not
                    // whitelisted, so a true flag turns false. An exception leaves this pack's
                    // flag unchanged, and the loop goes on with the next pack.
                    try {
                        // Use the WhitelistCheck utility class to check each pack
                        newWhitelistStatus = getActivity() != null ? 
                            WhitelistCheck.isWhitelisted(getActivity(), pack.identifier) : false;
                        
                        // Only update if status has changed
                        if (currentWhitelistStatus != newWhitelistStatus) {
                            pack.setIsWhitelisted(newWhitelistStatus);
                            hasChanges = true;
                            Log.d(TAG, "Pack whitelist status changed: " + pack.name + " -> " + newWhitelistStatus);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Error checking whitelist for pack: " + pack.identifier, e);
                    }
                }
            }

            // Also check stickerPacksDB for consistency (with safe iteration)
            if (stickerPacksDB != null && stickerPacksDB.size() > 0) {
                List<StickerPack> dbPacksCopy;
                synchronized (stickerPacksDB) {
                    dbPacksCopy = new ArrayList<>(stickerPacksDB);
                }
                
                for (StickerPack pack : dbPacksCopy) {
                    try {
                        // Unlike the first loop, a detached fragment here skips the pack and
                        // leaves its flag as it was.
                        if (getActivity() != null) {
                            boolean newStatus = WhitelistCheck.isWhitelisted(getActivity(), pack.identifier);

                            if (pack.getIsWhitelisted() != newStatus) {
                                pack.setIsWhitelisted(newStatus);
                                hasChanges = true;
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Error checking whitelist for DB pack: " + pack.identifier, e);
                    }
                }
            }
            
            // Only update UI if there were actual changes
            if (hasChanges && getActivity() != null) {
                // notifyDataSetChanged has to run on the main thread. Adapter and activity are
                // checked again because the fragment can detach between posting this task and
                // running it.
                getActivity().runOnUiThread(() -> {
                    if (stickerPackListAdapter != null && getActivity() != null) {
                        Log.d(TAG, "Updating UI after whitelist check");
                        stickerPackListAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    /**
     * Creates an AuthHandler on the shared FirebaseAuth instance and registers a listener. The
     * backend token arrives in onLaravelAuthComplete, is kept in TokenLaravel for searches, and is
     * passed up to the hosting activity.
     */
    private void anonymousAuth() {
        AuthHandler auth = new AuthHandler(FirebaseAuth.getInstance());
        auth.setAuthListener(new AuthHandler.AuthHandlerListener() {
            @Override
            public void onLaravelAuthComplete(String token) {
                TokenLaravel = token;
                // Needs the hosting activity to implement EventListener; otherwise listener is
                // null at this point.
                listener.saveLaravelToken(TokenLaravel);
                Log.d("AUTHFIREBASE", "Tiktoken: [redacted]");
            }

            @Override
            public void onFirebaseAuthComplete() {
            }
        });
    }

    /**
     * Limpia la búsqueda y restaura la vista original
     */
    private void clearSearchAndRestoreOriginal() {
        // Does nothing unless a search is active and a snapshot exists. The text watcher can
        // therefore call it whenever the field becomes empty.
        if (isSearchMode && originalStickerPacks != null) {
            // Restore original results
            synchronized (stickerPacksLaravel) {
                // The contents are replaced rather than the field reassigned, because the adapter
                // holds this exact list instance.
                stickerPacksLaravel.clear();
                stickerPacksLaravel.addAll(originalStickerPacks);
            }
            // Dropping the snapshot makes the next search copy the list as it is after this
            // restore.
            originalStickerPacks = null;
            if (stickerPackListAdapter != null) {
                stickerPackListAdapter.notifyDataSetChanged();
                showRecyclerView();
            }
            isSearchMode = false;
            searchQuery = "";
            // A search that reached its last page may have set noMoreStickers and left
            // fetchingMoreStickers true. Without resetting both, regular pagination would not
            // resume.
            noMoreStickers = false;
            fetchingMoreStickers = false;
            hideNoResultsText();
            hideConnectionError();
            Log.i(TAG, "Búsqueda limpiada, restaurando vista original");
        }
    }

    /**
     * Limpia manualmente la búsqueda (para el botón de limpiar)
     */
    private void clearSearchManually() {
        // Limpiar el campo de texto primero
        mSearchTextField.setText("");
        // Restaurar la vista original
        clearSearchAndRestoreOriginal();
    }

    /**
     * OnAddButtonClickedListener
     * <p>
     * Callback inicial para ejecutar al clickear el botón de descarga.
     */
    private final StickerPackListAdapter.OnAddButtonClickedListener onAddButtonClickedListener = pack -> {
        // Click flow: download the pack's JSON through a new StickerPackDatabaseHandler, wait
        // until its processFinished LiveData reports true, then hand the pack to the activity to
        // save and add. A null pack or a detached fragment stops it immediately.
        if (pack == null) return;
        if (getActivity() == null) return;
        
        // Kept so that notifyDataSetChanges can refresh this pack's flag after the add completes.
        selectedPack = pack;

        SPDBHelper = new StickerPackDatabaseHandler(getActivity());
        // The final local copy lets the observer remove itself from this click's handler even
        // after a later click has replaced SPDBHelper.
        final StickerPackDatabaseHandler clickHelper = SPDBHelper;
        SPDBHelper.downloadPackInJson(pack);

        // With the fragment as lifecycle owner, delivery stops once it is destroyed. False values
        // are ignored, and after the first true the observer unregisters itself, so the activity
        // calls run once per click.
        SPDBHelper.processFinished.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean finished) {
                if (finished.booleanValue()) {
                    clickHelper.processFinished.removeObserver(this);
                    listener.saveSelectedPack(pack);
                    listener.executeAddStickerPack(pack);
                }
            }
        });
    };

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public HomeFragment() {
    }

    /**
     * First gives quick feedback: it re-checks selectedPack, copies the new flag onto the entries
     * with the same identifier in both lists, and redraws. Then, after a one-second pause on a
     * worker thread, it runs the full WhiteListStickerPacks pass. If no pack has been selected,
     * only the delayed pass runs.
     */
    public void notifyDataSetChanges() {
        if (getActivity() == null) return;
        
        // Actualizar el estado whitelist del pack seleccionado inmediatamente para feedback visual
        if (selectedPack != null) {
            try {
                boolean isWhitelisted = WhitelistCheck.isWhitelisted(getActivity(), selectedPack.identifier);
                selectedPack.setIsWhitelisted(isWhitelisted);
                Log.d(TAG, "Updated selected pack status: " + selectedPack.name + " -> " + isWhitelisted);
                
                // Sincronizar el estado en todas las listas de datos
                for (Object object : stickerPacksLaravel) {
                    if (object instanceof StickerPack) {
                        StickerPack pack = (StickerPack) object;
                        // A null identifier never matches. The break stops at the first match, so
                        // a later entry with the same identifier keeps its old flag until the full
                        // pass.
                        if (pack.identifier != null && pack.identifier.equals(selectedPack.identifier)) {
                            pack.setIsWhitelisted(isWhitelisted);
                            Log.d(TAG, "Synced status in stickerPacksLaravel: " + pack.name + " -> " + isWhitelisted);
                            break;
                        }
                    }
                }
                
                // También sincronizar en stickerPacksDB
                if (stickerPacksDB != null) {
                    for (StickerPack pack : stickerPacksDB) {
                        if (pack.identifier != null && pack.identifier.equals(selectedPack.identifier)) {
                            pack.setIsWhitelisted(isWhitelisted);
                            Log.d(TAG, "Synced status in stickerPacksDB: " + pack.name + " -> " + isWhitelisted);
                            break;
                        }
                    }
                }
                
                // Actualizar la UI inmediatamente
                if (stickerPackListAdapter != null) {
                    stickerPackListAdapter.notifyDataSetChanged();
                    Log.d(TAG, "UI updated immediately after pack addition");
                }
            } catch (Exception e) {
                Log.e(TAG, "Error updating selected pack whitelist status", e);
            }
        }
        
        // Después hacer la validación completa en background
        new Thread(() -> {
            try {
                // The sleep runs on a worker thread so the UI is not blocked. The work then goes
                // back to the UI thread, and WhiteListStickerPacks starts yet another worker of
                // its own.
                Thread.sleep(1000);
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        WhiteListStickerPacks();
                    });
                }
            } catch (InterruptedException e) {
                Log.e(TAG, "Thread interrupted during delayed whitelist check", e);
            }
        }).start();
    }

    /**
     * Multiplies by the display density and rounds. At a density of 2.75, 8 dp becomes 22 px and
     * 50 dp becomes 137.5, which rounds to 138 px.
     */
    private int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    private void getLaravelTokenFromParent() {
        // A token of zero or one character counts as unset: a toast appears, and mSearchToken
        // keeps its previous value.
        if (TokenLaravel == null || TokenLaravel.length() <= 1) {
            Toast.makeText(getActivity(), "No se ha configurado el token", Toast.LENGTH_SHORT).show();
        } else {
            mSearchToken = "Bearer " + TokenLaravel;
        }
    }

    /**
     * Requests the next page of the current search and appends it to stickerPacksLaravel. The page
     * number is derived from how many pack rows the adapter currently holds.
     */
    private void getMoreSearchResults() {
        int numberOfStickerPacks = 0;
        for (int i = 0; i < stickerPackListAdapter.getItemCount(); i++) {
            int viewType = stickerPackListAdapter.getItemViewType(i);
            if (viewType == STICKER_PACK_VIEW_TYPE) {
                numberOfStickerPacks++;
            }
        }
        // Counts five packs per page. 10 pack rows give ceil(2.0)+1 = 3, and 12 rows give
        // ceil(2.4)+1 = 4. An empty list gives page 1.
        int newPage = (int) Math.ceil((double) numberOfStickerPacks / 5) + 1;

        // last page
        if (newPage > lastPageSearchLaravel || newPage == 1) return;
        // With lastPageSearchLaravel = 3, page 3 is requested and marked as final, while page 4
        // returned just above. Page 1 is also refused, because the first page comes only from
        // performSearchQuery.
        if (newPage == lastPageSearchLaravel) {
            noMoreStickers = true;
            Log.i(TAG, "No hay más resultados de búsqueda");
        }

        // Builds its own Retrofit instance for each call instead of reusing stickerPackService.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://backend.example/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        StickerPackService service = retrofit.create(StickerPackService.class);
        // Arguments are the page number, the full Bearer header value, and the lowercased query.
        Call<PaginationStickerPacks> search = service.searchStickerPacks(newPage, mSearchToken, searchQuery);
        search.enqueue(new Callback<PaginationStickerPacks>() {
            @Override
            public void onResponse(@NonNull Call<PaginationStickerPacks> call, @NonNull Response<PaginationStickerPacks> response) {
                // Ignorar la respuesta si el fragmento ya no está adjunto
                if (!isAdded() || getActivity() == null) {
                    // The flag is reset even when the response is ignored, so a reattached view
                    // can still page.
                    Log.w(TAG, "Fragment detached, ignoring getMoreSearchResults response");
                    fetchingMoreStickers = false;
                    return;
                }
                
                // A non-success status is only logged; the flag is still cleared below.
                if (!response.isSuccessful()) {
                    Log.i(TAG, "Error " + response.code());
                } else {
                    PaginationStickerPacks stickerPacks = response.body();
                    // A null body or an empty page appends nothing.
                    if (stickerPacks != null && stickerPacks.data != null && stickerPacks.data.size() > 0) {
                        // CRÍTICO: Validar whitelist de cada resultado paginado
                        for (StickerPack pack : stickerPacks.data) {
                            // Each pack is checked before it is shown; if the check throws, the
                            // pack is marked not whitelisted.
                            try {
                                boolean isWhitelisted = WhitelistCheck.isWhitelisted(getActivity(), pack.identifier);
                                pack.setIsWhitelisted(isWhitelisted);
                                Log.d(TAG, "Paginated search result whitelist validated: " + pack.name + " -> " + isWhitelisted);
                            } catch (Exception e) {
                                Log.e(TAG, "Error validating whitelist for paginated search result: " + pack.identifier, e);
                                pack.setIsWhitelisted(false);
                            }
                        }
                        
                        // Agregar los nuevos resultados a la lista actual con validación de concurrencia
                        synchronized (stickerPacksLaravel) {
                            // Appended after the current results. Unlike regular paging, nothing
                            // here filters duplicates.
                            stickerPacksLaravel.addAll(stickerPacks.data);
                        }
                        stickerPackListAdapter.notifyDataSetChanged();
                        hideConnectionError();
                        Log.i(TAG, "Agregados " + stickerPacks.data.size() + " resultados más de búsqueda");
                    }
                }
                // Cleared on every response path so the next scroll to the bottom can make a
                // request.
                fetchingMoreStickers = false;
            }

            @Override
            public void onFailure(@NonNull Call<PaginationStickerPacks> call, @NonNull Throwable t) {
                Log.e(TAG, "Error en búsqueda paginada: " + t.getMessage());
                showConnectionError("Error de conexión al cargar más resultados");
                fetchingMoreStickers = false;
            }
        });
    }

    /**
     * Loads the next regular page. It keeps only packs not already listed, appends them to both
     * lists, writes the whole stickerPacksDB to the local database, and redraws. The last page
     * number comes from preferences and is 0 if it was never stored.
     */
    private void getNewPageLaravel() {
        Context context = getActivity();
        if (context == null) return;
        SharedPreferences prefs = context.getSharedPreferences("prefs", context.MODE_PRIVATE);
        int lastPage = prefs.getInt("lastPageDBhome", 0);
        int numberOfStickerPacks = 0;
        for (int i = 0; i < stickerPackListAdapter.getItemCount(); i++) {
            int viewType = stickerPackListAdapter.getItemViewType(i);
            if (viewType == STICKER_PACK_VIEW_TYPE) {
                numberOfStickerPacks++;
            }
        }
        // Same five-per-page formula as search: 20 pack rows give page 5.
        int newPage = (int) Math.ceil((double) numberOfStickerPacks / 5) + 1;
        Log.i(TAG, "TOTAL: " + numberOfStickerPacks + " next page: " + newPage + " Last page: " + lastPage);
        // last page
        if (lastPage != 0 && (newPage > lastPage || newPage == 1)) {
            // Applies only when a last page is stored. With lastPage 4 and 20 rows, page 5 exceeds
            // it, so a toast shows and no request is made. With lastPage 0 the request always goes
            // out.
            if (getActivity() == null) return;
            Toast.makeText(getActivity(), "No hay más stickers :( ", Toast.LENGTH_SHORT).show();
            return;
        } else if (newPage == lastPage) {
            // The requested page is the final one, so further scrolling makes no request.
            noMoreStickers = true;
            Log.i(TAG, "No hay más stickers");
        }
        // Uses the service built in initBackendService, so that method must have run first.
        Call<PaginationStickerPacks> pageCall = stickerPackService.getPagination(newPage);

        pageCall.enqueue(new Callback<PaginationStickerPacks>() {
            @Override
            public void onResponse(@NonNull Call<PaginationStickerPacks> call, @NonNull Response<PaginationStickerPacks> response) {
                // Ignorar la respuesta si el fragmento ya no está adjunto
                if (!isAdded() || getActivity() == null) {
                    Log.w(TAG, "Fragment detached, ignoring getNewPageLaravel response");
                    fetchingMoreStickers = false;
                    return;
                }
                
                if (!response.isSuccessful()) {
                    // Uses the literal "TAG" as its log tag, not the class constant.
                    Log.i("TAG", "Error" + response.code());
                } else {
                    PaginationStickerPacks stickerPacks = response.body();
                    if (stickerPacks != null) {

                        // last_page is stored from every successful page, so the bound follows the
                        // server's current count.
                        SharedPreferences.Editor editor = getActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit();
                        editor.putInt("lastPageDBhome", stickerPacks.last_page);
                        editor.apply();

                        if (stickerPacks.data != null && stickerPacks.data.size() > 0) {
                            // Create a temporary list to track new packs
                            List<StickerPack> newPacks = new ArrayList<>();

                            for (StickerPack pack : stickerPacks.data) {
                                // Check if pack already exists
                                boolean isDuplicate = false;
                                // Each incoming pack is compared with every listed pack. It counts
                                // as a duplicate when either the identifier or the firebaseId
                                // matches. Rows that are not packs are skipped.
                                for (Object existingObj : stickerPacksLaravel) {
                                    if (existingObj instanceof StickerPack) {
                                        StickerPack existing = (StickerPack) existingObj;
                                        if ((pack.identifier != null && pack.identifier.equals(existing.identifier)) ||
                                            (pack.firebaseId != null && pack.firebaseId.equals(existing.firebaseId))) {
                                            isDuplicate = true;
                                            Log.d(TAG, "Duplicate pack detected and skipped: " + pack.name + " (ID: " + pack.identifier + ")");
                                            break;
                                        }
                                    }
                                }
                                
                                if (!isDuplicate) {
                                    // IMPORTANTE: Siempre validar whitelist para packs nuevos paginados
                                    try {
                                        boolean isWhitelisted = WhitelistCheck.isWhitelisted(getActivity(), pack.identifier);
                                        pack.setIsWhitelisted(isWhitelisted);
                                        Log.d(TAG, "New paginated pack whitelist validated: " + pack.name + " -> " + isWhitelisted);
                                    } catch (Exception e) {
                                        Log.e(TAG, "Error validating whitelist for paginated pack: " + pack.identifier, e);
                                        pack.setIsWhitelisted(false);
                                    }
                                    
                                    // newPacks is used only to count and log what this page added.
                                    newPacks.add(pack);
                                    // Agregar con sincronización
                                    synchronized (stickerPacksLaravel) {
                                    // Each new pack goes into both the displayed list and the list
                                    // that is persisted.
                                    stickerPacksLaravel.add(pack);
                                    }
                                    synchronized (stickerPacksDB) {
                                    stickerPacksDB.add(pack);
                                    }
                                }
                            }
                            
                            // We still have new stickers to display
                            int newStickersCount = newPacks.size();
                            // Only when something new arrived is the full accumulated
                            // stickerPacksDB passed to the database manager and the adapter
                            // notified. A page made only of duplicates changes nothing, but still
                            // advances paging through the flag reset.
                            if (newStickersCount > 0) {
                                // Update central database with new stickers
                                dbManager.createLocalStickersDB(stickerPacksDB);
                                
                                mAdsHandler.resetAdInsertionPosition();
                                stickerPackListAdapter.notifyDataSetChanged();
                                
                                // Clear any connection error
                                hideConnectionError();
                                
                                Log.i(TAG, String.format("Added %d new packs (filtered %d duplicates)", 
                                    newPacks.size(), stickerPacks.data.size() - newPacks.size()));
                                
                                // If we added any packs, log the first one as an example
                                if (newPacks.size() > 0) {
                                    Log.i(TAG, String.format("First new pack: %s", newPacks.get(0).name));
                                }
                            } else {
                                // All were duplicates, but that's OK - continue pagination
                                Log.i(TAG, "All packs in this page were duplicates - no new content added");
                            }
                        }
                    } else {
                        // Reached when the response succeeded but had a null body.
                        Log.e(TAG, "Error: " );
                    }
                }
                fetchingMoreStickers = false;
            }

            @Override
            public void onFailure(@NonNull Call<PaginationStickerPacks> call, @NonNull Throwable t) {
                Log.e(TAG, "Error: " + t.getMessage());
                // Mostrar error de conexión pero NO bloquear la navegación
                showConnectionError("Error de conexión al cargar más stickers");
                // A failure shows the banner, whose click triggers retryConnection, and frees the
                // flag so scrolling can try again.
                fetchingMoreStickers = false;
            }
        });
    }

    /**
     * Returns null when the fragment is detached, so any caller has to check the result.
     */
    private SharedPreferences getSafeSharedPreferences(String preferenceName) {
        Context context = getActivity();
        if (context == null) {
            Log.w(TAG, "Fragment is detached, cannot access SharedPreferences");
            return null;
        }
        return context.getSharedPreferences(preferenceName, context.MODE_PRIVATE);
    }

    /**
     * findViewById can return null if the layout lacks the view, hence the check.
     */
    private void hideConnectionError() {
        if (connectionStatusContainer != null) {
            connectionStatusContainer.setVisibility(View.GONE);
        }
    }
    
    /**
     * Only starts when the container is visible. The container becomes GONE when the 300 ms fade
     * ends, not right away.
     */
    private void hideLoadingWithAnimation() {
        if (loadingContainer != null && loadingContainer.getVisibility() == View.VISIBLE) {
            Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
            fadeOut.setDuration(300);
            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {}
                
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Checked again because the animation ends asynchronously.
                    if (loadingContainer != null) {
                        loadingContainer.setVisibility(View.GONE);
                    }
                }
                
                @Override
                public void onAnimationRepeat(Animation animation) {}
            });
            loadingContainer.startAnimation(fadeOut);
        }
    }

    private void hideNoResultsText() {
        // Looks the view up through mView on each call, so it needs onCreateView to have run.
        TextView noResultsText = mView.findViewById(R.id.no_search_results_text);
        noResultsText.setVisibility(View.GONE);
    }

    private void hideRecyclerView() {
        // This local variable shadows the field of the same name; only visibility changes here.
        RecyclerView mRecyclerViewPacksFirebase = mView.findViewById(R.id.sticker_pack_list_firebase);
        mRecyclerViewPacksFirebase.setVisibility(View.GONE);
    }

    /**
     * Requires an attached activity. setUpRecyclerView and the scroll listener call mAdsHandler
     * directly, so they depend on this having succeeded.
     */
    private void initAdsHandler() {
        if (getActivity() == null) return;
        mAdsHandler = new AdsHandler(getActivity());
    }

    /**
     * Runs on a worker thread, called from onCreateView and retryConnection. Each run rebuilds the
     * database manager, the Retrofit service and the version call, then starts loadStickerPacks. A
     * retry therefore repeats the whole sequence with fresh objects.
     */
    private void initBackendService() {
        dbManager = new StickerDatabaseManager(getContext());

        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://backend.example/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        stickerPackService = retrofit.create(StickerPackService.class);
        DBversion = stickerPackService.getLastDBversion();

        loadStickerPacks();
    }

    private void initConnectionStatusViews() {
        connectionStatusContainer = mView.findViewById(R.id.connection_status_container);
        connectionStatusText = mView.findViewById(R.id.connection_status_text);
        // The loading indicator is the container that the fade animations show and hide.
        loadingContainer = mView.findViewById(R.id.entry_activity_progress);
        
        if (connectionStatusContainer != null) {
            // Tapping the error banner hides it and reloads. The failure callbacks show it again
            // if the retry fails too.
            connectionStatusContainer.setOnClickListener(v -> {
                hideConnectionError();
                retryConnection();
            });
        }
    }

    /**
     * Search is started by the button, the hardware Enter key, or the keyboard's search or done
     * action; all of them go through validateAndSearchQuery. The clear button and an emptied field
     * both restore the list.
     */
    private void initSearchListener() {
        ImageButton searchBtn = mView.findViewById(R.id.search_btn_home),
                clearSearchBtn = mView.findViewById(R.id.clear_search_btn_home);

        searchBtn.setOnClickListener(v -> {
            validateAndSearchQuery();
        });

        clearSearchBtn.setOnClickListener(v -> {
            clearSearchManually();
        });

        mSearchTextField = mView.findViewById(R.id.search_field_home);

        // Listener para teclas físicas
        mSearchTextField.setOnKeyListener((v, keyCode, event) -> {
            // Fires for both the key-down and key-up of Enter. The second call finds the
            // lowercased query equal to searchQuery and does nothing.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                validateAndSearchQuery();
                return true;
            }
            return false;
        });

        // Listener para el botón de búsqueda del teclado virtual
        mSearchTextField.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    actionId == EditorInfo.IME_ACTION_DONE) {
                validateAndSearchQuery();
                return true;
            }
            return false;
        });

        // Text watcher
        mSearchTextField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Si el campo quedó vacío, limpiar automáticamente la búsqueda
                if (s.toString().trim().isEmpty() && isSearchMode) {
                    // Emptying the field during a search brings back the pre-search list without
                    // pressing the clear button.
                    clearSearchAndRestoreOriginal();
                }
                
                // Obtener las vistas
                ImageButton clearBtn = mView.findViewById(R.id.clear_search_btn_home);
                ImageButton searchBtn = mView.findViewById(R.id.search_btn_home);
                EditText searchField = mView.findViewById(R.id.search_field_home);

                // Obtener parámetros de layout
                RelativeLayout.LayoutParams fieldParams = (RelativeLayout.LayoutParams) searchField.getLayoutParams();
                RelativeLayout.LayoutParams searchBtnParams = (RelativeLayout.LayoutParams) searchBtn.getLayoutParams();

                // Empty field: one button, with a 50 dp end margin on the field. With text: the
                // clear button appears and the margin grows to 90 dp. At a density of 3, that is
                // 150 px and 270 px.
                if (s.toString().trim().isEmpty()) {
                    // NO hay texto: ocultar botón X y centrar botón de búsqueda
                    clearBtn.setVisibility(View.GONE);
                    searchBtn.setVisibility(View.VISIBLE);

                    // Centrar el botón de búsqueda en el parent (área derecha)
                    searchBtnParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                    searchBtnParams.addRule(RelativeLayout.START_OF, 0); // Remover posición relativa al botón X
                    searchBtnParams.setMarginEnd(dpToPx(8)); // Margen mínimo
                    searchBtn.setLayoutParams(searchBtnParams);

                    // Campo de texto ocupa casi todo el espacio disponible
                    fieldParams.setMarginEnd(dpToPx(50));
                } else {
                    // HAY texto: mostrar ambos botones
                    clearBtn.setVisibility(View.VISIBLE);
                    searchBtn.setVisibility(View.VISIBLE);

                    // Posicionar botón de búsqueda a la izquierda del botón X
                    searchBtnParams.addRule(RelativeLayout.ALIGN_PARENT_END, 0);
                    // Anchoring to the clear button puts the search button just left of it, and
                    // clearing ALIGN_PARENT_END stops the two from overlapping.
                    searchBtnParams.addRule(RelativeLayout.START_OF, R.id.clear_search_btn_home);
                    searchBtnParams.setMarginEnd(dpToPx(4)); // Margen mínimo entre botones
                    searchBtn.setLayoutParams(searchBtnParams);

                    fieldParams.setMarginEnd(dpToPx(90)); // Reservar espacio para 2 botones
                }

                // Aplicar cambios al campo de texto
                searchField.setLayoutParams(fieldParams);
            }
        });
    }

    /**
     * Loads page 1 from the network when the server version is newer. last_page and the new
     * version are written only after a non-empty page arrives, so a failed or empty load keeps the
     * old version and the next start tries the network again.
     */
    private void initialLoadLaravel(int version) {
        Log.i("LOCALSTICKERDB", "Se obtuvieron de LARAVEL");
        Call<PaginationStickerPacks> pageCall = stickerPackService.getPagination(1);

        pageCall.enqueue(new Callback<PaginationStickerPacks>() {
            @Override
            public void onResponse(@NonNull Call<PaginationStickerPacks> call, @NonNull Response<PaginationStickerPacks> response) {
                // Ignorar la respuesta si el fragmento ya no está adjunto
                if (!isAdded() || getActivity() == null) {
                    Log.w(TAG, "Fragment detached, ignoring initialLoadLaravel response");
                    return;
                }
                
                String responseLog;

                // An error status or missing body is only logged; the loading view is left as it
                // is.
                if (!response.isSuccessful() || response.body() == null) {
                    responseLog = "Error" + response.code();
                } else {
                    PaginationStickerPacks stickerPacks = response.body();

                    // A body without a data list ends here without logging anything.
                    if (stickerPacks.data == null) return;

                    if (stickerPacks.data.size() > 0) {
                        Context context = getActivity();
                        if (context == null) return;
                        SharedPreferences.Editor editor = context.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit();
                        editor.putInt("lastPageDBhome", stickerPacks.last_page);
                        editor.putInt("firebaseVersion", version);
                        editor.apply();

                        // Logs the page size and the first pack's name; the check above guarantees
                        // the list is not empty.
                        Log.i(TAG, String.format("%s: %s", stickerPacks.data.size(), stickerPacks.data.get(0).name));

                        // Initialize the list
                        stickerPacksLaravel = new ArrayList<>();
                        
                        // Validar whitelist de cada pack de Laravel
                        for (StickerPack pack : stickerPacks.data) {
                            try {
                                boolean isWhitelisted = WhitelistCheck.isWhitelisted(getActivity(), pack.identifier);
                                pack.setIsWhitelisted(isWhitelisted);
                                Log.d(TAG, "Laravel pack whitelist validated: " + pack.name + " -> " + isWhitelisted);
                            } catch (Exception e) {
                                Log.e(TAG, "Error validating whitelist for Laravel pack: " + pack.identifier, e);
                                pack.setIsWhitelisted(false);
                            }
                        }

                        // stickerPacksDB is appended to, not cleared, while stickerPacksLaravel is
                        // a fresh list. setUpRecyclerView then builds a new adapter over that
                        // fresh list.
                        stickerPacksDB.addAll(stickerPacks.data);
                        stickerPacksLaravel.addAll(stickerPacks.data);
                        setUpRecyclerView(stickerPacksLaravel);
                        hideConnectionError();

                        // Crear la BD local
                        boolean created = dbManager.createLocalStickersDB(stickerPacksDB);
                        // Whether the local database was created is only logged; the displayed
                        // list does not depend on it.
                        String logMsg = created ?
                                "Se creó la BD localllll: " + stickerPacksDB.size() :
                                "No se pudo crear la BD local";
                        Log.i("LOCALSTICKERDB", logMsg);

                        responseLog = String.format("%s: %s", "stickerpack", stickerPacks.data.get(0));
                    } else {
                        // An empty first page shows a toast and stores nothing, so the version
                        // check will choose the network again next time.
                        if(getActivity() == null) return;
                        Toast.makeText(getActivity(), "something bad happened :(", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                Log.i(TAG, responseLog);
            }

            @Override
            public void onFailure(@NonNull Call<PaginationStickerPacks> call, @NonNull Throwable t) {
                Log.e(TAG, "Error: " + t.getMessage());
                // Mostrar error de conexión
                showConnectionError("Error de conexión al cargar los stickers");
            }
        });
    }

    /**
     * Enqueues the version request. A newer server version leads to initialLoadLaravel; otherwise
     * the packs are read from the local database, flagged, and shown.
     */
    private void loadStickerPacks() {
        DBversion.enqueue(new Callback<LaravelResponseDBversion>() {
            @Override
            public void onResponse(@NonNull Call<LaravelResponseDBversion> call, @NonNull Response<LaravelResponseDBversion> response) {
                // Ignorar la respuesta si el fragmento ya no está adjunto
                if (!isAdded() || getActivity() == null) {
                    Log.w("LOCALSTICKERDB", "Fragment detached, ignoring loadStickerPacks response");
                    return;
                }
                
                String responseLog;
                // An error status or empty body only logs and returns; no banner appears on this
                // path.
                if (!response.isSuccessful() || response.body() == null) {
                    responseLog = "Error" + response.code();
                    Log.i("LOCALSTICKERDB", responseLog);
                    return;
                }
                LaravelResponseDBversion dbVersionResponse = response.body();
                responseLog = String.format("%s: %s", dbVersionResponse.version, dbVersionResponse.type);
                Log.i("LOCALSTICKERDB", responseLog);
                
                Context context = getActivity();
                if (context == null) return;
                SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
                
                int firebaseVersion = prefs.getInt("firebaseVersion", 0);
                // A server version above the stored firebaseVersion (0 when never stored) forces a
                // fresh page-1 load from the network; otherwise the packs come from the local
                // database. The new version is saved only once that page has arrived.
                if (firebaseVersion < dbVersionResponse.version) {
                    initialLoadLaravel(dbVersionResponse.version);
                } else {
                    // La versión no cambió: leer los packs de la BD local
                    new Thread(() -> {
                        // The database read happens on this worker thread, and all list and view
                        // work then moves to the UI thread. stickerPacksDB is replaced by what was
                        // read. A null or empty result shows nothing.
                        stickerPacksDB = dbManager.readLocalStickerDB();
                        // Verificar actividad en el hilo principal
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> {
                                if (stickerPacksDB != null && stickerPacksDB.size() > 0) {
                                    Log.i("LOCALSTICKERDB", "Se obtuvieron de la BD local");
                                    
                                    // CRÍTICO: Validar whitelist para CADA pack cargado de BD local ANTES de mostrar
                                    for (StickerPack pack : stickerPacksDB) {
                                        try {
                                            // These checks run on the UI thread, one per stored
                                            // pack, before the list is displayed.
                                            boolean isWhitelisted = WhitelistCheck.isWhitelisted(getActivity(), pack.identifier);
                                            pack.setIsWhitelisted(isWhitelisted);
                                            Log.d(TAG, "Local pack whitelist validated: " + pack.name + " -> " + isWhitelisted);
                                        } catch (Exception e) {
                                            Log.e(TAG, "Error validating whitelist for local pack: " + pack.identifier, e);
                                            pack.setIsWhitelisted(false);
                                        }
                                    }
                                    
                                    // Replaces what stickerPacksLaravel held, so a retry does not
                                    // show the packs twice.
                                    stickerPacksLaravel.clear();
                                    stickerPacksLaravel.addAll(stickerPacksDB);
                                    setUpRecyclerView(stickerPacksLaravel);
                                    hideConnectionError();
                                }
                            });
                        }
                    }).start();
                }
            }

            @Override
            public void onFailure(@NonNull Call<LaravelResponseDBversion> call, @NonNull Throwable t) {
                // Called before the attachment check so the spinner stops even if no banner can be
                // shown.
                hideLoadingWithAnimation();

                if (getActivity() == null) return;

                // IMPORTANTE: Solo mostrar error de conexión, pero NO fallar la navegación
                String errorMessage = "Sin conexión a internet. Verifica tu conexión e inténtalo de nuevo.";
                showConnectionError(errorMessage);

                Log.i("LOCALSTICKERDB", "Hubo un error en la consulta al buscar los stickers, inicio de la app. Error: " + t.getLocalizedMessage() + " Error2: " + t.getMessage());
            }
        });
    }

    /**
     * Starts a new search from page 1. It resets both paging flags, hides the list, shows the
     * loading view, and then either fills stickerPacksLaravel with results or shows the no-results
     * text.
     */
    private void performSearchQuery() {
        Log.i(TAG, "búsqueda: " + searchQuery + " bearer: [redacted]");

        // Apagar validadores de no más stickers y actuales juegos de búsqueda
        noMoreStickers = false;
        fetchingMoreStickers = false;

        // Ocultar el RecyclerView mientras se carga
        hideRecyclerView();
        showLoadingView();

        // Crear el servicio de búsqueda
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://backend.example/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        StickerPackService service = retrofit.create(StickerPackService.class);

        // Llamada para búsqueda
        Call<PaginationStickerPacks> searchCall = service.searchStickerPacks(1, mSearchToken, searchQuery);

        // The callback runs on the main thread, which is why it can touch views and the adapter
        // directly.
        searchCall.enqueue(new Callback<PaginationStickerPacks>() {
            @Override
            public void onResponse(@NonNull Call<PaginationStickerPacks> call, @NonNull Response<PaginationStickerPacks> response) {
                // Ignorar la respuesta si el fragmento ya no está adjunto
                if (!isAdded() || getActivity() == null) {
                    Log.w(TAG, "Fragment detached, ignoring search response");
                    return;
                }
                
                // A failed status hides the loader; the list remains hidden from the start of the
                // search.
                if (!response.isSuccessful()) {
                    Log.i(TAG, "Error " + response.code() + " content: " + response.toString());
                    hideLoadingView();
                } else {
                    PaginationStickerPacks stickerPacks = response.body();
                    if (stickerPacks != null) {
                        if (stickerPacks.data.size() > 0) {
                            Log.i(TAG, String.format("Resultados encontrados: %s, primer resultado: %s", stickerPacks.data.size(), stickerPacks.data.get(0).name));
                            
                            // Stored only from this first page. It bounds getMoreSearchResults for
                            // the rest of this search.
                            lastPageSearchLaravel = stickerPacks.last_page;
                            hideConnectionError();

                            // CRÍTICO: Validar whitelist de cada resultado de búsqueda
                            for (StickerPack pack : stickerPacks.data) {
                                try {
                                    boolean isWhitelisted = WhitelistCheck.isWhitelisted(getActivity(), pack.identifier);
                                    pack.setIsWhitelisted(isWhitelisted);
                                    Log.d(TAG, "Search result whitelist validated: " + pack.name + " -> " + isWhitelisted);
                                } catch (Exception e) {
                                    Log.e(TAG, "Error validating whitelist for search result: " + pack.identifier, e);
                                    pack.setIsWhitelisted(false);
                                }
                            }

                            // Actualizar lista de datos con sincronización
                            synchronized (stickerPacksLaravel) {
                            stickerPacksLaravel.clear();
                            stickerPacksLaravel.addAll(stickerPacks.data);
                            }

                            // Notificar al adaptador sobre los cambios
                            if (stickerPackListAdapter != null) {
                                // With an adapter, the in-place change is shown by notifying it.
                                // Without one, when no list was loaded before the search, the
                                // RecyclerView is built over this list.
                                stickerPackListAdapter.notifyDataSetChanged(); // Notificar cambios al adaptador
                                showRecyclerView(); // Mostrar el RecyclerView cuando hay resultados
                            } else {
                                setUpRecyclerView(stickerPacksLaravel);
                            }

                            // Ocultar mensaje de no resultados
                            hideNoResultsText();
                        } else {
                            // No se encontraron resultados
                            synchronized (stickerPacksLaravel) {
                            // The visible list is emptied, while originalStickerPacks still holds
                            // the pre-search contents for the restore.
                            stickerPacksLaravel.clear();
                            }

                            if (stickerPackListAdapter != null) {
                                stickerPackListAdapter.notifyDataSetChanged();
                            }

                            // Ocultar el RecyclerView cuando no hay resultados
                            hideRecyclerView();
                            showNoResultsText();
                        }
                    } else {
                        // A successful response with no body is shown to the user as no results.
                        Log.e(TAG, "Error: respuesta nula");
                        hideRecyclerView();
                        showNoResultsText();
                    }
                }
                // Ocultar indicador de carga
                hideLoadingView();
            }

            @Override
            public void onFailure(@NonNull Call<PaginationStickerPacks> call, @NonNull Throwable t) {
                Log.e(TAG, "Error en búsqueda: " + t.getMessage());
                // On a transport failure, the list stays hidden and the retry banner appears.
                hideRecyclerView();
                showConnectionError("Error de conexión durante la búsqueda");
                hideLoadingView();
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only an Activity context that also implements EventListener becomes the listener; any
        // other host leaves it null.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity instanceof EventListener) {
                listener = (EventListener) activity;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_home, container, false);
        // Ads handler and view bindings are set up before the worker starts, because the load
        // callbacks use mAdsHandler and these views.
        initAdsHandler();

        initSearchListener();
        initConnectionStatusViews();

        new Thread(() -> {
            // Both run on one worker thread. initBackendService does not use TokenLaravel, so the
            // list can load before any token arrives; only search needs the token.
            anonymousAuth();
            initBackendService();
        }).start();

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Perform whitelist check when fragment resumes
        Log.d(TAG, "onResume() - Starting whitelist validation");
        
        // Posts to the UI thread, waits 500 ms on a worker, then runs WhiteListStickerPacks on the
        // UI thread, which starts its own worker. Before the first load, that method returns
        // early.
        if (getActivity() != null) {
            // Asegurar que se ejecuta después de que la UI esté completamente lista
            getActivity().runOnUiThread(() -> {
                new Thread(() -> {
                    try {
                        Thread.sleep(500); // Delay menor para navegación rápida
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> {
                                WhiteListStickerPacks();
                            });
                        }
                    } catch (InterruptedException e) {
                        Log.e(TAG, "Thread interrupted during whitelist check delay", e);
                    }
                }).start();
            });
        }
    }

    /**
     * Recalculate how many stickers to show in a row based on device width
     * Only recalculate if adapter is properly initialized and has data
     */
    private void recalculateColumnCount() {
        // Runs on every global layout of the list. It divides the measured width of the first
        // visible pack's preview row by the preview image size and clamps the result to between 1
        // and STICKER_PREVIEW_DISPLAY_LIMIT.
        if (getActivity() == null) return;
        
        // Only recalculate if we have a valid adapter and data
        if (stickerPackListAdapter == null || stickerPackListAdapter.getItemCount() == 0) {
            Log.d(TAG, "Skipping column count recalculation - adapter not ready or empty");
            return;
        }
        
        final int previewSize = getActivity().getResources().getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size);
        
        // packLayoutManagerFirebase is set in setUpRecyclerView, which is also where this method
        // is registered.
        final int firstVisibleItem = packLayoutManagerFirebase.findFirstVisibleItemPosition();
        
        // Ensure we have valid first visible item
        if (firstVisibleItem < 0 || firstVisibleItem >= stickerPackListAdapter.getItemCount()) {
            Log.d(TAG, "Invalid first visible position: " + firstVisibleItem);
            return;
        }
        
        final boolean firstVisibleIsPack = packLayoutManagerFirebase.getChildCount() > 0 &&
                stickerPackListAdapter.getItemViewType(firstVisibleItem) == STICKER_PACK_VIEW_TYPE;
        
        // The row width is read only from a pack row, so when another view type is first visible
        // the column count stays as it was.
        if (!firstVisibleIsPack) return;

        // The holder is null when that position has no bound view yet, and then the count is not
        // changed.
        final StickerPackListItemViewHolder viewHolder = (StickerPackListItemViewHolder)mRecyclerViewPacksFirebase.findViewHolderForAdapterPosition(firstVisibleItem);
        if(viewHolder != null) {
            final int parentWidth = viewHolder.imageRowView.getMeasuredWidth();
            // A 1000 px row with 150 px previews gives 6. A 400 px row gives 2. A 100 px row gives
            // 0, which is raised to 1, and widths above six previews are capped at 6.
            final int newColumnCount = Math.min(STICKER_PREVIEW_DISPLAY_LIMIT, Math.max((parentWidth / previewSize), 1));
            stickerPackListAdapter.setMaxNumberOfStickersInARow(newColumnCount);
        }
    }

    /**
     * Shows the loader and reruns initBackendService on a worker thread. anonymousAuth is not
     * called again.
     */
    private void retryConnection() {
        showLoadingView();
        new Thread(() -> {
            initBackendService();
        }).start();
    }

    /**
     * Creates the dialog and sets the preferences key that showChanges later writes under.
     */
    private void setChangesPopUp() {
        if (getActivity() == null) return;
        popupDialog = new Dialog(getActivity());
        versionApp = "versionChange3.1.0";
    }

    private void setUpRecyclerView(@NonNull List<Object> stickerPacks) {
        // Builds a new adapter on each call. Each call also adds another global-layout listener to
        // the same RecyclerView, and replaces its scroll listener.
        stickerPackListAdapter = new StickerPackListAdapter(getContext(), stickerPacks, onAddButtonClickedListener);

        // The adapter keeps this list instance, so later in-place changes to stickerPacksLaravel
        // appear after a notify call.
        mRecyclerViewPacksFirebase = mView.findViewById(R.id.sticker_pack_list_firebase);
        mRecyclerViewPacksFirebase.setAdapter(stickerPackListAdapter);
        mRecyclerViewPacksFirebase.setVisibility(View.VISIBLE);

        // Animación fade-out cuando se carga exitosamente
        hideLoadingWithAnimation();

        // A new layout manager per call; the scroll listener and the column recalculation always
        // read the current field.
        packLayoutManagerFirebase = new LinearLayoutManager(getContext());
        packLayoutManagerFirebase.setOrientation(RecyclerView.VERTICAL);

        mRecyclerViewPacksFirebase.setHasFixedSize(true); // Cache the size of the RecyclerView
        mRecyclerViewPacksFirebase.setItemViewCacheSize(20); // Cache more items
        mRecyclerViewPacksFirebase.setDrawingCacheEnabled(true);
        mRecyclerViewPacksFirebase.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        mRecyclerViewPacksFirebase.setLayoutManager(packLayoutManagerFirebase);

        mRecyclerViewPacksFirebase.getViewTreeObserver().addOnGlobalLayoutListener(
                this::recalculateColumnCount
        );

        // Native ads load only when CheckIfRemoveAds returns false. The worker thread does nothing
        // but post the load back to the UI thread.
        if (!mAdsHandler.CheckIfRemoveAds()) {
            new Thread(() -> {
                if (getActivity() != null) {
                      getActivity().runOnUiThread(() -> mAdsHandler.loadNativeAds(packLayoutManagerFirebase, stickerPackListAdapter, stickerPacksLaravel, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"));
                }
            }).start();
        }

        // Insertar anuncios y cargar más packs al desplazarse
        mRecyclerViewPacksFirebase.clearOnScrollListeners();
        mRecyclerViewPacksFirebase.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = packLayoutManagerFirebase;

                if (layoutManager == null) return;

                // Both values come from the layout manager, so they count every adapter row, not
                // only pack rows.
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // Ads are inserted only while scrolling down in a non-empty list.
                if (totalItemCount > 0 && dy > 0) {
                    mAdsHandler.insertAdsInRecyclerView(packLayoutManagerFirebase, stickerPackListAdapter, stickerPacksLaravel);
                }

                // Continues only when the last row is visible. With 12 items, last visible
                // position 11 passes, since 12 < 12 is false, while position 10 returns.
                if (totalItemCount <= 0 || lastVisibleItem + 1 < totalItemCount) return;

                if (fetchingMoreStickers) return;
                // The flag is set before checking noMoreStickers. When nothing more is to be
                // loaded, it stays true until a search or a search reset clears it, and the
                // early-return paths of getNewPageLaravel and getMoreSearchResults likewise leave
                // it set.
                fetchingMoreStickers = true;

                Log.i("LASTITEM", "true -> empty");
                if (!noMoreStickers) {
                    // Rellena la lista
                    if (isSearchMode) {
                        getMoreSearchResults();
                    } else {
                        // Resultados normales
                        getNewPageLaravel();
                    }
                }
            }
        });
        
        // Ejecutar verificación whitelist inicial después de configurar RecyclerView
        new Thread(() -> {
            try {
                // The 300 ms delay runs on a worker thread before the first full whitelist pass,
                // so the check follows the list's first layout.
                Thread.sleep(300); // Pequeño delay para optimizar navegación
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        Log.d(TAG, "Running initial whitelist validation after RecyclerView setup");
                        WhiteListStickerPacks();
                    });
                }
            } catch (InterruptedException e) {
                Log.e(TAG, "Thread interrupted during initial whitelist check", e);
            }
        }).start();
    }

    /**
     * Reuses the dialog from setChangesPopUp when one exists, fills it from the changes layout,
     * and shows it with a transparent window background. Unless testApp is true, it then writes
     * false under versionApp in preferences.
     */
    private void showChanges() {
        if (getActivity() == null) return;
        if (popupDialog == null) {
            popupDialog = new Dialog(getActivity());
        }
        popupDialog.setContentView(R.layout.custom_popup_changes);
        popupTitle = popupDialog.findViewById(R.id.popupTitle);
        popupChanges = popupDialog.findViewById(R.id.popupChanges);
        popupBtn = popupDialog.findViewById(R.id.popupBtn);

        popupBtn.setOnClickListener(v -> popupDialog.dismiss());

        Window window = popupDialog.getWindow();
        // Throws if the dialog has no window, before show is reached.
        Objects.requireNonNull(window);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupDialog.show();
        
        if (!testApp) {
            Context context = getActivity();
            if (context == null) return;
            SharedPreferences.Editor editor = context.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit();
            editor.putBoolean(versionApp, false);
            editor.apply();
        }
    }

    private void showConnectionError(String errorMessage) {
        if (connectionStatusContainer != null && connectionStatusText != null) {
            // Only the text and visibility change; tapping the container triggers the retry set up
            // in initConnectionStatusViews.
            connectionStatusText.setText(errorMessage);
            connectionStatusContainer.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Unlike hiding, this always restarts the 300 ms fade-in, even if the view is already visible.
     */
    private void showLoadingWithAnimation() {
        if (loadingContainer != null) {
            loadingContainer.setVisibility(View.VISIBLE);
            Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
            fadeIn.setDuration(300);
            loadingContainer.startAnimation(fadeIn);
        }
    }

    private void showNoResultsText() {
        // Looks the view up through mView each time, like hideNoResultsText.
        TextView noResultsText = mView.findViewById(R.id.no_search_results_text);
        noResultsText.setVisibility(View.VISIBLE);
    }

    private void showRecyclerView() {
        RecyclerView mRecyclerViewPacksFirebase = mView.findViewById(R.id.sticker_pack_list_firebase);
        mRecyclerViewPacksFirebase.setVisibility(View.VISIBLE);
    }

    /**
     * An empty field restores the list. More than three characters start a search. One to three
     * characters only show a toast: "cat" is refused and "cats" is searched. A query equal to the
     * current one, ignoring case, is skipped.
     */
    private void validateAndSearchQuery() {
        String query = mSearchTextField.getText().toString().trim();
        
        // Si está vacío, limpiar la búsqueda y restaurar vista original
        if (query.isEmpty()) {
            clearSearchAndRestoreOriginal();
        } else if (query.length() > 3) {
            // Verificar si ya estamos buscando la misma consulta
            if (!query.toLowerCase().equals(searchQuery)) {
                showLoadingView();
                
                // Guardar la consulta y activar el modo búsqueda
                searchQuery = query.toLowerCase();
                isSearchMode = true;
                
                // Guardar la vista original si no se ha guardado
                if (originalStickerPacks == null) {
                    // The snapshot is taken at the first search after the list was last
                    // restored; clearSearchAndRestoreOriginal drops it once used.
                    originalStickerPacks = new ArrayList<>(stickerPacksLaravel);
                }
                
                // Preparar el token de Laravel para la búsqueda
                getLaravelTokenFromParent();
                // The search is sent even when no token is set. In that case the toast from
                // getLaravelTokenFromParent appears alongside the loading view.
                performSearchQuery();
            }
        } else {
            Toast.makeText(getActivity(), "Mínimo 4 caracteres para realizar la búsqueda", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Public entry point that delegates to the fade-out, which acts only while the container is
     * visible.
     */
    public void hideLoadingView() {
        // Usar la animación de fade-out
        hideLoadingWithAnimation();
    }

    /**
     * Public entry point that delegates to the fade-in.
     */
    public void showLoadingView() {
        // Usar la animación de fade-in
        showLoadingWithAnimation();
    }
}

/*
 * Keeps a cart of chosen stickers and a list of packs built from it, stored as JSON strings in
 * SharedPreferences and mirrored in LiveData for observers. One shared instance loads both lists
 * when it is built. Each method that changes data reads the current list from LiveData, changes
 * it, writes it back to preferences and then sets the LiveData values, so observers see the list
 * that was saved. createStickerPack checks the size and type rules, copies the cart into a new
 * pack, stores the pack and then clears the cart. Because LiveData.setValue must run on the main
 * thread, the first getInstance call and every changing method must too.
 */
package com.lorlelix.royalestickers2.handlers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorlelix.royalestickers2.AppResources;
import com.lorlelix.royalestickers2.models.CartSticker;
import com.lorlelix.royalestickers2.models.CreatedStickerPack;
import com.lorlelix.royalestickers2.models.Sticker;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class StickerCartManager {
    
    private static final String TAG = "StickerCartManager";
    private static final String PREFS_NAME = "sticker_cart_prefs";
    private static final String CART_STICKERS_KEY = "cart_stickers";
    private static final String CREATED_PACKS_KEY = "created_packs";
    /**
     * Cart limit, checked by addStickerToCart, isCartFull and getRemainingCartSpace.
     */
    private static final int MAX_CART_SIZE = 30;
    
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static StickerCartManager instance;
    private Context context;
    private SharedPreferences sharedPreferences;
    private Gson gson;
    /**
     * Holds the list that the mutators change in place before publishing it again.
     */
    private MutableLiveData<List<CartSticker>> cartStickersLiveData;
    private MutableLiveData<List<CreatedStickerPack>> createdPacksLiveData;
    /**
     * Kept equal to the cart list's size after every load, add, remove and clear.
     */
    private MutableLiveData<Integer> cartSizeLiveData;
    
    private StickerCartManager(Context context) {
        // The application context is stored because the singleton outlives whatever activity or
        // context was passed in.
        this.context = context.getApplicationContext();
        this.sharedPreferences = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.gson = new Gson();
        this.cartStickersLiveData = new MutableLiveData<>();
        this.createdPacksLiveData = new MutableLiveData<>();
        this.cartSizeLiveData = new MutableLiveData<>();
        
        // Initialize cart from SharedPreferences
        loadCartData();
    }
    
    /**
     * Synchronized so two threads making the first call still create a single instance; on later
     * calls the context argument is ignored.
     */
    public static synchronized StickerCartManager getInstance(Context context) {
        if (instance == null) {
            instance = new StickerCartManager(context);
        }
        return instance;
    }
    
    /**
     * Loads cart data from SharedPreferences
     */
    private void loadCartData() {
        List<CartSticker> cartStickers = getCartStickersFromPrefs();
        List<CreatedStickerPack> createdPacks = getCreatedPacksFromPrefs();
        
        // Publishing the loaded lists here means getCartStickers and getCreatedPacks return
        // non-null lists from the start.
        cartStickersLiveData.setValue(cartStickers);
        createdPacksLiveData.setValue(createdPacks);
        cartSizeLiveData.setValue(cartStickers.size());
    }
    
    /**
     * Retrieves cart stickers from SharedPreferences
     */
    private List<CartSticker> getCartStickersFromPrefs() {
        // The "[]" default makes the first run, with nothing saved yet, parse to an empty list
        // rather than null.
        String json = sharedPreferences.getString(CART_STICKERS_KEY, "[]");
        Type listType = new TypeToken<List<CartSticker>>(){}.getType();
        // Gson builds an ArrayList for a List type, so the mutators can add to and remove from the
        // result.
        return gson.fromJson(json, listType);
    }
    
    /**
     * Retrieves created packs from SharedPreferences
     */
    private List<CreatedStickerPack> getCreatedPacksFromPrefs() {
        String json = sharedPreferences.getString(CREATED_PACKS_KEY, "[]");
        Type listType = new TypeToken<List<CreatedStickerPack>>(){}.getType();
        return gson.fromJson(json, listType);
    }
    
    /**
     * Saves cart stickers to SharedPreferences
     */
    private void saveCartStickersToPrefs(List<CartSticker> cartStickers) {
        String json = gson.toJson(cartStickers);
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        sharedPreferences.edit().putString(CART_STICKERS_KEY, json).apply();
    }
    
    /**
     * Saves created packs to SharedPreferences
     */
    private void saveCreatedPacksToPrefs(List<CreatedStickerPack> createdPacks) {
        String json = gson.toJson(createdPacks);
        sharedPreferences.edit().putString(CREATED_PACKS_KEY, json).apply();
    }
    
    /**
     * Adds a sticker to the cart
     */
    public boolean addStickerToCart(Sticker sticker, String emojis, String searchKeywords) {
        // This is the same list object the LiveData holds, so the add below changes it in place
        // before it is saved and republished.
        List<CartSticker> currentCart = getCartStickers();
        
        // With 30 stickers already in the cart the call is refused, and a toast tells the user
        // why.
        if (currentCart.size() >= MAX_CART_SIZE) {
            Log.w(TAG, "Cart is full. Maximum " + MAX_CART_SIZE + " stickers allowed.");
            Toast.makeText(context, "Cart is full. Maximum " + MAX_CART_SIZE + " stickers allowed.", Toast.LENGTH_LONG).show();
            return false;
        }
        
        CartSticker cartSticker = new CartSticker(
            sticker.getImageFileName(), 
            emojis, 
            searchKeywords, 
            sticker.isAnimated()
        );
        
        // Whether a sticker counts as a duplicate depends on CartSticker's equals, since contains
        // uses it.
        if (currentCart.contains(cartSticker)) {
            Log.w(TAG, "Sticker already in cart: " + sticker.getImageFileName());
            return false;
        }
        
        currentCart.add(cartSticker);
        // Saving before setValue means any observer reacting to the change sees data that is
        // already persisted.
        saveCartStickersToPrefs(currentCart);
        cartStickersLiveData.setValue(currentCart);
        cartSizeLiveData.setValue(currentCart.size());
        
        Log.d(TAG, "Sticker added to cart: " + sticker.getImageFileName());
        return true;
    }
    
    /**
     * Removes a sticker from the cart
     */
    public boolean removeStickerFromCart(String imageFileName) {
        List<CartSticker> currentCart = getCartStickers();
        boolean removed = false;
        
        // Only the first entry with a matching file name is removed; the break also stops the loop
        // right after the removal shifts the indexes.
        for (int i = 0; i < currentCart.size(); i++) {
            if (currentCart.get(i).getImageFileName().equals(imageFileName)) {
                currentCart.remove(i);
                removed = true;
                break;
            }
        }
        
        if (removed) {
            saveCartStickersToPrefs(currentCart);
            cartStickersLiveData.setValue(currentCart);
            cartSizeLiveData.setValue(currentCart.size());
            Log.d(TAG, "Sticker removed from cart: " + imageFileName);
        }
        
        // False when no entry matched, in which case neither preferences nor LiveData are touched.
        return removed;
    }
    
    /**
     * Clears all stickers from the cart
     */
    public void clearCart() {
        // A new list is published instead of clearing the old one, so a list already handed out by
        // getCartStickers keeps its contents.
        List<CartSticker> emptyCart = new ArrayList<>();
        saveCartStickersToPrefs(emptyCart);
        cartStickersLiveData.setValue(emptyCart);
        cartSizeLiveData.setValue(0);
        Log.d(TAG, "Cart cleared");
    }
    
    /**
     * Creates a sticker pack from cart contents
     */
    public boolean createStickerPack(String packName) {
        // Checks run in order: empty cart (logged only), fewer than 3 stickers (toast), then mixed
        // types (logged). For example, a cart of 2 static stickers fails the second check and
        // returns false.
        List<CartSticker> cartStickers = getCartStickers();
        
        if (cartStickers.isEmpty()) {
            Log.e(TAG, "Cannot create pack: cart is empty");
            return false;
        }

        if (cartStickers.size() < 3) {
            Toast.makeText(context, AppResources.string.error_not_enough_stickers, Toast.LENGTH_LONG).show();
            return false;
        }

        // Validate that all stickers are of the same type (all animated or all static)
        if (hasMixedStickerTypes()) {
            Log.e(TAG, "Cannot create pack: mixed sticker types");
            return false;
        }
        
        CreatedStickerPack newPack = new CreatedStickerPack();
        newPack.setIdentifier(UUID.randomUUID().toString());
        newPack.setName(packName);
        // Copied so that later in-place edits of the cart list by addStickerToCart or
        // removeStickerFromCart cannot change the stored pack.
        newPack.setStickers(new ArrayList<>(cartStickers));
        // Reading the first sticker is enough here because the mixed-type check above has already
        // passed.
        newPack.setAnimated(isCartAnimated());
        newPack.setCreatedTimestamp(System.currentTimeMillis());

        // Every pack gets the same fixed tray image address.
        newPack.setTrayImageFile("https://stickers.example/api/storage/100/icon.png");
        
        // The created-packs list is changed in place, then saved and republished.
        List<CreatedStickerPack> createdPacks = getCreatedPacks();
        createdPacks.add(newPack);
        
        // Save to SharedPreferences
        saveCreatedPacksToPrefs(createdPacks);
        createdPacksLiveData.setValue(createdPacks);
        
        // Clear the cart after creating the pack
        clearCart();
        
        // cartStickers still refers to the list from before clearCart, so this logs the new pack's
        // sticker count rather than 0.
        Log.d(TAG, "Created pack: " + packName + " with " + cartStickers.size() + " stickers");
        return true;
    }
    
    /**
     * Deletes a created pack
     */
    public boolean deleteCreatedPack(String packIdentifier) {
        List<CreatedStickerPack> createdPacks = getCreatedPacks();
        boolean removed = false;
        
        for (int i = 0; i < createdPacks.size(); i++) {
            // The first pack with an equal identifier is removed, and the break stops the scan.
            if (createdPacks.get(i).getIdentifier().equals(packIdentifier)) {
                createdPacks.remove(i);
                removed = true;
                break;
            }
        }
        
        if (removed) {
            saveCreatedPacksToPrefs(createdPacks);
            createdPacksLiveData.setValue(createdPacks);
            Log.d(TAG, "Deleted pack: " + packIdentifier);
        } else {
            Log.e(TAG, "Pack not found for deletion: " + packIdentifier);
        }
        
        return removed;
    }
    
    /**
     * Gets current cart stickers
     */
    public List<CartSticker> getCartStickers() {
        // The fallback list is not stored in the LiveData, so changes made to it count only if a
        // caller later publishes it.
        List<CartSticker> stickers = cartStickersLiveData.getValue();
        return stickers != null ? stickers : new ArrayList<>();
    }
    
    /**
     * Gets current cart size
     */
    public int getCartSize() {
        // Counts the list itself rather than reading cartSizeLiveData, so the result matches
        // getCartStickers.
        return getCartStickers().size();
    }
    
    /**
     * Gets created packs
     */
    public List<CreatedStickerPack> getCreatedPacks() {
        List<CreatedStickerPack> packs = createdPacksLiveData.getValue();
        return packs != null ? packs : new ArrayList<>();
    }
    
    /**
     * Checks if a sticker is in the cart
     */
    public boolean isStickerInCart(String imageFileName) {
        List<CartSticker> cartStickers = getCartStickers();
        for (CartSticker cartSticker : cartStickers) {
            if (cartSticker.getImageFileName().equals(imageFileName)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Checks if cart is full
     */
    public boolean isCartFull() {
        // True at 30 or more, the same limit that makes addStickerToCart refuse.
        return getCartSize() >= MAX_CART_SIZE;
    }
    
    /**
     * Gets available space in cart
     */
    public int getRemainingCartSpace() {
        // For example, 27 stickers leave 30 - 27 = 3 free places.
        return MAX_CART_SIZE - getCartSize();
    }
    
    /**
     * Checks if cart is empty
     */
    public boolean isCartEmpty() {
        // Also true when the LiveData holds no list, because the fallback is empty.
        return getCartSize() == 0;
    }
    
    /**
     * Determines if the cart contains animated stickers based on the first sticker
     * Returns false if cart is empty, true if first sticker is animated, false if first sticker is static
     */
    public boolean isCartAnimated() {
        List<CartSticker> cartStickers = getCartStickers();
        if (cartStickers.isEmpty()) {
            return false; // Default to static if cart is empty
        }
        return cartStickers.get(0).isAnimated();
    }
    
    /**
     * Checks if the cart mixes animated and static stickers
     * Returns true if any sticker differs in type from the first sticker, false otherwise
     */
    public boolean hasMixedStickerTypes() {
        List<CartSticker> cartStickers = getCartStickers();
        if (cartStickers.isEmpty() || cartStickers.size() == 1) {
            return false; // Empty cart or single sticker doesn't have mixed types
        }
        
        boolean firstStickerIsAnimated = cartStickers.get(0).isAnimated();
        for (CartSticker sticker : cartStickers) {
            if (sticker.isAnimated() != firstStickerIsAnimated) {
                return true; // Found a sticker with different type
            }
        }
        return false; // All stickers have the same type
    }
    
    // LiveData getters for observing changes
    public LiveData<List<CartSticker>> getCartStickersLiveData() {
        return cartStickersLiveData;
    }
    
    public LiveData<List<CreatedStickerPack>> getCreatedPacksLiveData() {
        return createdPacksLiveData;
    }
    
    public LiveData<Integer> getCartSizeLiveData() {
        return cartSizeLiveData;
    }
}

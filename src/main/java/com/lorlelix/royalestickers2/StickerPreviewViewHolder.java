package com.lorlelix.royalestickers2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorlelix.royalestickers2.adapters.StickerPreviewAdapter;
import com.lorlelix.royalestickers2.handlers.StickerCartManager;
import com.lorlelix.royalestickers2.models.Sticker;

/**
 * View holder for one sticker preview. The image click goes to onImageClick, and the heart button
 * toggles the sticker in the cart.
 */
public class StickerPreviewViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public SimpleDraweeView stickerPreviewView;
    public TextView imageUri;
    public StickerPreviewAdapter.OnImageClick onImageClick;
    public StickerPreviewAdapter.OnStickerCartAction onStickerCartAction;
    
    public ImageButton cartButton;
    
    private StickerCartManager cartManager;
    private Sticker currentSticker;
    private String packIdentifier;
    private String packName;

    /**
     * onStickerCartAction may be null. In that case no cart manager is fetched and the cart button
     * is hidden, so cart clicks can never run.
     */
    public StickerPreviewViewHolder(View itemView, StickerPreviewAdapter.OnImageClick onImageClick, StickerPreviewAdapter.OnStickerCartAction onStickerCartAction) {
        super(itemView);
        
        this.onImageClick = onImageClick;
        this.onStickerCartAction = onStickerCartAction;
        
        this.imageUri = itemView.findViewById(R.id.image_uri);
        this.stickerPreviewView = itemView.findViewById(R.id.sticker_preview);
        this.cartButton = itemView.findViewById(R.id.cart_button);
        
        // StickerCartManager se inicializuje jen tehdy, když je k dispozici callback košíku
        if (onStickerCartAction != null) {
            this.cartManager = StickerCartManager.getInstance(itemView.getContext());
        }
        
        // onClick checks the view, so only the preview image reaches onImageClick. The cart button
        // has its own listener.
        stickerPreviewView.setOnClickListener(this);
        
        // Nastavení listeneru pro tlačítko s ohledem na to, zda je dostupná implementace callbacku
        if (cartButton != null && onStickerCartAction != null) {
            cartButton.setOnClickListener(v -> {
                onCartButtonClick(v);
            });
        } else if (cartButton != null) {
            // Pokud není callback poskytnut, skryj tlačítko
            cartButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == stickerPreviewView) {
            // onImageClick is called without a null check, so it must be provided. It receives the
            // imageUri TextView, not the sticker.
            onImageClick.onImageClick(imageUri);
        }
    }
    
    /**
     * Metoda pro nastavení aktuálního stickeru a pack informací
     */
    public void setCurrentSticker(Sticker sticker, String packId, String packTitle) {
        this.currentSticker = sticker;
        this.packIdentifier = packId;
        this.packName = packTitle;
    }
    
    /**
     * Handle cart button click
     */
    private void onCartButtonClick(View v) {
        if (currentSticker != null && cartManager != null && onStickerCartAction != null) {
            // The cart is keyed by image file name, so stickers sharing a file name share one cart
            // state.
            boolean alreadyInCart = cartManager.isStickerInCart(currentSticker.getImageFileName());
            
            if (alreadyInCart) {
                // Remove from cart
                boolean removed = cartManager.removeStickerFromCart(currentSticker.getImageFileName());
                if (removed) {
                    onStickerCartAction.onStickerRemovedFromCart(currentSticker);
                    // Change icon and state directly after removal
                    updateCartButtonState(false, false);
                }
            } else {
                // Add to cart using the provided pack information
                boolean added = cartManager.addStickerToCart(currentSticker, packIdentifier, packName);
                // The added callback fires even when adding fails, with added as the result. The
                // removed callback fires only on success.
                onStickerCartAction.onStickerAddedToCart(currentSticker, added);
                
                if (added) {
                    // Change icon and state directly after addition
                    updateCartButtonState(true, false);
                }
            }
        }
    }
    
    /**
     * Update cart button state based on whether the sticker is in cart
     */
    public void updateCartButtonState(boolean isInCart, boolean limitReached) {
        // A hidden button (no cart callback) is never restyled.
        if (cartButton != null && cartButton.getVisibility() == View.VISIBLE) {
            if (isInCart) {
                // Use heart-filled for items in cart
                cartButton.setImageResource(R.drawable.ic_heart_filled);
                cartButton.setEnabled(true);
                cartButton.setAlpha(1.0f);
            } else {
                // Use heart-outline for items not in cart
                cartButton.setImageResource(R.drawable.ic_heart_outline);
                cartButton.setEnabled(!limitReached);
                // With limitReached true, a sticker not in the cart gets a disabled button at 0.5
                // alpha. Stickers already in the cart keep an enabled button, so they can still be
                // removed.
                cartButton.setAlpha(limitReached ? 0.5f : 1.0f);
            }
        }
    }

}

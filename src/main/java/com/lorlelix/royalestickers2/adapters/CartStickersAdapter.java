/*
 * Shows the stickers currently in the cart as a RecyclerView list. updateStickers replaces the
 * whole list, and bind loads each image through Fresco into the row. Each row's remove button asks
 * StickerCartManager to drop the sticker, but this adapter never removes the row itself. The
 * displayed list changes only when the owner calls updateStickers again with fresh data. Attach
 * and detach callbacks start and stop animated stickers, so only rows on screen animate.
 */
package com.lorlelix.royalestickers2.adapters;

import com.facebook.drawee.backends.pipeline.Fresco;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.lorlelix.royalestickers2.R;
import com.lorlelix.royalestickers2.handlers.StickerCartManager;
import com.lorlelix.royalestickers2.models.CartSticker;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter pro zobrazení stickerů v košíku
 */
public class CartStickersAdapter extends RecyclerView.Adapter<CartStickersAdapter.CartStickerViewHolder> {

    /**
     * The adapter owns this list. updateStickers copies elements into it rather than keeping the
     * caller's list, so later changes to the caller's list stay invisible until updateStickers
     * runs again.
     */
    private List<CartSticker> cartStickers = new ArrayList<>();
    private StickerCartManager cartManager;
    
    /**
     * Every remove click calls the manager without a null check, so it must not be null.
     */
    public CartStickersAdapter(StickerCartManager cartManager) {
        this.cartManager = cartManager;
    }
    
    @NonNull
    @Override
    public CartStickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cart_sticker, parent, false);
        return new CartStickerViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull CartStickerViewHolder holder, int position) {
        holder.bind(cartStickers.get(position));
    }
    
    @Override
    public void onViewAttachedToWindow(@NonNull CartStickerViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Runs when a row scrolls into view. It pairs with stopAnimations on detach so that
        // off-screen rows do not keep animating.
        holder.startAnimationsIfNeeded();
    }
    
    @Override
    public void onViewDetachedFromWindow(@NonNull CartStickerViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.stopAnimations();
    }
    
    @Override
    public int getItemCount() {
        return cartStickers.size();
    }
    
    /**
     * Aktualizace seznamu stickerů v košíku
     */
    public void updateStickers(List<CartSticker> stickers) {
        // Clearing before addAll replaces the contents rather than appending to them. A null
        // argument throws in addAll after the list has already been emptied.
        this.cartStickers.clear();
        this.cartStickers.addAll(stickers);
        // Redraws every row, because no finer change information is available after a wholesale
        // replace.
        notifyDataSetChanged();
    }
    
    /**
     * ViewHolder pro sticker v košíku
     */
    class CartStickerViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView stickerImageView;
        private ImageButton removeButton;
        private CartSticker currentSticker;
        
        public CartStickerViewHolder(@NonNull View itemView) {
            super(itemView);
            stickerImageView = itemView.findViewById(R.id.cart_sticker_image);
            removeButton = itemView.findViewById(R.id.remove_button);
        }
        
        public void bind(CartSticker sticker) {
            // Kept so that startAnimationsIfNeeded can later check isAnimated when the recycled
            // row is attached again.
            currentSticker = sticker;
            
            // Načtení obrázku stickeru
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(sticker.getImageFileName()))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            
            // Passing the old controller lets Fresco reuse it when the holder is recycled.
            // Autoplay starts animated images as soon as they have loaded.
            com.facebook.drawee.interfaces.DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setOldController(stickerImageView.getController())
                    .setAutoPlayAnimations(true)
                    .build();
            
            stickerImageView.setController(controller);
            
            // Nastavení click listeneru pro smazání
            removeButton.setOnClickListener(v -> {
                // The position is read at click time rather than captured at bind time, so the
                // sticker removed is the one the row currently shows. NO_POSITION means the row is
                // being removed or the layout is pending, and the click is then ignored.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    CartSticker stickerToRemove = cartStickers.get(position);
                    // Only the manager's state changes here. The row stays visible until
                    // updateStickers receives the new list.
                    cartManager.removeStickerFromCart(stickerToRemove.getImageFileName());
                }
            });
        }
        
        /**
         * Spustit animace pro animovaný sticker, pokud je to potřeba
         */
        public void startAnimationsIfNeeded() {
            if (currentSticker != null && currentSticker.isAnimated()) {
                // The animatable stays null until the image has decoded. In that case nothing
                // starts here, and autoplay starts the animation once loading finishes.
                if (stickerImageView.getController() != null && stickerImageView.getController().getAnimatable() != null) {
                    // Spustit animaci
                    stickerImageView.getController().getAnimatable().start();
                }
            }
        }
        
        /**
         * Zastavit animace
         */
        public void stopAnimations() {
            // This check ignores isAnimated. Static images have no animatable, so the null checks
            // make the call a no-op for them.
            if (stickerImageView.getController() != null && stickerImageView.getController().getAnimatable() != null) {
                stickerImageView.getController().getAnimatable().stop();
            }
        }
    }
}

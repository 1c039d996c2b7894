/*
 * Fills a grid with one cell per sticker of a single pack. onCreateViewHolder picks a layout and
 * makes the image square, and onBindViewHolder loads the sticker through a Fresco controller and
 * hands the sticker and pack to the holder. Cart state is read from the shared StickerCartManager
 * on each bind, so calling notifyCartChanged after a cart edit is enough to refresh the hearts.
 * Clicks reach the caller through the two callback interfaces, which the holder receives at
 * creation.
 */
package com.lorlelix.royalestickers2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lorlelix.royalestickers2.R;
import com.lorlelix.royalestickers2.StickerPreviewViewHolder;
import com.lorlelix.royalestickers2.handlers.StickerCartManager;
import com.lorlelix.royalestickers2.models.Sticker;
import com.lorlelix.royalestickers2.models.StickerPack;

/**
 * The sticker grid of one pack. Each cell shows the sticker, keeps its URL in the hidden imageUri
 * text for the zoom dialog, and shows the cart heart as StickerCartManager has it.
 */
public class StickerPreviewAdapter extends RecyclerView.Adapter<StickerPreviewViewHolder> {

    @NonNull
    private final StickerPack stickerPack;
    private final LayoutInflater layoutInflater;
    private final int errorResource;
    private final int cellSize;
    private final int cellPadding;
    private final OnImageClick onImageClick;
    private final OnStickerCartAction onStickerCartAction;
    private final StickerCartManager cartManager;

    /**
     * The cart manager is fetched once here and read on every bind; it is never cached per cell.
     */
    public StickerPreviewAdapter(@NonNull LayoutInflater layoutInflater, int errorResource, int cellSize, int cellPadding, @NonNull StickerPack stickerPack, OnImageClick onImageClick, OnStickerCartAction onStickerCartAction, Context context) {
        this.layoutInflater = layoutInflater;
        this.errorResource = errorResource;
        this.cellSize = cellSize;
        this.cellPadding = cellPadding;
        this.stickerPack = stickerPack;
        this.onImageClick = onImageClick;
        this.onStickerCartAction = onStickerCartAction;
        this.cartManager = StickerCartManager.getInstance(context);
    }

    @NonNull
    @Override
    public StickerPreviewViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Without a cart callback the cell has no heart.
        View itemView = layoutInflater.inflate(onStickerCartAction != null ? R.layout.sticker_image_with_cart : R.layout.sticker_image, viewGroup, false);
        StickerPreviewViewHolder viewHolder = new StickerPreviewViewHolder(itemView, onImageClick, onStickerCartAction);

        ViewGroup.LayoutParams layoutParams = viewHolder.stickerPreviewView.getLayoutParams();
        // Every cell is cellSize by cellSize pixels, with cellPadding applied equally on all four
        // sides inside it.
        layoutParams.height = cellSize;
        layoutParams.width = cellSize;
        viewHolder.stickerPreviewView.setLayoutParams(layoutParams);
        viewHolder.stickerPreviewView.setPadding(cellPadding, cellPadding, cellPadding, cellPadding);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull StickerPreviewViewHolder viewHolder, int position) {
        Sticker sticker = stickerPack.stickers.get(position);

        // The failure image is set before the controller, so a URL that fails to load shows
        // errorResource.
        viewHolder.stickerPreviewView.getHierarchy().setFailureImage(errorResource);
        // Passing the old controller lets Fresco reuse it when a recycled cell is rebound, and
        // animated stickers start playing by themselves.
        viewHolder.stickerPreviewView.setController(Fresco.newDraweeControllerBuilder()
                .setUri(sticker.imageFileName)
                .setOldController(viewHolder.stickerPreviewView.getController())
                .setAutoPlayAnimations(true)
                .build());
        viewHolder.imageUri.setText(sticker.imageFileName);

        viewHolder.setCurrentSticker(sticker, stickerPack.identifier, stickerPack.name);
        // The heart state is recomputed on every bind from the sticker's URL, and isCartFull is
        // passed too, so the holder can reflect a full cart for stickers not yet added.
        viewHolder.updateCartButtonState(cartManager.isStickerInCart(sticker.imageFileName), cartManager.isCartFull());
    }

    @Override
    public int getItemCount() {
        // The count follows the pack's stickers list, which must not change without notifying the
        // adapter.
        return stickerPack.stickers.size();
    }

    /**
     * Redraws every heart after the cart changed.
     */
    public void notifyCartChanged() {
        // A full rebind is used because one cart change can alter the full-cart state of every
        // cell.
        notifyDataSetChanged();
    }

    public interface OnImageClick {
        void onImageClick(TextView imageUri);
    }

    public interface OnStickerCartAction {
        void onStickerAddedToCart(Sticker sticker, boolean success);

        void onStickerRemovedFromCart(Sticker sticker);
    }
}

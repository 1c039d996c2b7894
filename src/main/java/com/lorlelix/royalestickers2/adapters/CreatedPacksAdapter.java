/*
 * Lists the sticker packs the user has created. Each row shows the pack's capitalised name,
 * publisher, sticker count, an animated badge, a circular tray icon and up to five preview images
 * built at bind time. Tapping the row or its add button opens StickerPackDetailsActivity with the
 * pack as the "created_pack" extra. Delete asks StickerCartManager to remove the pack by
 * identifier. The list shown changes only through updatePacks.
 */
package com.lorlelix.royalestickers2.adapters;

import com.facebook.drawee.backends.pipeline.Fresco;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.lorlelix.royalestickers2.R;
import com.lorlelix.royalestickers2.StickerPackDetailsActivity;
import com.lorlelix.royalestickers2.handlers.StickerCartManager;
import com.lorlelix.royalestickers2.models.CartSticker;
import com.lorlelix.royalestickers2.models.CreatedStickerPack;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter pro zobrazení vytvořených balíčků stickerů
 */
public class CreatedPacksAdapter extends RecyclerView.Adapter<CreatedPacksAdapter.CreatedPackViewHolder> {

    /**
     * The adapter owns this list. updatePacks copies elements into it, so the caller's list is
     * never held.
     */
    private List<CreatedStickerPack> createdPacks = new ArrayList<>();
    private StickerCartManager cartManager;
    
    /**
     * The delete button calls the manager without a null check, so it must not be null.
     */
    public CreatedPacksAdapter(StickerCartManager cartManager) {
        this.cartManager = cartManager;
    }
    
    @NonNull
    @Override
    public CreatedPackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_created_pack, parent, false);
        return new CreatedPackViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull CreatedPackViewHolder holder, int position) {
        holder.bind(createdPacks.get(position));
    }
    
    @Override
    public int getItemCount() {
        return createdPacks.size();
    }
    
    /**
     * Aktualizace seznamu vytvořených balíčků
     */
    public void updatePacks(List<CreatedStickerPack> packs) {
        // Clear-then-addAll replaces the contents, and notifyDataSetChanged then redraws every
        // row.
        this.createdPacks.clear();
        this.createdPacks.addAll(packs);
        notifyDataSetChanged();
    }
    
    /**
     * ViewHolder pro vytvořený balíček
     */
    class CreatedPackViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView trayImageView;
        private TextView packNameView;
        private TextView publisherView;
        private TextView stickerCountView;
        private LinearLayout animatedSection;
        private LinearLayout stickerPreviewContainer;
        private Button deleteButton;
        private Button addButton;
        
        public CreatedPackViewHolder(@NonNull View itemView) {
            super(itemView);
            trayImageView = itemView.findViewById(R.id.tray_image);
            packNameView = itemView.findViewById(R.id.sticker_pack_title);
            publisherView = itemView.findViewById(R.id.sticker_pack_publisher);
            stickerCountView = itemView.findViewById(R.id.num_stickers);
            animatedSection = itemView.findViewById(R.id.animado);
            stickerPreviewContainer = itemView.findViewById(R.id.sticker_packs_list_item_image_list);
            deleteButton = itemView.findViewById(R.id.delete_button);
            addButton = itemView.findViewById(R.id.buttonAdd);
        }
        
        public void bind(CreatedStickerPack pack) {
            // Nastavení informací o balíčku
            packNameView.setText(org.apache.commons.lang3.StringUtils.capitalize(pack.getName()));
            packNameView.setTypeface(null, Typeface.BOLD);
            publisherView.setText(pack.getPublisher());
            // The count comes from the stickers list size, so a pack holding 12 stickers reads "12
            // stickers".
            stickerCountView.setText(pack.getStickers().size() + " stickers");
            
            // Zobrazení/skrytí označení animace
            boolean isAnimated = pack.isAnimated();
            // GONE also removes the badge's space from the layout, not just its visibility.
            animatedSection.setVisibility(isAnimated ? View.VISIBLE : View.GONE);
            
            // Načtení ikony balíčku (tray image)
            if (pack.getTrayImageFile() != null && !pack.getTrayImageFile().isEmpty()) {
                ImageRequest trayImageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(pack.getTrayImageFile()))
                        .setProgressiveRenderingEnabled(true)
                        .build();

                com.facebook.drawee.interfaces.DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(trayImageRequest)
                        .setOldController(trayImageView.getController())
                        .setAutoPlayAnimations(false)
                        .build();

                trayImageView.setController(controller);

                com.facebook.drawee.generic.RoundingParams roundingParams = com.facebook.drawee.generic.RoundingParams.fromCornersRadius(5f);
                // Round-as-circle makes the icon circular whatever the corner radius given above.
                roundingParams.setRoundAsCircle(true);
                trayImageView.getHierarchy().setRoundingParams(roundingParams);
            }
            
            // Vytvoření a zobrazení náhledů stickerů
            stickerPreviewContainer.removeAllViews();
            List<CartSticker> stickers = pack.getStickers();
            // The preview count is capped at five: 8 stickers give 5 previews, 3 give 3, and 0
            // give none.
            int numStickersToShow = Math.min(5, stickers.size()); // Zobrazit max 5 stickerů
            
            Context context = itemView.getContext();
            // The same pixel size is used for both width and height, so each preview is square.
            int previewSize = context.getResources().getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size);
            
            for (int i = 0; i < numStickersToShow; i++) {
                CartSticker sticker = stickers.get(i);
                SimpleDraweeView stickerView = new SimpleDraweeView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        previewSize, previewSize);
                // setMargins takes raw pixels, so the 6-pixel gaps do not scale with screen
                // density.
                params.setMargins(6, 0, 6, 0);
                stickerView.setLayoutParams(params);
                
                // Načtení obrázku stickeru
                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(sticker.getImageFileName()))
                        .setProgressiveRenderingEnabled(true)
                        .build();
                
                // Each preview is a new view, so its old controller is null and nothing is reused
                // here.
                com.facebook.drawee.interfaces.DraweeController stickerController = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(imageRequest)
                        .setOldController(stickerView.getController())
                        .setAutoPlayAnimations(i == 0)
                        .build();

                stickerView.setController(stickerController);
                
                stickerPreviewContainer.addView(stickerView);
            }
            
            // Nastavení listeneru pro kliknutí na položku
            itemView.setOnClickListener(v -> {
                Context clickContext = itemView.getContext();
                Intent intent = new Intent(clickContext, StickerPackDetailsActivity.class);
                intent.putExtra("created_pack", pack);
                clickContext.startActivity(intent);
            });

            addButton.setOnClickListener(v -> {
                Context clickContext = itemView.getContext();
                Intent intent = new Intent(clickContext, StickerPackDetailsActivity.class);
                intent.putExtra("created_pack", pack);
                clickContext.startActivity(intent);
            });
            
            // Nastavení listeneru pro tlačítko smazání
            deleteButton.setOnClickListener(v -> {
                // The position is read at click time, so the pack deleted matches the row as it
                // currently sits in the list. NO_POSITION clicks are ignored.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    CreatedStickerPack packToDelete = createdPacks.get(position);
                    // Only the manager's data changes here. The row disappears only when
                    // updatePacks is called with the new list.
                    cartManager.deleteCreatedPack(packToDelete.getIdentifier());
                }
            });
        }
    }
}

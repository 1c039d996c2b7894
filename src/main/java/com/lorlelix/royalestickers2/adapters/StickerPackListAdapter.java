/*
 * Binds a mixed list of packs and native ads into a RecyclerView. getItemViewType checks each
 * item's class, onCreateViewHolder inflates the matching layout, and onBindViewHolder casts both
 * the holder and the item by that same type. A pack row shows its text, tray and preview images,
 * opens StickerPackDetailsActivity on tap and hands add clicks to the listener. Every item that is
 * not a NativeAd must be a StickerPack, or the cast in onBindViewHolder throws.
 */
package com.lorlelix.royalestickers2.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.lorlelix.royalestickers2.NativeAdViewHolder;
import com.lorlelix.royalestickers2.R;
import com.lorlelix.royalestickers2.StickerPackDetailsActivity;
import com.lorlelix.royalestickers2.StickerPackListItemViewHolder;
import com.lorlelix.royalestickers2.models.StickerPack;

import java.util.List;

/**
 * Rows of sticker packs (view type 0) mixed with native ads (view type 1), told apart by the
 * runtime class of each item. The list is kept by reference, so callers add packs and ads to it
 * and then notify.
 */
public class StickerPackListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int STICKER_PACK_VIEW_TYPE = 0;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;

    private final Context context;
    /**
     * This is the caller's own list, not a copy; changes the caller makes show up only after it
     * notifies the adapter.
     */
    private final List<Object> stickerPacks;
    private final OnAddButtonClickedListener onAddButtonClickedListener;
    /**
     * Stays 0, so rows show no previews, until the screen has measured a row and set it.
     */
    private int maxNumberOfStickersInARow;

    public StickerPackListAdapter(Context context, @NonNull List<Object> stickerPacks, @NonNull OnAddButtonClickedListener onAddButtonClickedListener) {
        this.context = context;
        this.stickerPacks = stickerPacks;
        this.onAddButtonClickedListener = onAddButtonClickedListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Any other class is treated as a pack and cast to StickerPack when bound.
        if (stickerPacks.get(position) instanceof NativeAd) {
            return UNIFIED_NATIVE_AD_VIEW_TYPE;
        }
        return STICKER_PACK_VIEW_TYPE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == UNIFIED_NATIVE_AD_VIEW_TYPE) {
            return new NativeAdViewHolder(inflater.inflate(R.layout.ad_unified, parent, false));
        }
        return new StickerPackListItemViewHolder(inflater.inflate(R.layout.sticker_packs_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == UNIFIED_NATIVE_AD_VIEW_TYPE) {
            ((NativeAdViewHolder) holder).bind((NativeAd) stickerPacks.get(position));
            return;
        }

        StickerPackListItemViewHolder viewHolder = (StickerPackListItemViewHolder) holder;
        StickerPack pack = (StickerPack) stickerPacks.get(position);

        viewHolder.titleView.setText(pack.name);
        viewHolder.publisherView.setText(pack.publisher);
        // totalSize is a byte count, which Formatter turns into a short string with a unit for the
        // device's locale.
        viewHolder.filesizeView.setText(Formatter.formatShortFileSize(context, pack.totalSize));
        // The count is concatenated with a fixed suffix, so a pack of 30 gives "30 stickers".
        viewHolder.numStickers.setText(pack.stickers.size() + " stickers");
        viewHolder.animado.setVisibility(pack.isAnimated ? View.VISIBLE : View.GONE);
        // trayImageFile holds a loadable URI here, so it is passed straight to the drawee view.
        viewHolder.tray_image_pack.setImageURI(pack.trayImageFile);

        // The previews are rebuilt on every bind, at most maxNumberOfStickersInARow of them.
        viewHolder.imageRowView.removeAllViews();
        // Examples: a limit of 5 with a 3-sticker pack gives 3 previews, and a limit of 0 gives
        // none.
        int numberOfPreviews = Math.min(maxNumberOfStickersInARow, pack.stickers.size());
        for (int i = 0; i < numberOfPreviews; i++) {
            // Inflated without attaching, so each view is added exactly once, by the explicit
            // addView below.
            SimpleDraweeView rowImage = (SimpleDraweeView) LayoutInflater.from(context)
                    .inflate(R.layout.sticker_pack_list_item_image, viewHolder.imageRowView, false);
            rowImage.setImageURI(pack.stickers.get(i).imageFileName);
            viewHolder.imageRowView.addView(rowImage);
        }

        // The listener is replaced on every bind and captures this pack, so a recycled row opens
        // the pack it now shows.
        viewHolder.container.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), StickerPackDetailsActivity.class);
            intent.putExtra(StickerPackDetailsActivity.EXTRA_SHOW_UP_BUTTON, true);
            // Passing the pack object as an extra requires StickerPack to be Parcelable or
            // Serializable.
            intent.putExtra(StickerPackDetailsActivity.EXTRA_STICKER_PACK_DATA, pack);
            // firebaseId and creatorLink are also sent as separate string extras, which the
            // details screen can read without unpacking the pack.
            intent.putExtra("firebaseId", pack.firebaseId);
            intent.putExtra("creatorLink", pack.creatorLink);
            v.getContext().startActivity(intent);
        });

        // An added pack shows the "added" mark in place of the add button.
        View addButton = viewHolder.container.findViewById(R.id.buttonAdd);
        View addedButton = viewHolder.container.findViewById(R.id.buttonAdded);
        // Both views are set on every bind, so a recycled row never keeps the previous pack's
        // state.
        addButton.setVisibility(pack.getIsWhitelisted() ? View.GONE : View.VISIBLE);
        addedButton.setVisibility(pack.getIsWhitelisted() ? View.VISIBLE : View.GONE);
        addButton.setOnClickListener(v -> onAddButtonClickedListener.onAddButtonClicked(pack));
    }

    @Override
    public int getItemCount() {
        return stickerPacks.size();
    }

    /**
     * Rebinds every row only when the number changes.
     */
    public void setMaxNumberOfStickersInARow(int maxNumberOfStickersInARow) {
        if (this.maxNumberOfStickersInARow != maxNumberOfStickersInARow) {
            this.maxNumberOfStickersInARow = maxNumberOfStickersInARow;
            // notifyDataSetChanged rebinds every row, including the ad rows.
            notifyDataSetChanged();
        }
    }

    public interface OnAddButtonClickedListener {
        void onAddButtonClicked(StickerPack stickerPack);
    }
}

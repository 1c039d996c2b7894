/*
 * Row holder for the sticker pack list that finds every child view once in its constructor and
 * exposes them as public fields. Binding code can then fill a row without calling `findViewById`
 * each time the row is reused.
 */
package com.lorlelix.royalestickers2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

public class StickerPackListItemViewHolder extends RecyclerView.ViewHolder {
    public View container;
    public TextView titleView;
    public TextView publisherView;
    public TextView filesizeView;
    public LinearLayout imageRowView;
    public SimpleDraweeView tray_image_pack;
    public LinearLayout animado;
    public TextView numStickers;


    public StickerPackListItemViewHolder(final View itemView) {
        super(itemView);
        // The whole row view, kept apart from its children.
        container = itemView;
        animado = itemView.findViewById(R.id.animado);
        titleView = itemView.findViewById(R.id.sticker_pack_title);
        publisherView = itemView.findViewById(R.id.sticker_pack_publisher);
        filesizeView = itemView.findViewById(R.id.sticker_pack_filesize);

        tray_image_pack = itemView.findViewById(R.id.tray_image);
        // Container for the row's sticker preview images.
        imageRowView = itemView.findViewById(R.id.sticker_packs_list_item_image_list);
        numStickers = itemView.findViewById(R.id.num_stickers);
    }
}

/*
 * Keeps the category name TextView, found once by its id when the row is created, so binding a
 * category row can set the text without another view lookup.
 */
package com.lorlelix.royalestickers2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the name view of one category row.
 */
public class CategoryItemViewHolder extends RecyclerView.ViewHolder {
    public TextView categoryNameView;

    public CategoryItemViewHolder(final View itemView) {
        super(itemView);
        categoryNameView = itemView.findViewById(R.id.categoryName);
    }
}

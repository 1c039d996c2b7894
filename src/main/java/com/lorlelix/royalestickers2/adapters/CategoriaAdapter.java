/*
 * Renders a single RecyclerView list that mixes native ads and categories. getItemViewType picks
 * the layout by each item's runtime class: NativeAd items use the ad layout and every other item
 * uses the category row. Binding casts the item to match its view type. Tapping a category's name
 * opens CategorySearchActivity with that category as extras.
 */
package com.lorlelix.royalestickers2.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.lorlelix.royalestickers2.CategoryItemViewHolder;
import com.lorlelix.royalestickers2.CategorySearchActivity;
import com.lorlelix.royalestickers2.NativeAdViewHolder;
import com.lorlelix.royalestickers2.R;
import com.lorlelix.royalestickers2.models.Categoria;

import java.util.List;

public class CategoriaAdapter extends RecyclerView.Adapter {
    private static final int NATIVE_AD_VIEW_TYPE = 1;
    private static final int CATEGORIA_VIEW_TYPE = 0;
    /**
     * The caller's list is held by reference, not copied. The caller owns changes to it and must
     * notify the adapter after making them.
     */
    private final List<Object> mRecyclerViewItems;
    Context context;

    public CategoriaAdapter(Context context, @NonNull List<Object> recyclerViewItems) {
        mRecyclerViewItems = recyclerViewItems;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not a NativeAd is treated as a category. A third object type would pass
        // here and then fail the Categoria cast during binding.
        if (mRecyclerViewItems.get(position) instanceof NativeAd) {
            return NATIVE_AD_VIEW_TYPE;
        }

        return CATEGORIA_VIEW_TYPE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == NATIVE_AD_VIEW_TYPE) {
            return new NativeAdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unified, parent, false));
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.categoria_list_item, parent, false);
        return new CategoryItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position >= 0) {
            int viewType = getItemViewType(position);

            switch (viewType) {
                case NATIVE_AD_VIEW_TYPE:
                    ((NativeAdViewHolder) holder).bind((NativeAd) mRecyclerViewItems.get(position));
                    break;
                case CATEGORIA_VIEW_TYPE:
                    CategoryItemViewHolder viewHolder = (CategoryItemViewHolder) holder;
                    // This cast throws ClassCastException for any item that is neither a NativeAd
                    // nor a Categoria.
                    Categoria c = (Categoria) mRecyclerViewItems.get(position);
                    viewHolder.categoryNameView.setText(c.nombreCategoria);

                    //Set il click della categoria
                    viewHolder.categoryNameView.setOnClickListener(v -> {
                        final Intent intent = new Intent(v.getContext(), CategorySearchActivity.class);
                        intent.putExtra("categoryId", c.id);
                        // The whole category object travels with the Intent under
                        // "categoryObject", alongside its id under "categoryId".
                        intent.putExtra("categoryObject", c);
                        v.getContext().startActivity(intent);
                    });


                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mRecyclerViewItems.size();
    }
}

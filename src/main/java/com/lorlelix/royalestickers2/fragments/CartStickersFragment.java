/*
 * Lists the stickers currently in the shared cart as a three-column grid, switching to an
 * empty-state text when the cart has none. The manager is fetched before setupRecyclerView because
 * the adapter is built with it. Every list the cart LiveData emits goes through updateUI, which
 * also shows or hides a warning when the cart mixes sticker types.
 */
package com.lorlelix.royalestickers2.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlelix.royalestickers2.AppResources;
import com.lorlelix.royalestickers2.adapters.CartStickersAdapter;
import com.lorlelix.royalestickers2.handlers.StickerCartManager;
import com.lorlelix.royalestickers2.models.CartSticker;

import java.util.List;

/**
 * Fragmento para mostrar los stickers seleccionados en el carrito
 * Muestra un grid de 3 columnas con los stickers agregados
 */
public class CartStickersFragment extends Fragment {

    private RecyclerView recyclerView;
    private TextView emptyStateText;
    private StickerCartManager cartManager;
    private CartStickersAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(AppResources.layout.fragment_cart_stickers, container, false);

        // Fetched before initViews and setupRecyclerView because the adapter constructor takes
        // this manager.
        cartManager = StickerCartManager.getInstance(requireContext());

        initViews(view);
        setupRecyclerView();
        // The root view is passed on so that updateUI can look up the mixed-type warning each time
        // it runs.
        observeCartChanges(view);

        return view;
    }

    /**
     * Inicializa las vistas
     */
    private void initViews(View view) {
        recyclerView = view.findViewById(AppResources.id.cart_recycler_view);
        emptyStateText = view.findViewById(AppResources.id.empty_state_text);
    }

    /**
     * Configura el RecyclerView con un grid de 3 columnas
     */
    private void setupRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        adapter = new CartStickersAdapter(cartManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Observa cambios en los stickers del carrito
     */
    private void observeCartChanges(View containerView) {
        // Bound to the view lifecycle owner so emissions stop once the view is destroyed and a
        // recreated view registers again.
        cartManager.getCartStickersLiveData().observe(getViewLifecycleOwner(), stickers -> {
            updateUI(stickers, containerView);
        });
    }

    /**
     * Actualiza la UI según el estado del carrito
     */
    private void updateUI(List<CartSticker> stickers, View containerView) {
        // Verificar si hay inconsistencia de tipos
        TextView mixedValidation = containerView.findViewById(AppResources.id.mixedValidation);
        // The warning comes from the manager's own state, not from the emitted list.
        if (cartManager.hasMixedStickerTypes()) {
            mixedValidation.setVisibility(View.VISIBLE);
        } else {
            mixedValidation.setVisibility(View.GONE);
        }

        // On an empty list the adapter is left as it is; only the visibility changes, so old items
        // stay hidden rather than cleared.
        if (stickers.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyStateText.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyStateText.setVisibility(View.GONE);
            adapter.updateStickers(stickers);
        }
    }
}

package com.lorlelix.royalestickers2.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlelix.royalestickers2.AppResources;
import com.lorlelix.royalestickers2.adapters.CreatedPacksAdapter;
import com.lorlelix.royalestickers2.handlers.StickerCartManager;
import com.lorlelix.royalestickers2.models.CreatedStickerPack;

import java.util.List;

/**
 * Fragmento para mostrar los packs ya creados
 */
public class CreatedPacksFragment extends Fragment {

    private RecyclerView recyclerView;
    private TextView emptyStateText;
    private StickerCartManager cartManager;
    private CreatedPacksAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(AppResources.layout.fragment_created_packs, container, false);

        // The manager must exist before setupRecyclerView, because the adapter is built with it.
        cartManager = StickerCartManager.getInstance(requireContext());

        initViews(view);
        setupRecyclerView();
        observeCreatedPacks();

        return view;
    }

    /**
     * Inicializa las vistas
     */
    private void initViews(View view) {
        recyclerView = view.findViewById(AppResources.id.created_packs_recycler_view);
        emptyStateText = view.findViewById(AppResources.id.empty_state_text);
    }

    /**
     * Configura el RecyclerView con un layout lineal
     */
    private void setupRecyclerView() {
        // With default settings this is a vertical, single-column list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new CreatedPacksAdapter(cartManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Observa cambios en los packs creados
     */
    private void observeCreatedPacks() {
        // The observer is bound to the fragment's view, so a new view does not add a second one.
        // Each list it emits goes through updateUI.
        cartManager.getCreatedPacksLiveData().observe(getViewLifecycleOwner(), packs -> {
            updateUI(packs);
        });
    }

    /**
     * Actualiza la UI según el estado de packs creados
     */
    private void updateUI(List<CreatedStickerPack> packs) {
        // On an empty list the adapter is not updated. It keeps its previous packs while the list
        // is hidden. A non-empty list replaces the adapter contents.
        if (packs.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyStateText.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyStateText.setVisibility(View.GONE);
            adapter.updatePacks(packs);
        }
    }
}

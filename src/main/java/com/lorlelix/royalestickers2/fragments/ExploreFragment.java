/*
 * Shows the explore screen: a banner ad, a list of categories, a connection-error panel, a loading
 * indicator and a card that opens the trends search. onCreateView inflates the layout and wires
 * the ad and the error panel. The host activity then pushes data in through setCategoriasList,
 * which fills the list, hides the error and loading views and attaches the trends card listener.
 * The show/hide methods check their views for null, so calls made before the layout exists do
 * nothing.
 */
package com.lorlelix.royalestickers2.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlelix.royalestickers2.AppResources;
import com.lorlelix.royalestickers2.CategorySearchActivity;
import com.lorlelix.royalestickers2.MainActivity;
import com.lorlelix.royalestickers2.adapters.CategoriaAdapter;
import com.lorlelix.royalestickers2.handlers.AdsHandler;
import com.lorlelix.royalestickers2.models.Categoria;

import java.util.ArrayList;
import java.util.List;

public class ExploreFragment extends Fragment {
    /**
     * Keeps only the filtered categories; setCategoriasList appends to it and never clears it, so
     * entries from earlier calls stay.
     */
    private final List<Object> categoriasList = new ArrayList<>();
    CategoriaAdapter categoriaAdapter;
    private View mView;
    private LinearLayout connectionStatusContainer;
    private LinearLayout categoriesLoadingContainer;
    private TextView connectionStatusText;
    /**
     * Holds the value loadBannerAd returns; it is only assigned when ads are not removed,
     * otherwise it keeps its default of 0.
     */
    int bannerId;

    // Ad
    AdsHandler mAdsHandler;

    public ExploreFragment() {
    }

    public void showConnectionError() {
        showConnectionError("Sin conexión a internet");
    }

    /**
     * Both views are assigned in initConnectionStatus, so before onCreateView runs this call
     * silently does nothing.
     */
    public void showConnectionError(String errorMessage) {
        if (connectionStatusContainer != null && connectionStatusText != null) {
            connectionStatusText.setText(errorMessage);
            connectionStatusContainer.setVisibility(View.VISIBLE);
        }
    }

    private void initAdsHandler() {
        mAdsHandler = new AdsHandler(getActivity());
        if (!mAdsHandler.CheckIfRemoveAds()) {
            bannerId = mAdsHandler.loadBannerAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", mView);
        }
    }

    private void initConnectionStatus() {
        connectionStatusContainer = mView.findViewById(AppResources.id.connection_status_container);
        connectionStatusText = mView.findViewById(AppResources.id.connection_status_text);
        categoriesLoadingContainer = mView.findViewById(AppResources.id.categories_loading_container);
        
        // Configurar el listener para el botón de reintentar
        connectionStatusContainer.setOnClickListener(v -> {
            hideConnectionError();
            retryLoadCategories();
        });
    }

    /**
     * Método para reintentar la carga de categorías
     */
    private void retryLoadCategories() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).retryLoadCategories();
        }
    }

    private void setUpRecyclerView(@NonNull List<Object> categorias) {
        categoriaAdapter = new CategoriaAdapter(getContext(), categorias);
        RecyclerView rvTopCategorias = mView.findViewById(AppResources.id.categorias_list);
        rvTopCategorias.setAdapter(categoriaAdapter);
        rvTopCategorias.setVisibility(View.VISIBLE);

        // A span count of 1 makes the grid lay out one category per row.
        rvTopCategorias.setLayoutManager(new GridLayoutManager(getContext(), 1));
    }

    /**
     * Muestra el indicador de carga de categorías
     */
    public void showCategoriesLoading() {
        if (categoriesLoadingContainer != null) {
            categoriesLoadingContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Oculta el indicador de carga de categorías
     */
    public void hideCategoriesLoading() {
        if (categoriesLoadingContainer != null) {
            categoriesLoadingContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Oculta el mensaje de error de conexión
     */
    public void hideConnectionError() {
        if (connectionStatusContainer != null) {
            connectionStatusContainer.setVisibility(View.GONE);
        }
    }

    public void newTrendsListener() {
        LinearLayout newTrendsConstraintCard = mView.findViewById(AppResources.id.new_trends);
        newTrendsConstraintCard.setOnClickListener(v -> {
            Categoria categoria = new Categoria();
            // Id 6 is the same id setCategoriasList drops from the list, so that category is
            // reached only through this card.
            categoria.id = 6;
            categoria.nombreCategoria = "Últimas tendencias";
            categoria.imageFileName = "";

            Intent intent = new Intent(v.getContext(), CategorySearchActivity.class);
            intent.putExtra("categoryId", categoria.id);
            intent.putExtra("categoryObject", categoria);
            v.getContext().startActivity(intent);
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(AppResources.layout.fragment_explore, container, false);

        // Both helpers look up views inside mView, so mView must be inflated before either runs.
        initAdsHandler();
        initConnectionStatus();

        return mView;
    }

    /**
     * Needs onCreateView to have run, because setUpRecyclerView and newTrendsListener read views
     * from mView; every element must be a Categoria or the cast fails.
     */
    public void setCategoriasList(List<Object> result) {
        for (Object object : result) {
            Categoria categoria = (Categoria) object;
            // Given ids 1, 3, 6 and 7, only 3 and 7 are kept.
            if (categoria.id != 1 && categoria.id != 2 && categoria.id != 6) {
                categoriasList.add(object);
            }
        }
        // Each call builds a new adapter over the whole accumulated list and attaches the card
        // listener again.
        setUpRecyclerView(categoriasList);
        newTrendsListener();
        hideConnectionError();
        hideCategoriesLoading();
    }
}

/*
 * Shows the cart screen: a two-tab pager, a sticker count label and a button that turns the cart
 * into a sticker pack, all backed by the shared StickerCartManager. onCreateView must find the
 * views first, because the pager setup and the cart observer both write to them. Cart size updates
 * arrive through LiveData and refresh the count and the button state. The button opens a dialog
 * only after the cart passes three checks, and the dialog's create button hands the trimmed name
 * to the manager.
 */
package com.lorlelix.royalestickers2.fragments;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.material.textfield.TextInputEditText;
import com.lorlelix.royalestickers2.AppResources;
import com.lorlelix.royalestickers2.adapters.CartPagerAdapter;
import com.lorlelix.royalestickers2.handlers.StickerCartManager;

/**
 * Fragmento principal del carrito que contiene las pestañas
 */
public class CartFragment extends Fragment {

    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private TextView cartCountText;
    private Button createPackButton;

    private StickerCartManager cartManager;
    private CartPagerAdapter pagerAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View view = inflater.inflate(AppResources.layout.fragment_cart, container, false);

        // Order matters: setupViewPager and initCartManager both use fields that initViews
        // assigns.
        initViews(view);
        setupViewPager();
        initCartManager();

        return view;
    }

    /**
     * Inicializa las vistas
     */
    private void initViews(View view) {
        tabLayout = view.findViewById(AppResources.id.tab_layout);
        viewPager = view.findViewById(AppResources.id.view_pager);
        cartCountText = view.findViewById(AppResources.id.cart_count_text);
        createPackButton = view.findViewById(AppResources.id.create_pack_button);

        createPackButton.setOnClickListener(v -> showCreatePackDialog());
    }

    /**
     * Configura el ViewPager con el adaptador
     */
    private void setupViewPager() {
        // The child fragment manager and this fragment's lifecycle are passed so the tab pages are
        // nested under, and live no longer than, this fragment.
        pagerAdapter = new CartPagerAdapter(getChildFragmentManager(), getLifecycle());
        viewPager.setAdapter(pagerAdapter);

        // Conectar TabLayout con ViewPager
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            // Only positions 0 and 1 get a title, so a third page from the adapter would show a
            // blank tab.
            switch (position) {
                case 0:
                    tab.setText(getString(AppResources.string.label_tab_create));
                    break;
                case 1:
                    tab.setText(getString(AppResources.string.label_tab_created_pack));
                    break;
            }
        }).attach();
    }

    /**
     * Inicializa el gestor del carrito y observa cambios
     */
    private void initCartManager() {
        // getInstance hands back the manager that the other cart fragments also use, so a change
        // made anywhere reaches the observer below, which is bound to the view lifecycle and stops
        // when the view is destroyed.
        cartManager = StickerCartManager.getInstance(requireContext());

        // Observar cambios en el tamaño del carrito
        cartManager.getCartSizeLiveData().observe(getViewLifecycleOwner(), size -> {
            updateCartInfo(size);
        });

        // Actualizar información inicial
        updateCartInfo(cartManager.getCartSize());
    }

    /**
     * Actualiza la información del carrito en la UI
     */
    private void updateCartInfo(int cartSize) {
        // The limit of 30 only appears in the label and is not enforced here; a size of 5 is shown
        // through cart_count_format with the arguments 5 and 30.
        int maxStickers = 30;

        if (cartCountText != null) {
            cartCountText.setText(getString(AppResources.string.cart_count_format, cartSize, maxStickers));
        }

        if (createPackButton != null) {
            // The button is enabled for any size above zero; the minimum of three is checked
            // later, when it is pressed.
            createPackButton.setEnabled(cartSize > 0);
        }
    }

    /**
     * Muestra el diálogo para crear el paquete
     */
    public void showCreatePackDialog() {
        // The checks run in order and the first failure shows a toast and returns: an empty cart,
        // then fewer than three stickers (2 fails, 3 passes), then mixed sticker types.
        if (cartManager.isCartEmpty()) {
            Toast.makeText(requireContext(), getString(AppResources.string.cart_empty_message), Toast.LENGTH_SHORT).show();
            return;
        }

        int cartSize = cartManager.getCartSize();
        if (cartSize < 3) {
            Toast.makeText(requireContext(),
                    AppResources.string.error_not_enough_stickers,
                    Toast.LENGTH_LONG).show();
            return;
        }

        if (cartManager.hasMixedStickerTypes()) {
            Toast.makeText(requireContext(),
                    getString(AppResources.string.error_mixed_sticker_types),
                    Toast.LENGTH_LONG).show();
            return;
        }

        // Only read once mixed types have been rejected, so this one flag describes every sticker
        // in the cart.
        boolean isAnimated = cartManager.isCartAnimated();
        String stickerTypeText = isAnimated ? getString(AppResources.string.sticker_animado)
                : getString(AppResources.string.sticker_estatico);

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        LayoutInflater inflater = getLayoutInflater();
        // A null root is passed because the AlertDialog provides the parent when setView is
        // called.
        View dialogView = inflater.inflate(AppResources.layout.dialog_create_pack, null);

        TextView stickerCountText = dialogView.findViewById(AppResources.id.sticker_count_text);
        TextView stickerTypeTextView = dialogView.findViewById(AppResources.id.sticker_type_text);
        TextInputEditText packNameInput = dialogView.findViewById(AppResources.id.pack_name_input);
        Button createButton = dialogView.findViewById(AppResources.id.create_button);
        Button cancelButton = dialogView.findViewById(AppResources.id.cancel_button);

        // cartSize was read before the dialog opened, so the label and the later check inside the
        // listener both use that value.
        stickerCountText.setText(cartSize + " stickers");
        stickerTypeTextView.setText(stickerTypeText);

        builder.setView(dialogView);
        AlertDialog dialog = builder.create();

        // Makes the dialog window transparent so only the inflated layout's own background shows;
        // getWindow is checked because it can be null.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        createButton.setOnClickListener(v -> {
            // The name is trimmed, so input made only of spaces counts as empty, puts an error on
            // the field and keeps the dialog open.
            String packName = packNameInput.getText().toString().trim();

            if (packName.isEmpty()) {
                packNameInput.setError(getString(AppResources.string.label_pack_name));
                return;
            }

            if (cartSize < 3) {
                Toast.makeText(requireContext(),
                        AppResources.string.error_not_enough_stickers,
                        Toast.LENGTH_LONG).show();
                return;
            }

            // The pack is created before the dismiss, so the result toast comes from this fragment
            // while the dialog is still closing.
            createStickerPack(packName);
            dialog.dismiss();
        });

        cancelButton.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Crea el paquete de stickers con el nombre proporcionado
     */
    private void createStickerPack(String packName) {
        // The manager reports success as a boolean; on success the count is refreshed here
        // directly instead of waiting for the LiveData update.
        boolean success = cartManager.createStickerPack(packName);

        if (success) {
            Toast.makeText(requireContext(),
                    getString(AppResources.string.pack_created_successfully, packName),
                    Toast.LENGTH_SHORT).show();

            int cartSize = cartManager.getCartSize();
            updateCartInfo(cartSize);
        } else {
            Toast.makeText(requireContext(),
                    getString(AppResources.string.error_creating_pack),
                    Toast.LENGTH_SHORT).show();
        }
    }
}

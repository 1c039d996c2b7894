/*
 * Supplies ViewPager2 with the cart screen's two fragment pages. Position 0 holds the cart sticker
 * list and position 1 holds the created packs list. FragmentStateAdapter asks createFragment for
 * each position below getItemCount.
 */
package com.lorlelix.royalestickers2.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lorlelix.royalestickers2.fragments.CartStickersFragment;
import com.lorlelix.royalestickers2.fragments.CreatedPacksFragment;

/**
 * Adapter pro ViewPager2 v košíku
 */
public class CartPagerAdapter extends FragmentStateAdapter {
    /**
     * This must match the cases in createFragment. A larger value would show extra sticker-list
     * pages through the default branch.
     */
    private static final int NUM_PAGES = 2;

    public CartPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new CartStickersFragment();
            case 1:
                return new CreatedPacksFragment();
            // Positions outside 0 and 1 fall back to a fresh sticker-list fragment instead of
            // failing.
            default:
                return new CartStickersFragment();
        }
    }

    @Override
    public int getItemCount() {
        return NUM_PAGES;
    }
}

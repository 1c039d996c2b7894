package com.lorlelix.royalestickers2.interfaces;

import com.lorlelix.royalestickers2.models.StickerPack;

/**
 * Implemented by the activity that hosts HomeFragment, which hands it the token and the pack to
 * add.
 */
public interface EventListener {

    void saveLaravelToken(String token);

    void saveSelectedPack(StickerPack stickerPack);

    void executeAddStickerPack(StickerPack stickerPack);
}

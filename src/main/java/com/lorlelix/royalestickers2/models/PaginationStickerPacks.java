package com.lorlelix.royalestickers2.models;

import java.util.List;

/**
 * One page of packs as the API's paginator sends it.
 */
public class PaginationStickerPacks {

    public List<StickerPack> data;
    public int last_page;
}

package com.lorlelix.royalestickers2.models;

import java.util.List;

/**
 * One page of categories as the API's paginator sends it.
 */
public class PaginationCategories {

    public List<Categoria> data;
}

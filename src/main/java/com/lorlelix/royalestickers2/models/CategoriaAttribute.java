package com.lorlelix.royalestickers2.models;

/**
 * A category a pack belongs to, as listed in the pack's "categorias" array. The local database
 * stores it as {"id_categoria": id}.
 */
public class CategoriaAttribute {

    public Integer id;
}

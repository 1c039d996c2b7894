package com.lorlelix.royalestickers2.models;

/**
 * Answer of "dbversion": the catalogue version, compared with the stored one.
 */
public class LaravelResponseDBversion {

    public int version;
    public String type;
}

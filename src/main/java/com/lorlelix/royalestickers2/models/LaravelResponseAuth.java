package com.lorlelix.royalestickers2.models;

/**
 * Answer of "login2": the bearer token that search requires.
 */
public class LaravelResponseAuth {

    public String access_token;
}

/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.lorlelix.royalestickers2;

public abstract class EmptyMarkerTwo {
}

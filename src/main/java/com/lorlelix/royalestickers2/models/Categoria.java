/*
 * A plain category record that can be parcelled. id is written with writeValue, which records a
 * type tag, so a null id survives the round trip; writeInt could not hold it.
 */
package com.lorlelix.royalestickers2.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A category from the API (field names are the JSON names), passed to CategorySearchActivity as
 * the "categoryObject" extra.
 */
public class Categoria implements Parcelable {

    public Integer id;
    public String nombreCategoria;
    public String imageFileName;

    /**
     * Leaves every field null until it is filled by field assignment.
     */
    public Categoria() {
    }

    protected Categoria(Parcel in) {
        // readValue returns an Integer or null, matching what writeValue stored.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        nombreCategoria = in.readString();
        imageFileName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(nombreCategoria);
        dest.writeString(imageFileName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Categoria> CREATOR = new Creator<Categoria>() {
        @Override
        public Categoria createFromParcel(Parcel in) {
            return new Categoria(in);
        }

        @Override
        public Categoria[] newArray(int size) {
            return new Categoria[size];
        }
    };
}

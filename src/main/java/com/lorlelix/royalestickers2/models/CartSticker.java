/*
 * A Parcelable sticker record whose identity is its image file name alone. Two instances with the
 * same name but different emojis or keywords are equal, so sets and contains checks treat them as
 * one entry. The parcel constructor must read the fields in exactly the order writeToParcel writes
 * them.
 */
package com.lorlelix.royalestickers2.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A sticker kept in the cart and in created packs, stored with Gson in SharedPreferences. Two
 * cart stickers are equal when they have the same image file name.
 */
public class CartSticker implements Parcelable {

    private String imageFileName;
    private List<String> emojis;
    private String searchKeywords;
    private boolean isAnimated;
    private long size;

    /**
     * The emojis argument becomes a one-element list: "x" gives [x], and null gives [null]. size
     * is left at 0.
     */
    public CartSticker(String imageFileName, String emojis, String searchKeywords, boolean isAnimated) {
        this.imageFileName = imageFileName;
        this.emojis = new ArrayList<>();
        this.emojis.add(emojis);
        this.searchKeywords = searchKeywords;
        this.isAnimated = isAnimated;
    }

    /**
     * Reads name, emoji list, keywords, animated byte and size, which mirrors writeToParcel;
     * reordering either side corrupts every later field.
     */
    protected CartSticker(Parcel in) {
        imageFileName = in.readString();
        emojis = in.createStringArrayList();
        searchKeywords = in.readString();
        isAnimated = in.readByte() != 0;
        size = in.readLong();
    }

    public String getImageFileName() {
        return imageFileName;
    }

    public List<String> getEmojis() {
        return emojis;
    }

    public boolean isAnimated() {
        return isAnimated;
    }

    public long getSize() {
        return size;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CartSticker)) return false;
        // Objects.equals makes two stickers with null names equal to each other.
        return Objects.equals(imageFileName, ((CartSticker) o).imageFileName);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field equals compares, so equal stickers land in the same hash
        // bucket.
        return Objects.hashCode(imageFileName);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageFileName);
        dest.writeStringList(emojis);
        dest.writeString(searchKeywords);
        // Stored as 1 or 0 and read back as "not zero".
        dest.writeByte((byte) (isAnimated ? 1 : 0));
        dest.writeLong(size);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CartSticker> CREATOR = new Creator<CartSticker>() {
        @Override
        public CartSticker createFromParcel(Parcel in) {
            return new CartSticker(in);
        }

        @Override
        public CartSticker[] newArray(int size) {
            return new CartSticker[size];
        }
    };
}

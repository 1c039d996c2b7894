package com.lorlelix.royalestickers2.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One sticker of a pack. Filled by Gson from the API (field names are the JSON names) or by the
 * content file parsers. imageFileName is the full image URL in API data and the bare file name in
 * stickers.json.
 */
public class Sticker implements Parcelable {

    public String imageFileName;
    public List<String> emojis;
    public boolean isAnimated;
    public long size;

    public Sticker() {
    }

    public Sticker(String imageFileName, List<String> emojis, boolean isAnimated) {
        this.imageFileName = imageFileName;
        this.emojis = emojis;
        this.isAnimated = isAnimated;
    }

    protected Sticker(Parcel in) {
        imageFileName = in.readString();
        emojis = in.createStringArrayList();
        isAnimated = in.readByte() != 0;
        size = in.readLong();
    }

    public String getImageFileName() {
        return imageFileName;
    }

    public boolean isAnimated() {
        return isAnimated;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageFileName);
        dest.writeStringList(emojis != null ? emojis : new ArrayList<>());
        dest.writeByte((byte) (isAnimated ? 1 : 0));
        dest.writeLong(size);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Sticker> CREATOR = new Creator<Sticker>() {
        @Override
        public Sticker createFromParcel(Parcel in) {
            return new Sticker(in);
        }

        @Override
        public Sticker[] newArray(int size) {
            return new Sticker[size];
        }
    };
}

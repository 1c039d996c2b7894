/*
 * A user-made pack as a Parcelable bean with private fields, getters and setters. Its stickers are
 * CartSticker objects, parcelled as a typed list through CartSticker.CREATOR. The parcel
 * constructor and writeToParcel must keep the same field order: identifier, name, publisher, tray,
 * stickers, animated flag, timestamp.
 */
package com.lorlelix.royalestickers2.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A pack the user made from the cart, stored with Gson in SharedPreferences and passed to the
 * details screen as the "created_pack" extra.
 */
public class CreatedStickerPack implements Parcelable {

    private String identifier;
    private String name;
    // Nothing else sets the publisher, and WhatsApp refuses a pack without one.
    private String publisher = "Emoji Vault";
    /**
     * Filled only through setTrayImageFile; it stays null until then.
     */
    private String trayImageFile;
    private List<CartSticker> stickers;
    private boolean isAnimated;
    private long createdTimestamp;

    public CreatedStickerPack() {
    }

    /**
     * The publisher read here replaces the field's default value, so the value written earlier
     * always wins.
     */
    protected CreatedStickerPack(Parcel in) {
        identifier = in.readString();
        name = in.readString();
        publisher = in.readString();
        trayImageFile = in.readString();
        // Pairs with writeTypedList. A null list is written as -1 and comes back null, while an
        // empty list comes back empty.
        stickers = in.createTypedArrayList(CartSticker.CREATOR);
        isAnimated = in.readByte() != 0;
        createdTimestamp = in.readLong();
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getTrayImageFile() {
        return trayImageFile;
    }

    public void setTrayImageFile(String trayImageFile) {
        this.trayImageFile = trayImageFile;
    }

    public List<CartSticker> getStickers() {
        return stickers;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in this pack.
     */
    public void setStickers(List<CartSticker> stickers) {
        this.stickers = stickers;
    }

    public boolean isAnimated() {
        return isAnimated;
    }

    public void setAnimated(boolean animated) {
        isAnimated = animated;
    }

    public void setCreatedTimestamp(long createdTimestamp) {
        this.createdTimestamp = createdTimestamp;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeString(name);
        dest.writeString(publisher);
        dest.writeString(trayImageFile);
        dest.writeTypedList(stickers);
        dest.writeByte((byte) (isAnimated ? 1 : 0));
        // Written last and read last, the same as in the parcel constructor.
        dest.writeLong(createdTimestamp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CreatedStickerPack> CREATOR = new Creator<CreatedStickerPack>() {
        @Override
        public CreatedStickerPack createFromParcel(Parcel in) {
            return new CreatedStickerPack(in);
        }

        @Override
        public CreatedStickerPack[] newArray(int size) {
            return new CreatedStickerPack[size];
        }
    };
}

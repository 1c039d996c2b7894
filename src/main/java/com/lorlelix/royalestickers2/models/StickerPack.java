/*
 * A sticker pack record that can come from Gson, from the long constructor, or from a Parcel.
 * writeToParcel and the parcel constructor share a fixed field order. Nested stickers go through
 * Sticker.CREATOR. categorias is written as a count followed by ids, with -1 standing for a
 * missing list. A field added to the class must be added to both methods at the same position, or
 * every value after it is read into the wrong field.
 */
package com.lorlelix.royalestickers2.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A sticker pack. Gson fills it from the API, so the field names are the JSON names; the content
 * file parsers fill it from stickers.json and localdatabase.json. Travels as an intent extra.
 */
public class StickerPack implements Parcelable {

    /**
     * Also used as the name of the pack's folder when its files are downloaded.
     */
    public String identifier;
    public String name;
    public String publisher;
    public String trayImageFile;
    public String publisherEmail;
    public String publisherWebsite;
    public String privacyPolicyWebsite;
    public String licenseAgreementWebsite;
    public String imageDataVersion;
    public boolean avoidCache;
    public boolean isAnimated;
    /**
     * Kept separately from isAnimated. Only the long constructor sets both from one value, so
     * packs built any other way can carry different values in the two fields.
     */
    public boolean animatedStickerPack;
    /**
     * Null unless filled; the parcel format keeps null and empty apart.
     */
    public List<Sticker> stickers;
    public int downloads;
    public boolean newSticker;
    public long timeStamp;
    public String firebaseId;
    public String creatorLink;
    public String searchKeywords;
    public String iosAppStoreLink;
    public long totalSize;
    public String androidPlayStoreLink;
    public boolean isWhitelisted;
    /**
     * Null when the source had no categories; an empty list is kept as empty.
     */
    public List<CategoriaAttribute> categorias;

    public StickerPack() {
    }

    /**
     * newSticker is the third argument even though it is declared later among the fields, so
     * positional calls must follow this parameter order. downloads, timeStamp, stickers and
     * categorias are left unset.
     */
    public StickerPack(String identifier, String name, boolean newSticker, String publisher, String trayImageFile, String publisherEmail, String publisherWebsite, String privacyPolicyWebsite, String licenseAgreementWebsite, String imageDataVersion, boolean avoidCache, boolean isAnimated) {
        this.identifier = identifier;
        this.name = name;
        this.newSticker = newSticker;
        this.publisher = publisher;
        this.trayImageFile = trayImageFile;
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
        this.imageDataVersion = imageDataVersion;
        this.avoidCache = avoidCache;
        this.isAnimated = isAnimated;
        this.animatedStickerPack = isAnimated;
    }

    /**
     * Reads in exactly the order writeToParcel writes, ending with the category count and ids.
     */
    protected StickerPack(Parcel in) {
        identifier = in.readString();
        name = in.readString();
        publisher = in.readString();
        trayImageFile = in.readString();
        publisherEmail = in.readString();
        publisherWebsite = in.readString();
        privacyPolicyWebsite = in.readString();
        licenseAgreementWebsite = in.readString();
        imageDataVersion = in.readString();
        avoidCache = in.readByte() != 0;
        isAnimated = in.readByte() != 0;
        animatedStickerPack = in.readByte() != 0;
        // A null stickers list was written as -1 and is rebuilt as null.
        stickers = in.createTypedArrayList(Sticker.CREATOR);
        downloads = in.readInt();
        newSticker = in.readByte() != 0;
        timeStamp = in.readLong();
        firebaseId = in.readString();
        creatorLink = in.readString();
        searchKeywords = in.readString();
        iosAppStoreLink = in.readString();
        totalSize = in.readLong();
        androidPlayStoreLink = in.readString();
        isWhitelisted = in.readByte() != 0;
        int categoryCount = in.readInt();
        // -1 gives null categorias and 0 gives an empty list, mirroring what was written.
        if (categoryCount >= 0) {
            categorias = new ArrayList<>();
            for (int i = 0; i < categoryCount; i++) {
                CategoriaAttribute categoria = new CategoriaAttribute();
                // Each id is read with readValue, so a null id is restored as null.
                categoria.id = (Integer) in.readValue(Integer.class.getClassLoader());
                categorias.add(categoria);
            }
        }
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    public void setStickers(List<Sticker> stickers) {
        this.stickers = stickers;
    }

    public List<CategoriaAttribute> getCategorias() {
        return categorias;
    }

    public void setAndroidPlayStoreLink(String androidPlayStoreLink) {
        this.androidPlayStoreLink = androidPlayStoreLink;
    }

    public void setIosAppStoreLink(String iosAppStoreLink) {
        this.iosAppStoreLink = iosAppStoreLink;
    }

    public boolean getIsWhitelisted() {
        return isWhitelisted;
    }

    public void setIsWhitelisted(boolean isWhitelisted) {
        this.isWhitelisted = isWhitelisted;
    }

    /**
     * The field order here defines the parcel format read by the parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeString(name);
        dest.writeString(publisher);
        dest.writeString(trayImageFile);
        dest.writeString(publisherEmail);
        dest.writeString(publisherWebsite);
        dest.writeString(privacyPolicyWebsite);
        dest.writeString(licenseAgreementWebsite);
        dest.writeString(imageDataVersion);
        dest.writeByte((byte) (avoidCache ? 1 : 0));
        dest.writeByte((byte) (isAnimated ? 1 : 0));
        dest.writeByte((byte) (animatedStickerPack ? 1 : 0));
        dest.writeTypedList(stickers);
        dest.writeInt(downloads);
        dest.writeByte((byte) (newSticker ? 1 : 0));
        dest.writeLong(timeStamp);
        dest.writeString(firebaseId);
        dest.writeString(creatorLink);
        dest.writeString(searchKeywords);
        dest.writeString(iosAppStoreLink);
        dest.writeLong(totalSize);
        dest.writeString(androidPlayStoreLink);
        dest.writeByte((byte) (isWhitelisted ? 1 : 0));
        // -1 marks a pack without a categorias list, so it reads back as null.
        dest.writeInt(categorias != null ? categorias.size() : -1);
        // Ids are written only when the list exists, so the reader's loop runs exactly count
        // times.
        if (categorias != null) {
            for (CategoriaAttribute categoria : categorias) {
                // writeValue keeps a null id distinct from any number.
                dest.writeValue(categoria.id);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StickerPack> CREATOR = new Creator<StickerPack>() {
        @Override
        public StickerPack createFromParcel(Parcel in) {
            return new StickerPack(in);
        }

        @Override
        public StickerPack[] newArray(int size) {
            return new StickerPack[size];
        }
    };
}

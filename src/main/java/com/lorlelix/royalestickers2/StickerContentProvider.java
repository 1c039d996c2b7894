/*
 * Answers other apps through read-only ContentProvider calls. query routes the metadata and
 * stickers URIs through the UriMatcher to two cursor builders, openAssetFile streams one listed
 * file of a pack, and insert, delete and update always throw. Every lookup goes through
 * getStickerPackList, which parses the JSON with ContentFileParser, and findStickerPack, which
 * scans that list by identifier. Apart from the static matcher, nothing is kept between calls.
 */
package com.lorlelix.royalestickers2;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlelix.royalestickers2.handlers.StickerPackDatabaseHandler;
import com.lorlelix.royalestickers2.models.Sticker;
import com.lorlelix.royalestickers2.models.StickerPack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves WhatsApp the packs listed in files/stickers/stickers.json and their files from
 * files/stickers/<identifier>/. The file is read on every call, because adding a pack rewrites it.
 * URIs: metadata, metadata/<identifier>, stickers/<identifier>, stickers_asset/<identifier>/<file>.
 */
public class StickerContentProvider extends ContentProvider {

    /**
     * AddStickerPackActivity and WhitelistCheck send this same string, and every URI below is
     * matched only under it, so all three must change together.
     */
    public static final String CONTENT_PROVIDER_AUTHORITY = "com.lorlelix.royalestickers2.stickercontentprovider";

    /**
     * Column names of WhatsApp's sticker API.
     */
    public static final String STICKER_PACK_IDENTIFIER_IN_QUERY = "sticker_pack_identifier";
    public static final String STICKER_PACK_NAME_IN_QUERY = "sticker_pack_name";
    public static final String STICKER_PACK_PUBLISHER_IN_QUERY = "sticker_pack_publisher";
    public static final String STICKER_PACK_ICON_IN_QUERY = "sticker_pack_icon";
    public static final String ANDROID_APP_DOWNLOAD_LINK_IN_QUERY = "android_play_store_link";
    public static final String IOS_APP_DOWNLOAD_LINK_IN_QUERY = "ios_app_download_link";
    public static final String PUBLISHER_EMAIL = "sticker_pack_publisher_email";
    public static final String PUBLISHER_WEBSITE = "sticker_pack_publisher_website";
    public static final String PRIVACY_POLICY_WEBSITE = "sticker_pack_privacy_policy_website";
    public static final String LICENSE_AGREEMENT_WEBSITE = "sticker_pack_license_agreement_website";
    public static final String IMAGE_DATA_VERSION = "image_data_version";
    public static final String AVOID_CACHE = "whatsapp_will_not_cache_stickers";
    public static final String ANIMATED_STICKER_PACK = "animated_sticker_pack";
    public static final String STICKER_FILE_NAME_IN_QUERY = "sticker_file_name";
    public static final String STICKER_FILE_EMOJI_IN_QUERY = "sticker_emoji";

    private static final String METADATA = "metadata";
    private static final String STICKERS = "stickers";
    private static final String STICKERS_ASSET = "stickers_asset";
    /**
     * query, getType and openAssetFile all switch on these codes, so each must stay distinct.
     */
    private static final int METADATA_CODE = 1;
    private static final int METADATA_CODE_FOR_SINGLE_PACK = 2;
    private static final int STICKERS_CODE = 3;
    private static final int STICKERS_ASSET_CODE = 4;

    /**
     * With NO_MATCH as the root code, an unregistered URI matches -1 and falls to each switch's
     * default, which throws IllegalArgumentException.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(CONTENT_PROVIDER_AUTHORITY, METADATA, METADATA_CODE);
        // "*" matches exactly one segment, so metadata/<identifier> has no further levels, and
        // stickers_asset needs exactly two segments after it.
        MATCHER.addURI(CONTENT_PROVIDER_AUTHORITY, METADATA + "/*", METADATA_CODE_FOR_SINGLE_PACK);
        MATCHER.addURI(CONTENT_PROVIDER_AUTHORITY, STICKERS + "/*", STICKERS_CODE);
        MATCHER.addURI(CONTENT_PROVIDER_AUTHORITY, STICKERS_ASSET + "/*/*", STICKERS_ASSET_CODE);
    }

    @Override
    public boolean onCreate() {
        // Nothing is loaded at creation; the data is read per call, so the provider works before
        // any pack has been saved.
        return true;
    }

    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (MATCHER.match(uri)) {
            case METADATA_CODE:
                return getPackInfo(uri, getStickerPackList());
            case METADATA_CODE_FOR_SINGLE_PACK:
                List<StickerPack> singlePack = new ArrayList<>();
                // An unknown identifier gives an empty cursor that still has all the columns, not
                // an error.
                StickerPack stickerPack = findStickerPack(uri.getLastPathSegment());
                if (stickerPack != null) {
                    singlePack.add(stickerPack);
                }
                return getPackInfo(uri, singlePack);
            case STICKERS_CODE:
                return getStickersForAStickerPack(uri);
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    /**
     * Opens the tray or sticker file of a pack. Only names the pack lists are served, so the path
     * cannot leave the pack's folder.
     */
    @Override
    public AssetFileDescriptor openAssetFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        if (MATCHER.match(uri) != STICKERS_ASSET_CODE) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        List<String> pathSegments = uri.getPathSegments();
        String identifier = pathSegments.get(1);
        String fileName = pathSegments.get(2);
        StickerPack stickerPack = findStickerPack(identifier);
        if (stickerPack == null || !isFileOfPack(stickerPack, fileName)) {
            throw new FileNotFoundException("Not a file of pack " + identifier + ": " + fileName);
        }
        File file = new File(getStickersFolder(), identifier + File.separator + fileName);
        ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        // Offset 0 with UNKNOWN_LENGTH hands over the whole file from its start.
        return new AssetFileDescriptor(descriptor, 0, AssetFileDescriptor.UNKNOWN_LENGTH);
    }

    @Override
    public String getType(@NonNull Uri uri) {
        switch (MATCHER.match(uri)) {
            case METADATA_CODE:
                return "vnd.android.cursor.dir/vnd." + CONTENT_PROVIDER_AUTHORITY + "." + METADATA;
            case METADATA_CODE_FOR_SINGLE_PACK:
                return "vnd.android.cursor.item/vnd." + CONTENT_PROVIDER_AUTHORITY + "." + METADATA;
            case STICKERS_CODE:
                return "vnd.android.cursor.dir/vnd." + CONTENT_PROVIDER_AUTHORITY + "." + STICKERS;
            case STICKERS_ASSET_CODE:
                // The type is chosen by extension alone: "tray.png" gives image/png, and any other
                // name, for example "01.webp", gives image/webp.
                return uri.getLastPathSegment().endsWith(".png") ? "image/png" : "image/webp";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        // No writes are accepted; the pack list changes only when the JSON file on disk is
        // rewritten.
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    private File getStickersFolder() {
        // The folder is not created here. If it is missing, the JSON file check below fails and an
        // empty list is served.
        return new File(getContext().getFilesDir(), "stickers");
    }

    /**
     * An app that has not saved any pack yet has no stickers.json and serves an empty list.
     */
    private List<StickerPack> getStickerPackList() {
        File jsonFile = new File(getStickersFolder(), StickerPackDatabaseHandler.CONTENT_FILE_NAME);
        if (!jsonFile.exists()) {
            return new ArrayList<>();
        }
        try (InputStream contentsInputStream = new FileInputStream(jsonFile)) {
            return ContentFileParser.parseStickerPacks(contentsInputStream);
        } catch (IOException | IllegalStateException e) {
            throw new RuntimeException(StickerPackDatabaseHandler.CONTENT_FILE_NAME + " file has some issues: " + e.getMessage(), e);
        }
    }

    private StickerPack findStickerPack(String identifier) {
        for (StickerPack stickerPack : getStickerPackList()) {
            // The comparison is exact and case-sensitive. If the file lists an identifier twice,
            // the first pack wins.
            if (stickerPack.identifier.equals(identifier)) {
                return stickerPack;
            }
        }
        return null;
    }

    private boolean isFileOfPack(StickerPack stickerPack, String fileName) {
        // Names must match the tray or a sticker exactly, with no normalising, so "a.webp" and
        // "./a.webp" differ.
        if (fileName.equals(stickerPack.trayImageFile)) {
            return true;
        }
        for (Sticker sticker : stickerPack.getStickers()) {
            if (fileName.equals(sticker.imageFileName)) {
                return true;
            }
        }
        return false;
    }

    private Cursor getPackInfo(@NonNull Uri uri, @NonNull List<StickerPack> stickerPackList) {
        // The column order here must match the order of the builder.add calls below; a new column
        // needs its value added at the same position.
        MatrixCursor cursor = new MatrixCursor(new String[]{
                STICKER_PACK_IDENTIFIER_IN_QUERY,
                STICKER_PACK_NAME_IN_QUERY,
                STICKER_PACK_PUBLISHER_IN_QUERY,
                STICKER_PACK_ICON_IN_QUERY,
                ANDROID_APP_DOWNLOAD_LINK_IN_QUERY,
                IOS_APP_DOWNLOAD_LINK_IN_QUERY,
                PUBLISHER_EMAIL,
                PUBLISHER_WEBSITE,
                PRIVACY_POLICY_WEBSITE,
                LICENSE_AGREEMENT_WEBSITE,
                IMAGE_DATA_VERSION,
                AVOID_CACHE,
                ANIMATED_STICKER_PACK,
        });
        for (StickerPack stickerPack : stickerPackList) {
            MatrixCursor.RowBuilder builder = cursor.newRow();
            builder.add(stickerPack.identifier);
            builder.add(stickerPack.name);
            builder.add(stickerPack.publisher);
            builder.add(stickerPack.trayImageFile);
            builder.add(stickerPack.androidPlayStoreLink);
            builder.add(stickerPack.iosAppStoreLink);
            builder.add(stickerPack.publisherEmail);
            builder.add(stickerPack.publisherWebsite);
            builder.add(stickerPack.privacyPolicyWebsite);
            builder.add(stickerPack.licenseAgreementWebsite);
            builder.add(stickerPack.imageDataVersion);
            // Booleans are stored as the integers 1 and 0 so readers can fetch them with getInt.
            builder.add(stickerPack.avoidCache ? 1 : 0);
            // The animated_sticker_pack column takes its value from isAnimated, not from the
            // animatedStickerPack field.
            builder.add(stickerPack.isAnimated ? 1 : 0);
        }
        // Registers the URI so observers of it are told when a change is notified on it.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @NonNull
    private Cursor getStickersForAStickerPack(@NonNull Uri uri) {
        MatrixCursor cursor = new MatrixCursor(new String[]{STICKER_FILE_NAME_IN_QUERY, STICKER_FILE_EMOJI_IN_QUERY});
        StickerPack stickerPack = findStickerPack(uri.getLastPathSegment());
        if (stickerPack != null) {
            for (Sticker sticker : stickerPack.getStickers()) {
                // The emojis are joined with commas, so two emojis a and b become "a,b", and an
                // empty list becomes an empty string.
                cursor.addRow(new Object[]{sticker.imageFileName, TextUtils.join(",", sticker.emojis)});
            }
        }
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }
}

// Stand-in for the WhatsApp app (com.whatsapp, com.whatsapp.w4b) as a host app under Robolectric:
// installed in the package manager, answers its sticker whitelist-check provider and the add-pack intent.
package com.whatsapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Use: {@code WhatsApp.install(context)} (or with "com.whatsapp.w4b" too) before the app looks for
 * WhatsApp; after the app has started the add-pack intent, {@code WhatsApp.answerLastIntent(activity)}
 * reads the pack through the app's sticker provider, checks it and hands the result back.
 */
public final class WhatsApp {
    public static final String CONSUMER_PACKAGE = "com.whatsapp";
    public static final String BUSINESS_PACKAGE = "com.whatsapp.w4b";
    public static final String ACTION_ENABLE_STICKER_PACK = "com.whatsapp.intent.action.ENABLE_STICKER_PACK";
    static final String WHITELIST_AUTHORITY_SUFFIX = ".provider.sticker_whitelist_check";

    /** WhatsApp package -> packs it has added, as "provider authority/pack identifier". */
    private static final Map<String, Set<String>> addedPacks = new HashMap<>();

    private WhatsApp() {
    }

    /** Installs the given WhatsApp packages (com.whatsapp when none is given), each with no pack added. */
    public static synchronized void install(Context context, String... packageNames) {
        addedPacks.clear();
        for (String packageName : packageNames.length == 0 ? new String[]{CONSUMER_PACKAGE} : packageNames) {
            PackageInfo packageInfo = new PackageInfo();
            packageInfo.packageName = packageName;
            packageInfo.applicationInfo = new ApplicationInfo();
            packageInfo.applicationInfo.packageName = packageName;
            ProviderInfo whitelistProvider = new ProviderInfo();
            whitelistProvider.authority = packageName + WHITELIST_AUTHORITY_SUFFIX;
            whitelistProvider.name = StickerWhitelistProvider.class.getName();
            whitelistProvider.packageName = packageName;
            whitelistProvider.applicationInfo = packageInfo.applicationInfo;
            whitelistProvider.exported = true;
            packageInfo.providers = new ProviderInfo[]{whitelistProvider};
            // Robolectric makes the provider from this entry on the first query to its authority.
            ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
            packageManager.installPackage(packageInfo);
            // The activity that takes the add-pack intent, so that the app's resolveActivity finds it.
            ComponentName addPackActivity = new ComponentName(packageName, CONSUMER_PACKAGE + ".EnableStickerPackActivity");
            packageManager.addActivityIfNotPresent(addPackActivity);
            IntentFilter filter = new IntentFilter(ACTION_ENABLE_STICKER_PACK);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            packageManager.addIntentFilterForActivity(addPackActivity, filter);
            addedPacks.put(packageName, new HashSet<>());
        }
    }

    static synchronized boolean isAdded(String packageName, String authority, String identifier) {
        Set<String> packs = addedPacks.get(packageName);
        return packs != null && packs.contains(authority + "/" + identifier);
    }

    /**
     * Takes the activity's most recent start-for-result, which must be the add-pack intent, adds the
     * pack when it passes the checks and delivers RESULT_OK, otherwise RESULT_CANCELED with a
     * "validation_error" extra. Returns the result code delivered.
     */
    public static int answerLastIntent(Activity activity) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        if (started == null) {
            throw new IllegalStateException("no activity was started for a result");
        }
        Intent intent = started.intent;
        if (!ACTION_ENABLE_STICKER_PACK.equals(intent.getAction())) {
            throw new IllegalStateException("not an add-pack intent: " + intent);
        }
        String packageName = chooseWhatsApp();
        String identifier = intent.getStringExtra("sticker_pack_id");
        String authority = intent.getStringExtra("sticker_pack_authority");
        String error = validate(activity.getContentResolver(), authority, identifier);
        Intent data = null;
        int resultCode;
        if (error == null) {
            synchronized (WhatsApp.class) {
                addedPacks.get(packageName).add(authority + "/" + identifier);
            }
            resultCode = Activity.RESULT_OK;
        } else {
            data = new Intent().putExtra("validation_error", error);
            resultCode = Activity.RESULT_CANCELED;
        }
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
        return resultCode;
    }

    /** The WhatsApp that takes the (implicit) intent: the consumer app when installed, else the business app. */
    private static synchronized String chooseWhatsApp() {
        for (String packageName : new String[]{CONSUMER_PACKAGE, BUSINESS_PACKAGE}) {
            if (addedPacks.containsKey(packageName)) return packageName;
        }
        throw new IllegalStateException("WhatsApp is not installed");
    }

    /** Reads the pack through the app's provider: null when it can be added, else what is wrong. */
    private static String validate(ContentResolver resolver, String authority, String identifier) {
        if (authority == null || identifier == null) {
            return "sticker_pack_authority and sticker_pack_id are required";
        }
        Uri base = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(authority).build();
        String trayFile;
        try (Cursor cursor = resolver.query(base.buildUpon().appendPath("metadata").appendPath(identifier).build(), null, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return "sticker pack not found: " + identifier;
            }
            trayFile = cursor.getString(cursor.getColumnIndexOrThrow("sticker_pack_icon"));
        }
        if (trayFile == null || trayFile.isEmpty()) {
            return "sticker pack has no tray image";
        }
        List<String> files = new ArrayList<>();
        try (Cursor cursor = resolver.query(base.buildUpon().appendPath("stickers").appendPath(identifier).build(), null, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                files.add(cursor.getString(cursor.getColumnIndexOrThrow("sticker_file_name")));
            }
        }
        if (files.size() < 3 || files.size() > 30) {
            return "sticker pack should have between 3 and 30 stickers, it has " + files.size();
        }
        files.add(0, trayFile);
        for (String file : files) {
            Uri fileUri = base.buildUpon().appendPath("stickers_asset").appendPath(identifier).appendPath(file).build();
            try (InputStream in = resolver.openInputStream(fileUri)) {
                if (in == null || in.readAllBytes().length == 0) {
                    return "file is empty: " + file;
                }
            } catch (IOException | RuntimeException e) {
                return "cannot read " + file + ": " + e;
            }
        }
        return null;
    }
}

package com.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;

import java.io.File;

/**
 * Write access to a storage folder that the app can't write by itself: the user grants it once
 * through the system's folder picker, and the granted folder is remembered per path.
 */
public class DocumentsUtils {
    private static final String PREFS = "documents_tree_uri";

    /** True when the folder can't be written and no granted folder is remembered for it. */
    public static boolean checkWritableRootPath(Context context, String rootPath) {
        if (new File(rootPath).canWrite()) {
            return false;
        }
        String saved = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(rootPath, null);
        if (saved == null) {
            return true;
        }
        Uri uri = Uri.parse(saved);
        for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
            if (permission.getUri().equals(uri) && permission.isWritePermission()) {
                return false;
            }
        }
        return true;
    }

    /** Keeps the folder the user granted for rootPath, across restarts. */
    public static void saveTreeUri(Context context, String rootPath, Uri treeUri) {
        context.getContentResolver().takePersistableUriPermission(treeUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(rootPath, treeUri.toString()).apply();
    }
}

package com.fenneno.collagemaker.data;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * The app's file provider, declared in the manifest with the authority
 * "&lt;package name&gt;.fileprovider" (the one the other screens pass to getUriForFile too).
 */
public class FileProvider extends androidx.core.content.FileProvider {

    /** A content Uri for a file under one of the provider's paths. */
    public static Uri getUriForFile(Context context, File file) {
        return getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    public static Uri getFileUri(Context context, File file) {
        return getUriForFile(context, file);
    }
}

/*
 * getPath tries three ways in order: a file Uri's own path, then the provider's data column if
 * that file can be read, then a copy of the stream into the cache directory.
 */
package app.zxing.decode;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked picture's Uri into a file path that can be decoded.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /**
     * A file Uri gives its own path. A content Uri gives the file path its provider reports, when
     * that file can be read; otherwise the content is copied into the app's cache and the copy's
     * path is given. Returns null when nothing can be read.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        // try-with-resources skips a null cursor, so a provider that returns none falls through to
        // the copy.
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                String path = column >= 0 ? cursor.getString(column) : null;
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            // The provider has no data column; fall back to copying.
        }
        // The copy always has the same name, so each pick overwrites the previous pick's file.
        File copy = new File(context.getCacheDir(), "picked_qrcode_image");
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            // A null stream means the provider gave no content; the empty copy file is left in
            // place.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | SecurityException e) {
            return null;
        }
        return copy.getPath();
    }
}

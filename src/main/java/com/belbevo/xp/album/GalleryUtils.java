/*
 * Moves image files between app storage and the shared gallery. One method writes a file into a
 * new MediaStore image row. One turns a picked Uri into a readable local path, copying into the
 * cache when no path works. One copies an image under a byte limit, re-encoding it as JPEG when it
 * is too large. All three stream bytes through the private copy helper and leave closing the
 * streams to their own try-with-resources blocks.
 */
package com.belbevo.xp.album;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

/**
 * Files between the game and the device's gallery.
 */
public class GalleryUtils {

    /**
     * The image at filePath is added to the gallery under fileName.
     */
    public static void SaveIamgeToGallery(Context context, String filePath, String fileName) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        // The MIME type comes only from the name's extension, so "saved.png" gives "image/png"
        // whatever the bytes are.
        values.put(MediaStore.Images.Media.MIME_TYPE, URLConnection.guessContentTypeFromName(fileName));
        ContentResolver resolver = context.getContentResolver();
        // The source opens before the gallery row is inserted, so a missing file throws here and
        // no row is created.
        try (InputStream in = new FileInputStream(filePath);
             OutputStream out = resolver.openOutputStream(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values))) {
            copy(in, out);
        }
    }

    /**
     * A readable local file for the picked item: its own path when it has one, else a copy in the
     * cache; null when neither can be had.
     */
    public static String GetPathFromURI(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        // A stored path is used only when that file can be read; any failure of the query is
        // swallowed and leads on to the cache copy.
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (Exception ex) {
        }
        File copy = new File(new File(context.getCacheDir(), "picked"), uri.getLastPathSegment());
        copy.getParentFile().mkdirs();
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            copy(in, out);
            return copy.getAbsolutePath();
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Copies the image at filePath into the folder tempPath, re-encoded smaller when it is larger
     * than maxSize bytes. Returns the copy's path, or "" when it fails.
     */
    public static String LoadImageAtPath(Context context, String filePath, String tempPath, int maxSize) {
        try {
            File source = new File(filePath);
            File copy = new File(tempPath, source.getName());
            copy.getParentFile().mkdirs();
            // A file within the limit is copied byte for byte. A missing source has length 0, so
            // it passes here, then fails on opening and gives "".
            if (source.length() <= maxSize) {
                try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(copy)) {
                    copy(in, out);
                }
                return copy.getAbsolutePath();
            }
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            while (bitmap != null && bitmap.getWidth() > 1) {
                // Tries JPEG quality 90, 70, 50, 30 and 10 in turn and keeps the first encoding
                // within maxSize; the output keeps the source's name even when that ends in .png.
                for (int quality = 90; quality > 0; quality -= 20) {
                    ByteArrayOutputStream data = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, data);
                    if (data.size() <= maxSize) {
                        try (OutputStream out = new FileOutputStream(copy)) {
                            data.writeTo(out);
                        }
                        return copy.getAbsolutePath();
                    }
                }
                // Halving repeats while the width exceeds 1: a 400-pixel-wide image goes 200, 100,
                // 50, 25, 12, 6, 3, 1, and at width 1 the loop ends and "" is returned.
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, Math.max(1, bitmap.getHeight() / 2), true);
            }
        } catch (Exception ex) {
        }
        return "";
    }

    /**
     * Streams in 8 KB chunks until end of input, without closing or flushing either stream.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}

/*
 * Stands in for the MediaStore content provider under Robolectric. A test registers it with a
 * directory, fills rows for queries to return, and reads back what was inserted. URIs passed to
 * openFile map to files in that directory. Queries always return the full row list, and inserts
 * only append to the insert list.
 */
package com.belbevo.xp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/** The device's MediaStore as the tests supply it: rows to query, inserts kept as files. */
public class FakeMediaStore extends ContentProvider {

    public final List<Object[]> rows = new ArrayList<>();
    public final List<ContentValues> inserted = new ArrayList<>();
    public File dir;

    /**
     * Use this rather than the constructor, so the provider is bound to the MediaStore authority
     * and dir is set before any openFile call.
     */
    public static FakeMediaStore register(File dir) {
        FakeMediaStore store = Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        store.dir = dir;
        return store;
    }

    @Override public boolean onCreate() { return true; }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // Every row must hold exactly three values in this column order, because MatrixCursor
        // rejects rows of another length. Selection, sort and projection are ignored.
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.DISPLAY_NAME};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : rows) cursor.addRow(row);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        inserted.add(values);
        // The new id is the 1-based insert count, so the first insert returns uri/1.
        return Uri.withAppendedPath(uri, String.valueOf(inserted.size()));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The last path segment names the file, so an inserted id such as 1 opens dir/1.
        return ParcelFileDescriptor.open(new File(dir, uri.getLastPathSegment()), ParcelFileDescriptor.parseMode(mode));
    }

    @Override public String getType(Uri uri) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
}

// Stand-in for the device's media store (the provider of the "media" authority): keeps the image, video and audio rows that the program inserts, as a device does for an app with legacy storage.
package jp.velvitia.stub.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * content://media/VOLUME/{images,video,audio}/media[/ID]: insert keeps a row with a new _id (one count for all
 * three kinds, as the store's files table) and answers its URI; _size is the length of the file in _data. Query
 * answers the rows of the kind, or the one row of the ID, with the asked columns (all when none).
 */
public final class MediaStoreStub extends ContentProvider {
    static final String[] COLUMNS = {"_id", "_data", "title", "_display_name", "mime_type", "date_taken", "_size"};

    private final List<ContentValues> rows = new ArrayList<>();
    private long lastId;

    @Override
    public boolean onCreate() {
        return true;
    }

    /** The kind of the URI (images, video or audio), or null for another path. */
    private static String kind(Uri uri) {
        List<String> path = uri.getPathSegments();
        return path.size() >= 3 && path.get(1).matches("images|video|audio") && path.get(2).equals("media")
                ? path.get(1) : null;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        if (kind(uri) == null || uri.getPathSegments().size() != 3) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        ContentValues row = new ContentValues(values);
        row.put("_id", ++lastId);
        row.put("kind", kind(uri));
        if (values.getAsString("_data") != null) {
            row.put("_size", new File(values.getAsString("_data")).length());
        }
        rows.add(row);
        System.out.println("[media store] " + ContentUris.withAppendedId(uri, lastId) + " " + row.getAsString("_data"));
        return ContentUris.withAppendedId(uri, lastId);
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        String kind = kind(uri);
        String id = uri.getPathSegments().size() == 4 ? uri.getLastPathSegment() : null;
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : COLUMNS);
        for (ContentValues row : rows) {
            if (row.getAsString("kind").equals(kind) && (id == null || id.equals(row.getAsString("_id")))) {
                Object[] values = new Object[cursor.getColumnCount()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = row.get(cursor.getColumnName(i));
                }
                cursor.addRow(values);
            }
        }
        return cursor;
    }

    @Override
    public synchronized String getType(Uri uri) {
        Cursor cursor = query(uri, new String[] {"mime_type"}, null, null, null);
        return cursor.moveToFirst() ? cursor.getString(0) : null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("update " + uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("delete " + uri);
    }
}

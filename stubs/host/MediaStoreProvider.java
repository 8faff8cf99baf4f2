/*
 * Stand-in for the device's media store (host piece): answers MediaStore queries for images, video
 * and audio from the files on the emulated external storage, scanned on each query into an
 * in-memory SQLite table per kind, and takes inserts. Tests and the start command register it with
 * Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
 */
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MediaStoreProvider extends ContentProvider {
    /** Second path segment of content://media/<volume>/<kind>/media[/<id>]. */
    private static final List<String> KINDS = Arrays.asList("images", "video", "audio");
    private static final String[] MIME_TYPES = {"image", "video", "audio"};
    private static final List<List<String>> EXTENSIONS = Arrays.asList(
            Arrays.asList("jpg", "jpeg", "png", "webp", "gif", "bmp"),
            Arrays.asList("mp4", "3gp", "mkv", "webm", "mov"),
            Arrays.asList("mp3", "m4a", "aac", "wav", "ogg", "flac", "amr"));
    private static final List<String> COLUMNS = Arrays.asList("_data", "bucket_display_name", "_display_name", "title",
            "duration", "datetaken", "date_added", "date_modified", "mime_type", "_size", "artist", "album", "is_music");
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String kind : KINDS) {
            db.execSQL("CREATE TABLE " + kind + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE,"
                    + " bucket_display_name TEXT, _display_name TEXT, title TEXT, duration INTEGER, datetaken INTEGER,"
                    + " date_added INTEGER, date_modified INTEGER, mime_type TEXT, _size INTEGER, artist TEXT,"
                    + " album TEXT, is_music INTEGER)");
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int kind = kind(uri);
        scan(Environment.getExternalStorageDirectory(), kind);
        return db.query(KINDS.get(kind), projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int kind = kind(uri);
        File file = new File(values.getAsString("_data"));
        ContentValues row = file.isFile() ? row(file, kind) : new ContentValues();
        row.putAll(values);
        for (String key : values.keySet()) {
            if (!COLUMNS.contains(key)) {
                row.remove(key);
            }
        }
        return ContentUris.withAppendedId(uri, db.insertWithOnConflict(KINDS.get(kind), null, row, SQLiteDatabase.CONFLICT_REPLACE));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(KINDS.get(kind(uri)), values, where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Removes only rows; the device's media store also deletes the files, while here the next
        // query's scan indexes them again.
        return db.delete(KINDS.get(kind(uri)), where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public String getType(Uri uri) {
        // Null here for every uri; the device's media store answers with a MIME type.
        return null;
    }

    private static int kind(Uri uri) {
        // Only images, video and audio are known; other kinds the device serves, such as files,
        // give -1, and KINDS.get then throws.
        return KINDS.indexOf(uri.getPathSegments().get(1));
    }

    /** An item uri (…/media/<id>) narrows the selection to its row. */
    private static String where(Uri uri, String selection) {
        return uri.getPathSegments().size() > 3 ? DatabaseUtils.concatenateWhere(selection, "_id = ?") : selection;
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        return uri.getPathSegments().size() > 3 ? DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()}) : selectionArgs;
    }

    /** Adds the files of this kind not indexed yet; like the device, skips hidden and .nomedia folders. */
    private void scan(File dir, int kind) {
        File[] files = dir.listFiles();
        if (files == null || new File(dir, ".nomedia").exists()) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                if (!file.getName().startsWith(".")) {
                    scan(file, kind);
                }
            } else if (EXTENSIONS.get(kind).contains(extension(file))
                    && DatabaseUtils.queryNumEntries(db, KINDS.get(kind), "_data = ?", new String[]{file.getAbsolutePath()}) == 0) {
                db.insert(KINDS.get(kind), null, row(file, kind));
            }
        }
    }

    private static String extension(File file) {
        String name = file.getName();
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
    }

    private static ContentValues row(File file, int kind) {
        String name = file.getName();
        String extension = extension(file);
        ContentValues row = new ContentValues();
        row.put("_data", file.getAbsolutePath());
        row.put("bucket_display_name", file.getParentFile().getName());
        row.put("_display_name", name);
        row.put("title", name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name);
        row.put("duration", kind == 0 ? 0 : Math.max(0, durationMs(file.getAbsolutePath())));
        // The device's scanner takes the date taken from the file's metadata, such as EXIF, when
        // present; here it is the modification time in ms.
        row.put("datetaken", file.lastModified());
        row.put("date_added", file.lastModified() / 1000);
        row.put("date_modified", file.lastModified() / 1000);
        // Only jpg and mp3 are mapped and the rest are used as they stand, so mkv gives video/mkv
        // where the device gives video/x-matroska.
        row.put("mime_type", MIME_TYPES[kind] + "/" + (extension.equals("jpg") ? "jpeg" : extension.equals("mp3") ? "mpeg" : extension));
        row.put("_size", file.length());
        return row;
    }

    /** A media file's length in ms, read as the device's scanner does (here by the host's ffprobe); -1 when it has none. */
    public static int durationMs(String path) {
        try {
            Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "csv=p=0", path).start();
            String out = new String(p.getInputStream().readAllBytes()).trim();
            return p.waitFor() == 0 ? (int) (Double.parseDouble(out) * 1000) : -1;
        } catch (Exception e) {
            return -1;
        }
    }
}

package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * The device's media store, as the host gives it under Robolectric (which has none): registered
 * for the "media" authority, it answers audio and video queries from the real files under
 * external storage (scanned at each query, durations and titles read with ffprobe) and keeps the
 * album-art rows inserted into it. Selections and sort orders run in SQLite as on a phone.
 */
public class MediaStoreStandIn extends ContentProvider {
    /**
     * Both media tables share these columns, so a projection or selection written for audio also
     * runs unchanged on video.
     */
    private static final String COLUMNS = "_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, _display_name TEXT,"
            + " duration INTEGER, _size INTEGER, album_id INTEGER, is_music INTEGER, date_modified INTEGER,"
            + " datetaken INTEGER, mime_type TEXT";
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so inserted album-art rows last only until
        // shutdown closes it.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (" + COLUMNS + ")");
        db.execSQL("CREATE TABLE video (" + COLUMNS + ")");
        db.execSQL("CREATE TABLE albumart (_id INTEGER PRIMARY KEY, album_id INTEGER, _data TEXT)");
        return true;
    }

    @Override
    public void shutdown() {
        db.close();
    }

    /**
     * The albumart test comes first, so an albumart path under audio or video still lands in
     * albumart; any other path, known or not, falls to audio.
     */
    private static String table(Uri uri) {
        String path = uri.getPath();
        return path.contains("/albumart") ? "albumart" : path.contains("/video/") ? "video" : "audio";
    }

    /** Lists the files under external storage again, as the media scanner would have. */
    private void scan() {
        // Clearing first keeps a repeat scan from doubling rows and drops files that are gone.
        // With the table empty, SQLite numbers rows from 1 again, so an _id holds only while the
        // listing order does.
        db.delete("audio", null, null);
        db.delete("video", null, null);
        scan(Environment.getExternalStorageDirectory());
    }

    private void scan(File dir) {
        File[] files = dir.listFiles();
        // Null for an unreadable folder or a missing external storage; that branch is skipped, not
        // failed.
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                scan(f);
                continue;
            }
            String name = f.getName().toLowerCase();
            boolean video = name.endsWith(".mp4") || name.endsWith(".3gp") || name.endsWith(".mkv");
            if (!video && !name.matches(".*\\.(mp3|m4a|aac|wav|flac|ogg|wma|amr|opus)$")) {
                continue;
            }
            Device.register(f);
            ContentValues row = new ContentValues();
            row.put("_data", f.getAbsolutePath());
            String title = Device.probe(f, "format_tags=title");
            // An empty title tag falls back to the file name without its last extension:
            // "live.set.mp3" gives "live.set".
            row.put("title", title.isEmpty() ? f.getName().replaceFirst("\\.[^.]*$", "") : title);
            row.put("_display_name", f.getName());
            row.put("duration", Device.durationMs(f));
            row.put("_size", f.length());
            // Every file in one folder gets the same album_id, below 100000; two folders can share
            // one.
            row.put("album_id", Math.abs(f.getParent().hashCode()) % 100000);
            row.put("is_music", video ? 0 : 1);
            // Seconds here but milliseconds in datetaken: 12345678 ms gives 12345.
            row.put("date_modified", f.lastModified() / 1000);
            row.put("datetaken", f.lastModified());
            // Taken from the extension as is, so "a.mp3" gives "audio/mp3".
            row.put("mime_type", (video ? "video/" : "audio/") + name.substring(name.lastIndexOf('.') + 1));
            db.insert(video ? "video" : "audio", null, row);
        }
    }

    /**
     * Synchronized because each query empties and refills the tables; two queries at once would
     * otherwise see each other's half-done scan.
     */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // no image rows (Glide asks for image thumbnails of the album-art uris): as on a phone without them
        if (uri.getPath().contains("/images/")) {
            return null;
        }
        String table = table(uri);
        // Album art is never rescanned, which keeps its inserted rows; audio and video are listed
        // afresh each time, so files written during a run show up, at the cost of probing every
        // file per query.
        if (!table.equals("albumart")) {
            scan();
        }
        return db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // A failed insert gives -1, so the returned uri then ends in -1.
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public String getType(Uri uri) {
        // Every uri has an unknown type here.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, selection, selectionArgs);
    }
}

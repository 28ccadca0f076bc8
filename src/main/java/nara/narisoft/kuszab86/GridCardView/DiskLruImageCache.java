package nara.narisoft.kuszab86.GridCardView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The images kept on storage: a DiskLruCache in the app's cache folder, one PNG a key.
 */
public class DiskLruImageCache {
    /**
     * 20 × 1024 × 1024 = 20,971,520 bytes. Past this, the least recently used entries are evicted.
     */
    private static final long MAX_SIZE = 20 * 1024 * 1024;
    private final File dir;
    private DiskLruCache mCache;

    public DiskLruImageCache(Context context, String uniqueName) throws IOException {
        dir = new File(context.getCacheDir(), uniqueName);
        // This uses app version 1 and one value per entry, read and written at index 0. A
        // different version discards the stored entries.
        mCache = DiskLruCache.open(dir, 1, 1, MAX_SIZE);
    }

    public void put(String key, Bitmap bitmap) throws IOException {
        DiskLruCache.Editor editor = mCache.edit(key);
        // edit gives null while the entry is already being edited. Then this image is not stored.
        if (editor == null) return;
        try (OutputStream out = editor.newOutputStream(0)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Commit comes after the stream is closed, so the PNG is complete.
        editor.commit();
        mCache.flush();
    }

    /**
     * Returns the bitmap kept under key, or null when there is none.
     */
    public Bitmap getBitmap(String key) throws IOException {
        try (DiskLruCache.Snapshot snapshot = mCache.get(key)) {
            // The bitmap is decoded before the snapshot closes its stream.
            return snapshot == null ? null : BitmapFactory.decodeStream(snapshot.getInputStream(0));
        }
    }

    public void remove(String key) throws IOException {
        mCache.remove(key);
    }

    /**
     * Deletes every entry; the cache is opened again, empty.
     */
    public void clearCache() throws IOException {
        // delete closes the cache and removes its folder, so it must be reopened before any use.
        mCache.delete();
        mCache = DiskLruCache.open(dir, 1, 1, MAX_SIZE);
    }
}

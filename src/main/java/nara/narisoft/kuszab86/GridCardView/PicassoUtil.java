/*
 * Loads each card's image into a RoundedImageView, first from the disk cache when stChache is on,
 * otherwise through Picasso from a web address, a file path or an asset name. When Picasso
 * succeeds with stChache on, the bitmap it shows is written to the disk cache under the hash of
 * the item's image text, so a later load of the same text skips Picasso. stChache, mFade, mWidth,
 * mHeight and the placeholder made by mLoading are read on each load call, so a change applies to
 * later loads only. Disk errors are caught and either logged or treated as a miss.
 */
package nara.narisoft.kuszab86.GridCardView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import com.google.appinventor.components.runtime.ComponentContainer;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the cards' images with Picasso and, with stChache, keeps them on storage.
 */
public class PicassoUtil {
    private static final String LOG_TAG = "GridCardView";
    /**
     * Both off by default; stChache turns on both reading and writing the disk cache.
     */
    public boolean stChache = false, mFade = false;
    /**
     * Resize target in px, used only when gcv.mFit is off and mWidth is above 0.
     */
    public int mWidth = 0, mHeight = 0;
    private final Context context;
    private final Picasso picasso;
    /**
     * Stays null if opening the cache folder fails in the constructor.
     */
    private DiskLruImageCache mDiskCache;
    private Drawable mPlaceholder;

    public PicassoUtil(ComponentContainer container) {
        context = container.$context();
        picasso = Picasso.with(context);
        try {
            mDiskCache = new DiskLruImageCache(context, "GridCardView");
        } catch (IOException e) {
            Log.e(LOG_TAG, "No storage cache", e);
        }
    }

    /**
     * Makes the picture shown while an image loads from a real path: a file or an asset name.
     */
    public void mLoading(String path) {
        // A path starting with / is read as a file and anything else as an asset name; a missing
        // file or asset leaves no placeholder.
        try (InputStream in = path.startsWith("/") ? new FileInputStream(path) : context.getAssets().open(path)) {
            mPlaceholder = Drawable.createFromStream(in, path);
        } catch (IOException e) {
            mPlaceholder = null;
        }
    }

    /**
     * Shows the image of imageText in view: from storage when it is kept there, else through Picasso
     * from a web address, a file or an asset, as GridCardView.RealPath resolves it.
     */
    public void load(GridCardView gcv, RoundedImageView view, String imageText) {
        // The key hashes the text as given, before RealPath, so the same item text always maps to
        // the same cache entry.
        final String key = String.valueOf(imageText.hashCode());
        Bitmap kept = get(key);
        if (kept != null) {
            // Cancels any earlier Picasso request on this reused view, which could otherwise
            // replace the cached bitmap when it finishes.
            picasso.cancelRequest(view);
            view.setImageBitmap(kept);
            return;
        }
        String path = gcv.RealPath(imageText);
        // An empty path passes null; a path with :// is parsed as a URI, one starting with /
        // becomes a file URI, and anything else is taken as an asset under android_asset.
        RequestCreator request = picasso.load(path.isEmpty() ? null : path.contains("://") ? Uri.parse(path)
                : path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse("file:///android_asset/" + path));
        if (mPlaceholder != null) request.placeholder(mPlaceholder);
        if (!mFade) request.noFade();
        if (gcv.mFit) request.fit();
        else if (mWidth > 0) request.resize(mWidth, mHeight);
        request.into(view, new Callback() {
            @Override
            public void onSuccess() {
                if (stChache) try {
                    // The view's drawable is cast to BitmapDrawable; a failure here is only
                    // logged, and the image stays shown.
                    mDiskCache.put(key, ((BitmapDrawable) view.getDrawable()).getBitmap());
                } catch (Exception e) {
                    Log.e(LOG_TAG, "Not kept on storage: " + imageText, e);
                }
            }

            @Override
            public void onError() {
                Log.e(LOG_TAG, "Image not loaded: " + imageText);
            }
        });
    }

    private Bitmap get(String key) {
        // Always a miss while stChache is off, so load falls through to Picasso.
        if (!stChache) return null;
        try {
            return mDiskCache.getBitmap(key);
        } catch (Exception e) {
            return null;
        }
    }

    public void clearCache() {
        try {
            mDiskCache.clearCache();
        } catch (Exception e) {
            Log.e(LOG_TAG, "Storage cache not cleared", e);
        }
    }

    public void remove(String key) {
        try {
            mDiskCache.remove(key);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Not removed: " + key, e);
        }
    }
}

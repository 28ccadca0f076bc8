/*
 * Loads real PNG files into the first card under Robolectric's native graphics, which decodes
 * actual pixels so that colours can be read. Setup copies red and green images into the app's
 * files folder, copies grey.png to external storage, sets it as the loading image, and then
 * registers the grid. One test sees the grey placeholder before the red image arrives. The other
 * checks that storage caching keeps both images, serves red after its file is gone, and deletes
 * the kept files when one key is removed or the cache is cleared.
 */
package nara.narisoft.kuszab86.GridCardView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;

import com.squareup.picasso.Picasso;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicassoUtilTest extends GridScreen {
    File red, green;
    RoundedImageView image;

    static File copy(String name, File dir) throws Exception {
        File file = new File(dir, name);
        try (InputStream in = PicassoUtilTest.class.getResourceAsStream("/" + name)) {
            Files.copy(in, file.toPath());
        }
        return file;
    }

    @Before
    public void setUpImages() throws Exception {
        red = copy("red.png", screen.getFilesDir());
        green = copy("green.png", screen.getFilesDir());
        copy("grey.png", Environment.getExternalStorageDirectory());
        grid.isRepl = true;
        grid.ImageLoading("/grey.png");
        grid.RegisHVA(place);
    }

    void start() {
        grid.Start(list(list("file://" + red), list("file://" + green)));
        idle();
        image = find(listIn(place), RoundedImageView.class, new ArrayList<>()).get(0);
    }

    int color() {
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0);
    }

    File kept(File image) {
        // Matches PicassoUtil's key, the hash of the item text, inside the GridCardView cache
        // folder, with DiskLruCache's .0 suffix for an entry's single value.
        return new File(screen.getCacheDir(), "GridCardView/" + ("file://" + image).hashCode() + ".0");
    }

    // Picasso's results reach the main looper after a delay on its clock
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of 50 ms looper time plus a 20 ms real sleep, since Picasso decodes on
        // its own threads.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void imageLoadsAfterThePlaceholder() throws Exception {
        start();
        // The placeholder shows at once, before Picasso delivers the image.
        assertEquals(0xFF808080, color());
        waitFor(() -> color() == 0xFFDC2828);
    }

    @Test
    public void storageCacheKeepsRemovesAndClears() throws Exception {
        grid.UseChachetoStorage(true);
        start();
        waitFor(() -> kept(red).exists() && kept(green).exists());

        // With the source file deleted and Picasso's memory entry invalidated, the red pixel can
        // only come from the storage cache.
        assertTrue(red.delete());
        Picasso.with(screen).invalidate(red);
        start();
        assertEquals(0xFFDC2828, color());

        grid.ClearSpecifiedChache("file://" + red);
        // Removing by item text deletes only that key's file.
        assertFalse(kept(red).exists());
        assertTrue(kept(green).exists());
        grid.ClearChache();
        assertFalse(kept(green).exists());
    }
}

// The example: Screen1 does App Inventor's part (components, designer properties, blocks) for
// GridCardView1, and ExampleRun starts it under Robolectric and prints what it shows, row by row.
package nara.narisoft.kuszab86.GridCardView.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.VerticalArrangement;
import com.google.appinventor.components.runtime.util.YailList;

import nara.narisoft.kuszab86.GridCardView.GridCardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Runs Screen1 as a Robolectric activity and prints a description of what it shows, with no
 * assertions.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    /**
     * Creates its components in onCreate after Form's own setup, the way an App Inventor screen
     * does, then registers and starts the grid.
     */
    public static class Screen1 extends Form {
        VerticalArrangement Arrangement1, Header;
        GridCardView GridCardView1;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Arrangement1 = new VerticalArrangement(this);
            Arrangement1.Width(Component.LENGTH_FILL_PARENT);
            Arrangement1.Height(Component.LENGTH_FILL_PARENT);
            Header = new VerticalArrangement(this);
            // The header is 40 high, but it ends up inside GridCardView1's rows rather than on the
            // screen.
            Header.Height(40);
            GridCardView1 = new GridCardView(this);
            GridCardView1.Columns(2);
            GridCardView1.CardColor(0xFFFFFFFF);
            GridCardView1.FontItemColor(0xFF000000);
            GridCardView1.ScaleImage(0.5f);

            // The header is registered before the arrangement, as in the tests.
            GridCardView1.RegisHeader(Header);
            GridCardView1.RegisHVA(Arrangement1);
            GridCardView1.Start(YailList.makeList(Arrays.asList(item("red.png", "Red"), item("green.png", "Green"),
                    item("blue.png", "Blue"))));
        }

        static YailList item(String image, String text) {
            // Each image is a test resource turned into a file URL, so the item's first field is
            // what the card loads.
            String file = "file://" + ExampleRun.class.getResource("/" + image).getPath();
            // Four fields: image, item text, sub text and footer; bind pads the two label fields
            // with empty strings.
            return YailList.makeList(Arrays.asList(file, text, "A " + text.toLowerCase() + " card", "Tip"));
        }
    }

    @Test
    public void run() {
        Screen1 screen = Robolectric.buildActivity(Screen1.class).setup().get();
        // Runs the posted layout work so that sizes and children are set before anything is
        // printed.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup arrangement = (ViewGroup) screen.Arrangement1.getView();
        // The header left the screen for GridCardView1, so Arrangement1 is the screen's one row.
        System.out.println("Screen1 shows " + ((ViewGroup) arrangement.getParent()).getChildCount() + " row: Arrangement1, "
                + arrangement.getWidth() + " x " + arrangement.getHeight() + " px, holding GridCardView1's arrangement of "
                + ((ViewGroup) arrangement.getChildAt(0)).getChildCount() + " views.");
        System.out.println("GridCardView1 shows no list: the licence check refused, as Screen1 is a plain Form, not the"
                + " companion, and the app's package is not the buyer's.");
    }
}

/*
 * Shared Robolectric setup for the grid tests: each test gets a fresh Screen activity, a
 * fill-parent VerticalArrangement named place, and a GridCardView on that screen. It also gives
 * helpers to build lists, find views and run the main looper. Screen overrides dispatchEvent to
 * record each event as its name followed by its arguments in Arrays.deepToString form, which is
 * the text the tests compare.
 */
package nara.narisoft.kuszab86.GridCardView;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.VerticalArrangement;
import com.google.appinventor.components.runtime.util.YailList;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** What the tests share: a screen that records its events, an arrangement and GridCardView1. */
public abstract class GridScreen {
    public static class Screen extends Form {
        final List<String> events = new ArrayList<>();

        @Override
        public boolean dispatchEvent(Component component, String eventName, Object... args) {
            // ArrayList.add returns true, so every event counts as handled.
            return events.add(eventName + " " + Arrays.deepToString(args));
        }
    }

    Screen screen;
    VerticalArrangement place;
    GridCardView grid;

    @Before
    public void setUpScreen() {
        screen = Robolectric.buildActivity(Screen.class).setup().get();
        place = new VerticalArrangement(screen);
        place.Width(Component.LENGTH_FILL_PARENT);
        place.Height(Component.LENGTH_FILL_PARENT);
        grid = new GridCardView(screen);
    }

    static YailList list(Object... elements) {
        return YailList.makeList(Arrays.asList(elements));
    }

    /** The grid's ListView inside the VerticalArrangement that RegisHVA put into the arrangement. */
    static ListView listIn(VerticalArrangement arrangement) {
        // Child 0 of the arrangement is the inner layout that RegisHVA added, and its child 0 is
        // the ListView.
        return (ListView) ((ViewGroup) ((ViewGroup) arrangement.getView()).getChildAt(0)).getChildAt(0);
    }

    static void idle() {
        // Runs the tasks already due on the main looper, such as layout passes and posted work,
        // without moving the clock on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        // Depth-first, parent before children, so the order of the results follows the order in
        // which views were added.
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup group)
            for (int i = 0; i < group.getChildCount(); i++) find(group.getChildAt(i), type, found);
        return found;
    }
}

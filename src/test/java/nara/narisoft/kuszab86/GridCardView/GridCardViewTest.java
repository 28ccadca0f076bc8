/*
 * Robolectric tests for where GridCardView puts its list and how the list follows Start, Clear and
 * scrolling. Every test except the first sets isRepl before RegisHVA; the first leaves it false
 * and expects the inner arrangement to stay empty. The item lists come from items(count), where
 * each item has an empty image field and a numbered text.
 */
package nara.narisoft.kuszab86.GridCardView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.appinventor.components.runtime.VerticalArrangement;
import com.google.appinventor.components.runtime.util.YailList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GridCardViewTest extends GridScreen {
    static YailList items(int count) {
        Object[] items = new Object[count];
        // Two elements each, so bind pads the other four fields with empty strings.
        for (int i = 0; i < count; i++) items[i] = list("", "Item " + (i + 1));
        return list(items);
    }

    @Test
    public void plainFormShowsNoList() {
        grid.RegisHVA(place);
        grid.Start(items(3));
        // The inner arrangement that RegisHVA adds to place holds no ListView here.
        assertEquals(0, ((ViewGroup) ((ViewGroup) place.getView()).getChildAt(0)).getChildCount());
    }

    @Test
    public void regisHvaPutsTheGridIntoTheArrangement() {
        grid.isRepl = true;
        grid.RegisHVA(place);
        LinearLayout inner = (LinearLayout) ((ViewGroup) place.getView()).getChildAt(0);
        assertEquals(LinearLayout.VERTICAL, inner.getOrientation());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, inner.getLayoutParams().height);
        assertTrue(listIn(place).getAdapter() instanceof GridCardView.CustomAdapter);
    }

    @Test
    public void startReplacesItemsAndClearEmptiesThem() {
        grid.isRepl = true;
        grid.RegisHVA(place);
        grid.Start(items(7));
        // Seven items in two columns need four rows and six need three, so Start replaces the
        // items rather than adding to them.
        assertEquals(4, listIn(place).getCount());
        grid.Start(items(6));
        assertEquals(3, listIn(place).getCount());
        grid.Clear();
        idle();
        // After Clear and a layout pass, the ListView shows no rows.
        assertEquals(0, listIn(place).getChildCount());
    }

    @Test
    public void movingTheGridAndStartBeforeRegisHva() {
        grid.isRepl = true;
        grid.Start(items(3));
        // Start runs before RegisHVA, yet the rows still appear once the grid is registered.
        grid.RegisHVA(place);
        idle();
        ListView rows = listIn(place);
        assertEquals(2, rows.getChildCount());
        VerticalArrangement other = new VerticalArrangement(screen);
        grid.RegisHVA(other);
        // Registering another arrangement moves the same ListView there and leaves place empty;
        // registering the same one again adds no second child.
        assertSame(rows, listIn(other));
        assertEquals(0, ((ViewGroup) place.getView()).getChildCount());
        grid.RegisHVA(other);
        assertEquals(1, ((ViewGroup) other.getView()).getChildCount());
    }

    @Test
    public void scrollingBringsRowsIntoView() {
        grid.isRepl = true;
        grid.RegisHVA(place);
        grid.Start(items(20));
        idle();
        ListView rows = listIn(place);
        grid.ScrollToPos(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Twenty items make ten rows, 0 to 9, and scrolling to the last item brings row 9 into
        // view.
        assertEquals(9, rows.getLastVisiblePosition());
        assertTrue(screen.events.contains("Scrolling [true]"));
        grid.ScrollToPos(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, rows.getFirstVisiblePosition());
        assertTrue(screen.events.contains("Scrolling [false]"));
        // A position past the end still leaves the last row, 9, in view.
        grid.GoToPos(99);
        idle();
        assertEquals(9, rows.getLastVisiblePosition());
    }
}

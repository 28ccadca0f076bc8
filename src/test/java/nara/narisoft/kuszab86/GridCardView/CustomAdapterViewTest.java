/*
 * Robolectric tests for the card rows: they register a header and the grid's arrangement, start
 * the grid with five items, and then inspect the row views of the ListView. One test checks the
 * row count, that the header sits in the first row, the hidden slot in the last row, and the
 * fonts, colours, scale type and label placement set through GridCardView's properties. The other
 * clicks parts of cards and checks the events raised, their order, and the ripple overlay and zoom
 * both during and after the fade.
 */
package nara.narisoft.kuszab86.GridCardView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.appinventor.components.runtime.VerticalArrangement;
import com.google.appinventor.components.runtime.util.YailList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomAdapterViewTest extends GridScreen {
    /**
     * Five items in two columns make three rows; only the first item fills every field, and the
     * rest have two elements and are padded with empty strings.
     */
    final YailList items = list(list("", "Item 1", "Sub 1", "Tip 1", "Prime", "Second"),
            list("", "Item 2"), list("", "Item 3"), list("", "Item 4"), list("", "Item 5"));
    VerticalArrangement header;
    ListView rows;

    @Before
    public void setUpGrid() {
        header = new VerticalArrangement(screen);
        grid.isRepl = true;
        grid.ScaleImage(0.1f);
        grid.RegisHeader(header);
        grid.RegisHVA(place);
        rows = listIn(place);
    }

    View card(int row, int column) {
        // Child 1 of a row view is the horizontal row of cards; child 0 is the header holder.
        return ((ViewGroup) ((ViewGroup) rows.getChildAt(row)).getChildAt(1)).getChildAt(column);
    }

    List<TextView> texts(int row) {
        return find(rows.getChildAt(row), TextView.class, new ArrayList<>());
    }

    @Test
    public void rowsOfCardsWithHeaderAndLook() {
        grid.FontItemSize(20);
        grid.FontItemColor(0xFF112233);
        grid.SubLines(1);
        grid.LabelBackColor(0xFF445566);
        grid.LabelCorner(4);
        grid.ScaleType(6);
        grid.Start(items);
        idle();
        assertEquals(3, rows.getChildCount());
        // The header's view sits in the banner FrameLayout, whose parent is the view of row 0.
        assertSame(rows.getChildAt(0), header.getView().getParent().getParent());
        assertEquals(View.VISIBLE, card(2, 0).getVisibility());
        // Row 2 holds item 5 in column 0; column 1 would be a sixth item, so it is INVISIBLE.
        assertEquals(View.INVISIBLE, card(2, 1).getVisibility());
        assertEquals(ImageView.ScaleType.CENTER_CROP, find(card(0, 0), ImageView.class, new ArrayList<>()).get(0).getScaleType());

        // Per card: label prime and second, item, sub, tip
        List<TextView> texts = texts(0);
        // Card 0's five TextViews come first in depth-first order, so indexes 5 to 9 belong to
        // card 1.
        assertEquals("Item 1", texts.get(2).getText().toString());
        assertEquals(20f, texts.get(2).getTextSize(), 0);
        assertEquals(0xFF112233, texts.get(2).getCurrentTextColor());
        assertEquals("Sub 1", texts.get(3).getText().toString());
        assertEquals(1, texts.get(3).getMaxLines());
        assertEquals("Tip 1", texts.get(4).getText().toString());
        View label = (View) texts.get(0).getParent();
        assertEquals("Prime", texts.get(0).getText().toString());
        // LabelCorner 4 selects the bottom right corner.
        assertEquals(Gravity.BOTTOM | Gravity.RIGHT, ((FrameLayout.LayoutParams) label.getLayoutParams()).gravity);
        assertEquals(0xFF445566, ((ColorDrawable) label.getBackground()).getColor());
        assertEquals(View.VISIBLE, label.getVisibility());

        // An item with two fields: the rest empty, the label hidden
        assertEquals("", texts.get(8).getText().toString());
        // Index 5 is card 1's first label line, so its parent is card 1's label, hidden because
        // both label fields are empty.
        assertEquals(View.GONE, ((View) texts.get(5).getParent()).getVisibility());
    }

    @Test
    public void clicksRaiseEventsAndRipple() {
        grid.Start(items);
        idle();
        screen.events.clear();
        // The first image of row 1 belongs to item 3, position 3, so the part code added is 1.
        find(rows.getChildAt(1), RoundedImageView.class, new ArrayList<>()).get(0).performClick();
        // Index 9 of row 0's texts is card 1's footer, item 2, so the long click reports true and
        // part code 2.
        texts(0).get(9).performLongClick();
        // With the ripple off, each click raises Clicked, then an event for the part hit, then
        // Rippled at once.
        assertEquals(List.of("Clicked [3, [, Item 3, , , , , 1], false]", "ImageClicked [3, [, Item 3, , , , , 1], false]",
                "Rippled [[, Item 3, , , , , 1]]", "Clicked [2, [, Item 2, , , , , 2], true]",
                "FooterClicked [2, [, Item 2, , , , , 2], true]", "Rippled [[, Item 2, , , , , 2]]"), screen.events);
        // SelectionIndex gives the position of the last click, 2.
        assertEquals(2, grid.SelectionIndex());

        screen.events.clear();
        grid.RippleEffect(true);
        grid.RippleZoom(true);
        View card = card(0, 0);
        card.performClick();
        // With the ripple on, only Clicked is raised until the fade ends.
        assertEquals(List.of("Clicked [1, [, Item 1, Sub 1, Tip 1, Prime, Second, 0], false]"), screen.events);
        assertTrue(card.getForeground() instanceof ColorDrawable);
        assertEquals(0.95f, card.getScaleX(), 0);
        // One second of looper time passes the 300 ms fade, so Rippled has fired and the card is
        // restored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Rippled [[, Item 1, Sub 1, Tip 1, Prime, Second, 0]]", screen.events.get(1));
        assertEquals(2, screen.events.size());
        assertNull(card.getForeground());
        assertEquals(1f, card.getScaleX(), 0);
    }
}

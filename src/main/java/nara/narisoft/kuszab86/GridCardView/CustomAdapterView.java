/*
 * Builds and fills one list row of the card grid: a vertical LinearLayout holding a FrameLayout
 * for GridCardView's header and, below it, a horizontal LinearLayout of equal-width cards. The
 * constructor makes every view once, and setAllValue refills them with the items of row mRow. Each
 * inner Card reads its look from fields of the shared GridCardView on every bind and loads its
 * image through gcv.picasso. On a tap, a Card reports the item to gcv.Clicked and then to
 * gcv.Rippled, either at once or after a fade animation.
 */
package nara.narisoft.kuszab86.GridCardView;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.appinventor.components.runtime.util.YailList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One ListView row of the grid: a holder for the header on top, then Columns cards side by side.
 */
public class CustomAdapterView {
    // Label corners 1 to 4: top left, top right, bottom left, bottom right
    private static final int[] CORNERS = {Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT,
            Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT};
    /**
     * Zero-based row index, read by setAllValue on every call, so it must be set before binding
     * when this view is used for another row.
     */
    public int mRow;
    private final GridCardView gcv;
    private final Context context;
    private final LinearLayout mView;
    private final FrameLayout mBanner;
    /**
     * One Card per column; the array length is the column count that turns a row and column into
     * an item index.
     */
    private final Card[] cards;

    /**
     * The views are built for a fixed column count, so a different count needs a new row object.
     */
    public CustomAdapterView(GridCardView gcv, int columns, int row) {
        this.gcv = gcv;
        this.mRow = row;
        context = gcv.context;
        mView = new LinearLayout(context);
        mView.setOrientation(LinearLayout.VERTICAL);
        mBanner = new FrameLayout(context);
        mView.addView(mBanner);
        LinearLayout cardRow = new LinearLayout(context);
        mView.addView(cardRow);
        cards = new Card[columns];
        for (int c = 0; c < columns; c++) {
            cards[c] = new Card();
            // Width 0 with weight 1 splits the row width evenly between the cards, whatever their
            // content.
            cardRow.addView(cards[c].card, new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1));
        }
    }

    public View getView() {
        return mView;
    }

    /**
     * Shows GridCardView's header in this row, or takes it out of this row.
     */
    public void setBanner(boolean show) {
        // Clearing first means that false removes the header and that a second call with true does
        // not add it twice.
        mBanner.removeAllViews();
        if (show && gcv.vBanner != null) {
            // Android's addView throws when the child already has a parent, so the header goes
            // through gcv.Hapus before it is added here.
            gcv.Hapus(gcv.vBanner);
            mBanner.addView(gcv.vBanner);
        }
    }

    /**
     * Binds the items of row mRow to the cards; a card past the end of the list is hidden.
     */
    public void setAllValue(List list) {
        gcv.hColumns();
        // The item index is row times columns plus column: with 2 columns, row 1 column 1 gets
        // index 3, the fourth item.
        for (int c = 0; c < cards.length; c++) cards[c].bind(mRow * cards.length + c, list);
    }

    /**
     * One card: the image with the label laid over it in a FrameLayout, then the item, sub and
     * footer texts below; bind refills these views without making new ones.
     */
    private class Card implements View.OnClickListener, View.OnLongClickListener {
        final LinearLayout card = new LinearLayout(context);
        final RoundedImageView image = new RoundedImageView(context);
        final LinearLayout label = new LinearLayout(context);
        final TextView prime = new TextView(context), second = new TextView(context), item = new TextView(context),
                sub = new TextView(context), tip = new TextView(context);
        /**
         * One-based position of the bound item, passed to gcv.Clicked.
         */
        int position;
        /**
         * The bound item's elements, padded to at least six: 0 image, 1 item text, 2 sub text, 3
         * footer, 4 and 5 the two label lines.
         */
        List<Object> fields;

        Card() {
            card.setOrientation(LinearLayout.VERTICAL);
            label.setOrientation(LinearLayout.VERTICAL);
            label.addView(prime);
            label.addView(second);
            FrameLayout frame = new FrameLayout(context);
            frame.addView(image);
            frame.addView(label);
            card.addView(frame);
            card.addView(item);
            card.addView(sub);
            card.addView(tip);
            sub.setEllipsize(TextUtils.TruncateAt.END);
            tip.setGravity(Gravity.CENTER_VERTICAL);
            // The card, the image and the footer each take clicks, and click tells them apart by
            // identity to report which part was hit.
            for (View v : new View[]{card, image, tip}) {
                v.setOnClickListener(this);
                v.setOnLongClickListener(this);
            }
        }

        void bind(int index, List list) {
            // The margins are set on the LayoutParams the row gave the card in the constructor, so
            // bind only works once the card has been added to the row.
            int margin = gcv.getPixel(gcv.mMargin);
            ((LinearLayout.LayoutParams) card.getLayoutParams()).setMargins(margin, margin, margin, margin);
            // INVISIBLE rather than GONE keeps the empty slot's weight, so the cards of a short
            // last row keep the same width as the others.
            card.setVisibility(index < list.size() ? View.VISIBLE : View.INVISIBLE);
            if (index >= list.size()) return;
            // With 5 items and 2 columns, row 2 binds index 4 to its first card and hides the
            // second, whose index would be 5.
            position = index + 1;
            // A fresh ArrayList is built, so padding with empty strings leaves the list item
            // untouched; an item of two elements gets four empty fields, so text(5) stays in
            // range.
            fields = new ArrayList<>(Arrays.asList(((YailList) list.get(index)).toArray()));
            while (fields.size() < 6) fields.add("");

            int radius = gcv.getPixel(gcv.mRadius);
            GradientDrawable back = new GradientDrawable();
            back.setColor(gcv.mCardColor);
            back.setCornerRadius(radius);
            card.setBackground(back);
            card.setElevation(gcv.getPixel(gcv.mShadow));
            image.mRadius = radius;
            // mScale indexes ImageView.ScaleType in declared order: 6 gives CENTER_CROP, and a
            // value outside the enum throws.
            image.setScaleType(ImageView.ScaleType.values()[gcv.mScale]);
            image.setLayoutParams(new FrameLayout.LayoutParams(MATCH_PARENT, gcv.getPixel(gcv.mHeight)));
            gcv.picasso.load(gcv, image, text(0));

            // Label look: 0 background colour, 1 and 2 the text colours, 3 the corner, 4 and 5 the
            // text sizes of the two lines.
            Integer[] look = gcv.mLabelData;
            label.setBackgroundColor(look[0]);
            // look[3] picks a corner from 1 to 4: 4 gives bottom right, while 0 or 5 would throw.
            label.setLayoutParams(new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, CORNERS[look[3] - 1]));
            show(prime, 4, look[4], look[1]);
            show(second, 5, look[5], look[2]);
            // The label is hidden only when both label fields are empty strings.
            gcv.Visible(label, !(text(4).isEmpty() && text(5).isEmpty()));
            show(item, 1, gcv.mFisize, gcv.mFicolor);
            show(sub, 2, gcv.mFssize, gcv.mFscolor);
            // Zero or less puts no limit on the sub text's lines.
            sub.setMaxLines(gcv.mSubLines > 0 ? gcv.mSubLines : Integer.MAX_VALUE);
            show(tip, 3, gcv.mFtsize, gcv.mFtcolor);
            tip.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, gcv.getPixel(gcv.mFooter)));
        }

        String text(int field) {
            // String.valueOf turns any element, numbers included, into text.
            return String.valueOf(fields.get(field));
        }

        void show(TextView view, int field, int size, int color) {
            view.setText(text(field));
            view.setTextSize(size);
            view.setTextColor(color);
        }

        @Override
        public void onClick(View v) {
            click(v, false);
        }

        @Override
        public boolean onLongClick(View v) {
            click(v, true);
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }

        // The part tapped follows the item's fields: 0 the card, 1 the image, 2 the footer.
        private void click(View v, boolean longClick) {
            // A copy of the fields plus one code for the part tapped, so the stored fields do not
            // grow with every click.
            List<Object> hold = new ArrayList<>(fields);
            hold.add(v == image ? 1 : v == tip ? 2 : 0);
            final YailList Hold = YailList.makeList(hold);
            gcv.Clicked(position, Hold, longClick);
            // With the ripple off, Rippled is raised right after Clicked.
            if (!gcv.mRippled) {
                gcv.Rippled(Hold);
                return;
            }
            ColorDrawable ripple = new ColorDrawable(gcv.mRColor);
            ripple.setAlpha(gcv.mRalpha);
            card.setForeground(ripple);
            if (gcv.mZoom) {
                card.setScaleX(0.95f);
                card.setScaleY(0.95f);
            }
            // Fades the overlay's alpha from mRalpha to 0 over 300 ms; the end listener removes
            // the overlay, undoes the zoom and only then raises Rippled.
            ValueAnimator fade = ValueAnimator.ofInt(gcv.mRalpha, 0).setDuration(300);
            fade.addUpdateListener(a -> ripple.setAlpha((int) a.getAnimatedValue()));
            fade.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    card.setForeground(null);
                    card.setScaleX(1);
                    card.setScaleY(1);
                    gcv.Rippled(Hold);
                }
            });
            fade.start();
        }
    }
}

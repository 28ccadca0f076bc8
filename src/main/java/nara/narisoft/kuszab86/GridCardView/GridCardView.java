/*
 * Shows a list of items as a grid of cards inside an App Inventor app, with each ListView row
 * holding mColumn cards. RegisHVA builds a VerticalArrangement inside a given HVArrangement, sizes
 * each card from the arrangement width divided by the column count, and attaches a ListView backed
 * by CustomAdapter. Start replaces the items and pushes a copy to that adapter, which builds or
 * reuses one CustomAdapterView per row and passes it GridCardView.this. The designer properties
 * fill public fields, and image size, loading image and cache go to PicassoUtil. Clicked and
 * Rippled share a counter so that one Rippled event answers a burst of clicks.
 */
package nara.narisoft.kuszab86.GridCardView;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesLibraries;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.common.PropertyTypeConstants;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.HVArrangement;
import com.google.appinventor.components.runtime.ReplForm;
import com.google.appinventor.components.runtime.VerticalArrangement;
import com.google.appinventor.components.runtime.util.YailList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The annotations below declare it to App Inventor as a nonvisible extension that asks for
 * external storage read and write permissions and ships Extra3.jar.
 */
@DesignerComponent(version = 1,
        description = "Advance List Base on Component array.",
        iconName = "https://4.bp.blogspot.com/-FMLklFTNPjw/WglDre5jbyI/AAAAAAAABhU/NobecFBTe4UhTEjgd9z6IYJ-Z4RN_bc_gCLcBGAs/s1600/ext.png",
        category = ComponentCategory.EXTENSION,
        nonVisible = true)
@SimpleObject(external = true)
@UsesPermissions(permissionNames = "android.permission.READ_EXTERNAL_STORAGE, android.permission.WRITE_EXTERNAL_STORAGE")
@UsesLibraries(libraries = "Extra3.jar")

public class GridCardView extends AndroidNonvisibleComponent implements Component {
    public static final int VERSION = 2;
    private static final String LOG_TAG = "GridCardView";
    private CustomAdapter lvAdapter;
    public DiskLruImageCache mDiskCache;
    public LruCache memoryCache;
    public Typeface font, fonticon;
    /**
     * The color fields stay 0 until their designer property or block setter runs.
     */
    public int mCardColor, mFtcolor, mFscolor, mFicolor, mRColor, mSubLines;
    /**
     * isRepl is set once in the constructor. It makes ceker pass and changes how RealPath resolves
     * asset names.
     */
    public boolean isRepl = false, stChache = false, mFit = false, mRippled = false, mZoom = false;
    /**
     * Latched by the first click of a burst so that mHoldList keeps that click's Hold until
     * Rippled clears it.
     */
    private boolean mClicked = false;
    /**
     * The position of the most recent Clicked event, read back through SelectionIndex.
     */
    public int mSelidx = 0;
    public float mIscale = 1;

    /**
     * Clicks not yet matched by a Rippled event. Clicked raises it and Rippled lowers it.
     */
    private int mDelay = 0;
    private String licens = "someone@mail.example";
    /**
     * The loading image path as given to ImageLoading. Asset names get a "//" prefix so that
     * RealPath can recognise them.
     */
    public String nunggu = "";
    public float itemsize = 16;
    public float subitemsize = 14;
    public float tipsize = 14;
    public Context context;
    public ComponentContainer container;
    public BitmapDrawable mNunggu;
    public View vBanner;

    /**
     * Paired lookups between image views and strings. Clear empties both together.
     */
    public HashMap<RoundedImageView, String> dataLoad = new HashMap<>();
    public HashMap<String, RoundedImageView> dataDraw = new HashMap<>();

    /**
     * Items from the last Start. The adapter holds its own copy, so this list and the adapter list
     * can differ.
     */
    private List mItems = new ArrayList();
    private List f_Devices = new ArrayList();
    private ListView listView;
    private VerticalArrangement mainvsa;
    /**
     * The Hold list of the first click in a burst. Rippled reports it instead of its own argument.
     */
    private YailList mHoldList;

    /**
     * Most of these defaults match the designer defaults below (Columns 2, Margin 4, FooterHeight
     * 20). mQua has no property here.
     */
    public int mColumn = 2, mScale = 0, mMargin = 4, mShadow = 4, mQua = 10, mRadius = 4,
            mRalpha = 45, mFisize = 14, mFssize = 18, mFtsize = 12, mFooter = 20;
    private int mLabelBackColor, mLabelPrimeColor, mLabelSecondColor, mLabelCorner = 1, mLabelPrimeSize = 11, mLabelSecondSize = 8;
    /**
     * Card size. RegisHVA and hColumns replace it with the arrangement width divided by mColumn,
     * and that width times mIscale.
     */
    public int mHeight = 300, mWidth = 300;
    /**
     * Six label settings in a fixed order: back color, prime color, second color, corner, prime
     * size, second size. hColumns rebuilds it.
     */
    public Integer[] mLabelData = new Integer[6];
    public PicassoUtil picasso;


    public GridCardView(ComponentContainer container) {
        super(container.$form());
        this.container = container;
        context = container.$context();

        if (form instanceof ReplForm) isRepl = true;
        // PicassoUtil is created before any property setter can run, because UseChachetoStorage,
        // FadeImage and ImageLoading write to it directly.
        picasso = new PicassoUtil(container);
    }

    @SimpleFunction(description = "Regis HVArrangement")
    public void RegisHeader(AndroidViewComponent view) {
        // Takes the component's view out of its current parent and forces it visible. Nothing in
        // this method adds it anywhere else.
        vBanner = view.getView();
        Hapus(vBanner);
        Visible(vBanner, true);
    }

    @SimpleFunction(description = "Regis HVArrangement")
    public void RegisHVA(HVArrangement hva) {
        // A repeated call removes the previous arrangement first, so grids do not pile up on
        // screen.
        if (mainvsa != null) Hapus(mainvsa.getView());
        mainvsa = new VerticalArrangement(hva);
        mainvsa.Width(LENGTH_FILL_PARENT);
        mainvsa.Height(LENGTH_FILL_PARENT);

        mainvsa.AlignHorizontal(ALIGNMENT_CENTER);
        // For example, a width of 360 with 2 columns gives mWidth 180, and a ScaleImage of 1.5
        // gives mHeight 270. mColumn must be at least 1, or the integer division throws
        // ArithmeticException.
        mWidth = mainvsa.Width() / mColumn;
        mHeight = (int) (mWidth * (double) mIscale);

        // Nothing past this point runs unless ceker passes, so listView can remain null afterwards.
        if (!ceker()) return;

        // The ListView and the adapter are reused across calls. Only the hosting arrangement is
        // rebuilt: the previous one is taken off the screen and the ListView out of it.
        if (this.listView == null) this.listView = new ListView(context);
        this.listView.setCacheColorHint(Color.TRANSPARENT);
        // Detaches any old adapter before the same one is attached again below.
        this.listView.setAdapter(null);

        // mItems is replaced with an empty list, so items from an earlier Start leave mItems. An
        // existing adapter keeps its own copy.
        mItems = new ArrayList();
        if (this.lvAdapter == null) this.lvAdapter = new CustomAdapter(mItems);
        this.listView.setAdapter(this.lvAdapter);
        LinearLayout.LayoutParams llparm = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        ViewGroup vwg = (ViewGroup) mainvsa.getView();
        // A view can have only one parent, so the ListView is removed from the old arrangement
        // first. Otherwise addView would throw IllegalStateException.
        Hapus(this.listView);
        vwg.addView(this.listView, llparm);
    }

    @SimpleFunction(description = "Add new List Item")
    public void Start(YailList datum) {
        // Clear runs first, so Start replaces the items rather than appending to them. The adapter
        // copies mItems, so later changes to mItems are not seen until setAdapt runs.
        Clear();
        // Each element of datum becomes one card in the grid.
        mItems.addAll(Arrays.asList(datum.toArray()));

        // No adapter exists yet only before RegisHVA, which then shows this one.
        if (this.lvAdapter == null) {
            // When ceker fails, no adapter is made and the items stay only in mItems.
            if (!ceker()) return;
            this.lvAdapter = new CustomAdapter(mItems);
        } else {
            this.lvAdapter.setAdapt(mItems);
        }
    }

    @SimpleFunction(description = "Clear Chace on Storage")
    public void ClearChache() {
        if (picasso == null) return;
        picasso.clearCache();
    }

    @SimpleFunction(description = "Clear Specified Chace on Storage")
    public void ClearSpecifiedChache(String mark) {
        // Entries are keyed by the decimal hash code of mark. For example, "a" has hash code 97,
        // so the key is "97". A null mark throws NullPointerException.
        picasso.remove(String.valueOf(mark.hashCode()));
    }

    @DesignerProperty(defaultValue = "2", editorType = PropertyTypeConstants.PROPERTY_TYPE_NON_NEGATIVE_INTEGER)
    @SimpleProperty()
    public void Columns(int datum) {
        // Each new value changes the row count at once through cekLength. Card width only changes
        // at the next RegisHVA or hColumns.
        mColumn = datum;
    }

    @SimpleProperty()
    public int Columns() {
        return mColumn;
    }

    @DesignerProperty(defaultValue = "&H00FFFFFF", editorType = PropertyTypeConstants.PROPERTY_TYPE_COLOR)
    @SimpleProperty()
    public void LabelPrimeColor(int color) {
        mLabelPrimeColor = color;
    }

    @SimpleProperty()
    public int LabelPrimeColor() {
        return mLabelPrimeColor;
    }

    @DesignerProperty(defaultValue = "&H00FFFFFF", editorType = PropertyTypeConstants.PROPERTY_TYPE_COLOR)
    @SimpleProperty()
    public void LabelSecondColor(int color) {
        mLabelSecondColor = color;
    }

    @SimpleProperty()
    public int LabelSecondColor() {
        return mLabelSecondColor;
    }

    @DesignerProperty(defaultValue = "&H00FFFFFF", editorType = PropertyTypeConstants.PROPERTY_TYPE_COLOR)
    @SimpleProperty()
    public void LabelBackColor(int color) {
        mLabelBackColor = color;
    }

    @SimpleProperty()
    public int LabelBackColor() {
        return mLabelBackColor;
    }

    @DesignerProperty(defaultValue = "&H00FFFFFF", editorType = PropertyTypeConstants.PROPERTY_TYPE_COLOR)
    @SimpleProperty()
    public void CardColor(int color) {
        mCardColor = color;
    }

    @SimpleProperty()
    public int CardColor() {
        return mCardColor;
    }


    @DesignerProperty(defaultValue = "&H00FFFFFF", editorType = PropertyTypeConstants.PROPERTY_TYPE_COLOR)
    @SimpleProperty()
    public void FontTipColor(int color) {
        mFtcolor = color;
    }

    @SimpleProperty()
    public int FontTipColor() {
        return mFtcolor;
    }

    @DesignerProperty(defaultValue = "&H00FFFFFF", editorType = PropertyTypeConstants.PROPERTY_TYPE_COLOR)
    @SimpleProperty()
    public void FontSubColor(int color) {
        mFscolor = color;
    }

    @SimpleProperty()
    public int FontSubColor() {
        return mFscolor;
    }

    @DesignerProperty(defaultValue = "&H00FFFFFF", editorType = PropertyTypeConstants.PROPERTY_TYPE_COLOR)
    @SimpleProperty()
    public void FontItemColor(int color) {
        mFicolor = color;
    }

    @SimpleProperty()
    public int FontItemColor() {
        return mFicolor;
    }

    @DesignerProperty(defaultValue = "&H00FFFFFF", editorType = PropertyTypeConstants.PROPERTY_TYPE_COLOR)
    @SimpleProperty()
    public void RippleColor(int color) {
        mRColor = color;
    }

    @SimpleProperty()
    public int RippleColor() {
        return mRColor;
    }

    @DesignerProperty(defaultValue = "1", editorType = PropertyTypeConstants.PROPERTY_TYPE_NON_NEGATIVE_FLOAT)
    @SimpleProperty()
    public void ScaleImage(float datum) {
        // A height-to-width ratio for each card: mHeight is mWidth times this value.
        mIscale = datum;
    }

    @SimpleProperty()
    public float ScaleImage() {
        return mIscale;
    }

    @DesignerProperty(defaultValue = "45", editorType = PropertyTypeConstants.PROPERTY_TYPE_NON_NEGATIVE_INTEGER)
    @SimpleProperty()
    public void RippleAlpha(int val) {
        mRalpha = val;
    }

    @SimpleProperty()
    public int RippleAlpha() {
        return mRalpha;
    }

    @DesignerProperty(defaultValue = "11", editorType = PropertyTypeConstants.PROPERTY_TYPE_NON_NEGATIVE_INTEGER)
    @SimpleProperty()
    public void LabelPrimeSize(int val) {
        mLabelPrimeSize = val;
    }

    @SimpleProperty()
    public int LabelPrimeSize() {
        return mLabelPrimeSize;
    }

    @DesignerProperty(defaultValue = "8", editorType = PropertyTypeConstants.PROPERTY_TYPE_NON_NEGATIVE_INTEGER)
    @SimpleProperty()
    public void LabelSecondSize(int val) {
        mLabelSecondSize = val;
    }

    @SimpleProperty()
    public int LabelSecondSize() {
        return mLabelSecondSize;
    }

    @DesignerProperty(defaultValue = "1", editorType = PropertyTypeConstants.PROPERTY_TYPE_NON_NEGATIVE_INTEGER)
    @SimpleProperty()
    public void LabelCorner(int val) {
        mLabelCorner = val;
        // Only corners 1 to 4 are kept. Any other value, such as 0 or 5, falls back to 1.
        if (mLabelCorner < 1 || mLabelCorner > 4) mLabelCorner = 1;
    }

    @SimpleProperty()
    public int LabelCorner() {
        return mLabelCorner;
    }

    @DesignerProperty(defaultValue = "0", editorType = PropertyTypeConstants.PROPERTY_TYPE_NON_NEGATIVE_INTEGER)
    @SimpleProperty()
    public void ScaleType(int val) {
        mScale = val;
    }

    @SimpleProperty()
    public int ScaleType() {
        return mScale;
    }

    @DesignerProperty(defaultValue = "4", editorType = PropertyTypeConstants.PROPERTY_TYPE_NON_NEGATIVE_INTEGER)
    @SimpleProperty()
    public void Margin(int val) {
        mMargin = val;
    }

    @SimpleProperty()
    public int Margin() {
        return mMargin;
    }

    @DesignerProperty(defaultValue = "4", editorType = PropertyTypeConstants.PROPERTY_TYPE_NON_NEGATIVE_INTEGER)
    @SimpleProperty()
    public void Shadow(int val) {
        mShadow = val;
    }

    @SimpleProperty()
    public int Shadow() {
        return mShadow;
    }

    @DesignerProperty(defaultValue = "4", editorType = PropertyTypeConstants.PROPERTY_TYPE_NON_NEGATIVE_INTEGER)
    @SimpleProperty()
    public void Radius(int val) {
        mRadius = val;
    }

    @SimpleProperty()
    public int Radius() {
        return mRadius;
    }

    @DesignerProperty(defaultValue = "20", editorType = PropertyTypeConstants.PROPERTY_TYPE_INTEGER)
    @SimpleProperty()
    public void FooterHeight(int val) {
        mFooter = val;
    }

    @SimpleProperty()
    public int FooterHeight() {
        return mFooter;
    }

    @DesignerProperty(defaultValue = "0", editorType = PropertyTypeConstants.PROPERTY_TYPE_INTEGER)
    @SimpleProperty()
    public void SubLines(int val) {
        mSubLines = val;
    }

    @SimpleProperty()
    public int SubLines() {
        return mSubLines;
    }

    @DesignerProperty(defaultValue = "12", editorType = PropertyTypeConstants.PROPERTY_TYPE_NON_NEGATIVE_INTEGER)
    @SimpleProperty()
    public void FontTipSize(int val) {
        mFtsize = val;
    }

    @SimpleProperty()
    public int FontTipSize() {
        return mFtsize;
    }

    @DesignerProperty(defaultValue = "18", editorType = PropertyTypeConstants.PROPERTY_TYPE_NON_NEGATIVE_INTEGER)
    @SimpleProperty()
    public void FontSubSize(int val) {
        mFssize = val;
    }

    @SimpleProperty()
    public int FontSubSize() {
        return mFssize;
    }

    @DesignerProperty(defaultValue = "14", editorType = PropertyTypeConstants.PROPERTY_TYPE_NON_NEGATIVE_INTEGER)
    @SimpleProperty()
    public void FontItemSize(int val) {
        mFisize = val;
    }

    @SimpleProperty()
    public int FontItemSize() {
        return mFisize;
    }

    @DesignerProperty(defaultValue = "False", editorType = PropertyTypeConstants.PROPERTY_TYPE_BOOLEAN)
    @SimpleProperty()
    public void UseChachetoStorage(boolean val) {
        // Stored only in PicassoUtil, so the getter reads it back from there.
        picasso.stChache = val;
    }

    @SimpleProperty()
    public boolean UseChachetoStorage() {
        return picasso.stChache;
    }

    @DesignerProperty(defaultValue = "False", editorType = PropertyTypeConstants.PROPERTY_TYPE_BOOLEAN)
    @SimpleProperty()
    public void SingleImageFit(boolean val) {
        mFit = val;
    }

    @SimpleProperty()
    public boolean SingleImageFit() {
        return mFit;
    }

    @DesignerProperty(defaultValue = "False", editorType = PropertyTypeConstants.PROPERTY_TYPE_BOOLEAN)
    @SimpleProperty()
    public void RippleEffect(boolean val) {
        mRippled = val;
    }

    @SimpleProperty()
    public boolean RippleEffect() {
        return mRippled;
    }

    @DesignerProperty(defaultValue = "False", editorType = PropertyTypeConstants.PROPERTY_TYPE_BOOLEAN)
    @SimpleProperty()
    public void RippleZoom(boolean val) {
        mZoom = val;
    }

    @SimpleProperty()
    public boolean RippleZoom() {
        return mZoom;
    }

    @DesignerProperty(defaultValue = "False", editorType = PropertyTypeConstants.PROPERTY_TYPE_BOOLEAN)
    @SimpleProperty()
    public void FadeImage(boolean val) {
        picasso.mFade = val;
    }

    @SimpleProperty()
    public boolean FadeImage() {
        return picasso.mFade;
    }

    @SimpleProperty()
    public int SelectionIndex() {
        return mSelidx;
    }

    @DesignerProperty(defaultValue = "", editorType = PropertyTypeConstants.PROPERTY_TYPE_ASSET)
    @SimpleProperty()
    public void ImageLoading(String file) {
        // Absolute paths are kept as they are and anything else is marked as an asset. For
        // example, "load.png" becomes "//load.png", which RealPath turns back into "load.png", or
        // into a path under AppInventor/assets on external storage in the REPL.
        if (file.startsWith("/")) this.nunggu = file;
        else this.nunggu = "//" + file;
        picasso.mLoading(RealPath(this.nunggu));
    }

    @SimpleFunction(description = "Clear All Items")
    public void Clear() {
        // The lists are emptied in place. setAdapt then pushes the empty list so the ListView
        // redraws with zero rows.
        mItems.clear();
        f_Devices.clear();
        dataDraw.clear();
        dataLoad.clear();
        if (lvAdapter != null) lvAdapter.setAdapt(mItems);
    }

    @SimpleProperty()
    public void ScrollToPos(int datum) {
        if (this.listView == null) return;
        // datum counts items from 1. It is shifted to a zero-based index and then mapped to the
        // row that holds it.
        this.listView.smoothScrollToPosition(getRow(datum - 1));
    }

    @SimpleProperty()
    public void GoToPos(int datum) {
        if (this.listView == null) return;
        // Unlike ScrollToPos, this jumps straight to the row with no animation.
        this.listView.setSelection(getRow(datum - 1));
    }

    /**
     * Converts a zero-based item index into a row index. For example, item 5 with 2 columns gives
     * row 2. Indexes at or below 0 give row 0. Indexes at or beyond the item count give the last
     * row. This needs lvAdapter to be set, or it throws NullPointerException.
     */
    private int getRow(int datum) {
        if (datum <= 0) {
            return 0;
        } else if (datum >= lvAdapter.list.size()) {
            // The bound is checked against the item count, but the result is the last row. For
            // example, with 5 items and 2 columns, index 7 gives row 2 of 3.
            return lvAdapter.getCount() - 1;
        } else {
            return (int) ((double) datum / mColumn);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Events
    ///////////////////////////////////////////////////////////////////////////

    @SimpleEvent
    public void Clicked(int position, YailList Hold, boolean Longclick) {
        mSelidx = position;
        // Counts this click against a later Rippled, even when a burst is already open.
        ++mDelay;
        if (!mClicked) {
            mHoldList = Hold;
            mClicked = true;
        }
        // The general Clicked event is raised before the part-specific one below.
        EventDispatcher.dispatchEvent(this, "Clicked", position, Hold, Longclick);
        // The last element of Hold names the part that was touched: 1 raises ImageClicked, 2
        // raises FooterClicked, and any other number raises only Clicked. A value that is not a
        // number throws NumberFormatException.
        int part = Integer.parseInt(Hold.getString(Hold.size() - 1));
        if (part == 1) ImageClicked(position, Hold, Longclick);
        if (part == 2) FooterClicked(position, Hold, Longclick);
    }

    @SimpleEvent
    public void ImageClicked(int position, YailList Hold, boolean Longclick) {
        EventDispatcher.dispatchEvent(this, "ImageClicked", position, Hold, Longclick);
    }

    @SimpleEvent
    public void FooterClicked(int position, YailList Hold, boolean Longclick) {
        EventDispatcher.dispatchEvent(this, "FooterClicked", position, Hold, Longclick);
    }

    @SimpleEvent
    public void Scrolling(boolean up) {
        EventDispatcher.dispatchEvent(this, "Scrolling", up);
    }

    @SimpleEvent()
    public void Rippled(YailList Hold) {
        // Only the last outstanding ripple fires the event. For example, two quick clicks set
        // mDelay to 2, and only the second Rippled drops it to 0, clears the latch and reports the
        // first click's Hold.
        --mDelay;
        if (mDelay <= 0) {
            mClicked = false;
            EventDispatcher.dispatchEvent(this, "Rippled", mHoldList);
        }
    }


    /**
     * Adapts the flat item list into rows of mColumn items, with one CustomAdapterView for each
     * row view the ListView asks it to create.
     */
    public class CustomAdapter extends BaseAdapter {
        // Items shown in the grid
        public List list = new ArrayList();

        /**
         * The row built most recently, compared with the next row to tell the scroll direction.
         */
        private int cLatest = 0;
        /**
         * Parallel lists: index i in listOfcv holds the view of the wrapper at index i in
         * listOfcav. getView uses this to find the wrapper of a recycled view.
         */
        List<View> listOfcv = new ArrayList<>();
        List<CustomAdapterView> listOfcav = new ArrayList<>();

        public CustomAdapter() {
        }

        /**
         * Constructor
         */
        public CustomAdapter(List data) {
            this.list.clear();
            // Copies data, so changes to the caller's list are not seen until setAdapt runs.
            this.list.addAll(data);
        }

        /**
         * Replaces the items and refreshes the list.
         */
        public void setAdapt(List data) {
            this.list.clear();
            this.list.addAll(data);
            // Makes the ListView ask for getCount and getView again with the new items.
            this.notifyDataSetChanged();
        }

        /**
         * @see android.widget.ListAdapter#getCount()
         */
        @Override
        public int getCount() {
            return cekLength();
        }

        // Number of rows needed for the items at mColumn items per row
        private int cekLength() {
            // Rounds up. For example, 5 items in 2 columns gives 2.5 against 2, so 3 rows. 4 items
            // gives 2.0 against 2, so 2 rows, and 0 items gives 0 rows. mColumn must not be 0, or
            // the integer division throws ArithmeticException.
            int size = list.size();
            double adj = (double) size / mColumn;
            if (adj == size / mColumn) {
                return (int) adj;
            } else {
                return (int) adj + 1;
            }
        }


        /**
         * @see android.widget.ListAdapter#getItem(int)
         */
        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        /**
         * @see android.widget.ListAdapter#getItemId(int)
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * @see android.widget.ListAdapter#getView(int, android.view.View, android.view.ViewGroup)
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View newView;
            int slot;
            CustomAdapterView customAdapterView;

            if (convertView == null) {
                // A new wrapper takes the column count current at creation, so a later Columns
                // change does not reach rows already built.
                customAdapterView = new CustomAdapterView(GridCardView.this, mColumn, position);

                newView = customAdapterView.getView();

                // Both lists grow together, so their indexes keep matching.
                listOfcav.add(customAdapterView);
                listOfcv.add(customAdapterView.getView());
                // The slot is the creation index of the view, not the list position. For recycled
                // views the index comes from listOfcv, so the click listener below is keyed to the
                // view slot rather than to the row shown.
                slot = position;
            } else {
                newView = convertView;
                slot = listOfcv.indexOf(convertView);
                customAdapterView = listOfcav.get(slot);
                // A recycled wrapper is pointed at the row it will now show.
                customAdapterView.mRow = position;
            }
            // Only row 0 is flagged as the banner row. A recycled view that once showed row 0 is
            // cleared again here.
            if (position == 0) customAdapterView.setBanner(true);
            else customAdapterView.setBanner(false);
            // The whole item list is passed, not only this row's items.
            customAdapterView.setAllValue(list);
            // A new listener is set on every bind and replaces the one from the view's earlier
            // use.
            newView.setOnClickListener(new OnItemClickListener(slot));
            // Scrolling fires only for a step of exactly one row. For example, cLatest 3 then row
            // 4 gives Scrolling(true), row 2 gives false, and a jump to row 7 fires nothing.
            if(cLatest -position ==1 || cLatest -position ==-1){
                if (cLatest < position) Scrolling(true);
                else Scrolling(false);
            } 
            cLatest = position;
            return newView;
        }

        private class OnItemClickListener implements View.OnClickListener {
            /**
             * The slot chosen by getView when this listener was made.
             */
            private int mPosition;

            OnItemClickListener(int position) {
                mPosition = position;
            }

            @Override
            public void onClick(View arg0) {
            }
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    //  End of events
    ///////////////////////////////////////////////////////////////////////////
    public int hColumns() {
        // Measure view after adding
        mWidth = mainvsa.Width() / mColumn;
        // Recomputes the card size and label settings from the arrangement's current width and
        // returns that width. PicassoUtil gets a pixel size only when mWidth is above 0, so a zero
        // width leaves its previous size in place.
        mHeight = (int) (mWidth * (double) mIscale);
        mLabelData = new Integer[]{mLabelBackColor, mLabelPrimeColor, mLabelSecondColor, mLabelCorner, mLabelPrimeSize, mLabelSecondSize};
        if (mWidth > 0) {
            picasso.mWidth = getPixel(mWidth);
            picasso.mHeight = getPixel(mHeight);
        }
        return mainvsa.Width();
    }

    public int getPixel(int dp) {
        // Converts dp to pixels with the display density and truncates. For example, 180 dp at
        // density 2.0 gives 360 pixels.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    @DesignerProperty(defaultValue = "someone@mail.example", editorType = "String")
    @SimpleProperty()
    public void a_Key(String key) {
        licens = key;
    }

    public String NamaUser() {
        try {
            // The running app's package name, or an empty string when the lookup throws.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Passes in the REPL. Otherwise it passes only when the app's package name, uppercased,
     * contains the fixed marker uppercased. Any exception gives false.
     */
    public boolean ceker() {
        try {
            if (isRepl) return true;
            if ("examplebuyer" == "") return false;
            if (NamaUser().toUpperCase().contains("examplebuyer".toUpperCase())) return true;
        } catch (Exception e) {
        }
        return false;
    }

    public void Hapus(View comp) {
        // Removes the view from its parent. A view with no parent, or a parent that is not a
        // ViewGroup, throws inside the try, and that exception is ignored, so the call does
        // nothing.
        if (comp != null) try {
            ((ViewGroup) comp.getParent()).removeView(comp);
        } catch (Exception e) {
        }
    }

    public String RealPath(String sd) {
        if (sd.startsWith("file:///")) {
            sd = sd.substring(7);
        } else if (sd.startsWith("//")) {
            sd = sd.substring(2);
            if (isRepl) sd = Environment.getExternalStorageDirectory().getPath() + "/AppInventor/assets/" + sd;
        } else if (sd.startsWith("/")) {
            sd = Environment.getExternalStorageDirectory() + sd;
        }
        return sd;
    }

    public void Visible(View view, boolean vis) {
        if (view == null) return;
        // GONE rather than INVISIBLE, so a hidden view takes no layout space.
        view.setVisibility(vis ? View.VISIBLE : View.GONE);
    }

}

// Stand-in for App Inventor's runtime (not served by any registry): only what GridCardView calls.
package com.google.appinventor.components.runtime;

import android.view.View;
import android.view.ViewGroup;

public abstract class AndroidViewComponent implements Component {
    protected final ComponentContainer container;

    protected AndroidViewComponent(ComponentContainer container) {
        this.container = container;
    }

    public abstract View getView();

    public void Width(int width) {
        ViewGroup.LayoutParams params = getView().getLayoutParams();
        params.width = length(width);
        getView().setLayoutParams(params);
    }

    public void Height(int height) {
        ViewGroup.LayoutParams params = getView().getLayoutParams();
        params.height = length(height);
        getView().setLayoutParams(params);
    }

    /** The laid-out width in dp, 0 before layout. */
    public int Width() {
        return (int) (getView().getWidth() / getView().getResources().getDisplayMetrics().density);
    }

    // LENGTH_FILL_PARENT fills the parent; other lengths are in dp.
    private int length(int dp) {
        // Unlike App Inventor, automatic (-1) and percent lengths are scaled as dp here.
        if (dp == LENGTH_FILL_PARENT) return ViewGroup.LayoutParams.MATCH_PARENT;
        return (int) (dp * getView().getResources().getDisplayMetrics().density);
    }
}

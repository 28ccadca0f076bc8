// Stand-in for App Inventor's runtime (not served by any registry): only what GridCardView calls.
package com.google.appinventor.components.runtime.util;

import java.util.ArrayList;
import java.util.List;

/** A blocks list: zero-based here over its elements. */
public class YailList extends ArrayList<Object> {
    private YailList(List<?> elements) {
        super(elements);
    }

    public static YailList makeList(List<?> elements) {
        return new YailList(elements);
    }

    public String getString(int index) {
        return String.valueOf(get(index));
    }
}

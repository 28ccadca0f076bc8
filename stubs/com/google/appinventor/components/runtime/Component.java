// Stand-in for App Inventor's runtime (not served by any registry): only what GridCardView calls.
package com.google.appinventor.components.runtime;

public interface Component {
    int LENGTH_FILL_PARENT = -2;
    int ALIGNMENT_CENTER = 3;
}

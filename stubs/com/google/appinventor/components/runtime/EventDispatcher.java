// Stand-in for App Inventor's runtime (not served by any registry): only what GridCardView calls.
package com.google.appinventor.components.runtime;

public final class EventDispatcher {
    /** Hands the event to the form of the component, where a screen's blocks take it. */
    public static boolean dispatchEvent(Component component, String eventName, Object... args) {
        // Only nonvisible components pass this cast, unlike App Inventor.
        return ((AndroidNonvisibleComponent) component).form.dispatchEvent(component, eventName, args);
    }
}

// Stand-in for App Inventor's runtime (not served by any registry): only what GridCardView calls.
package com.google.appinventor.components.runtime;

/** The companion's form. */
public class ReplForm extends Form {
}

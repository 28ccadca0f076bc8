// Stand-in for App Inventor's runtime (not served by any registry): only what GridCardView calls.
package com.google.appinventor.components.annotations;

public @interface SimpleFunction {
    String description() default "";
}

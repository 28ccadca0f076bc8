// Stand-in for App Inventor's runtime (not served by any registry): only what GridCardView calls.
package com.google.appinventor.components.annotations;

public @interface DesignerComponent {
    int version() default 1;
    String description() default "";
    String iconName() default "";
    com.google.appinventor.components.common.ComponentCategory category();
    boolean nonVisible() default false;
}

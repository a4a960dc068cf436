/* Stand-in for the xUtils 2 library (com.lidroid.xutils): only the members this app calls. */
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The layout an Activity shows; {@link com.lidroid.xutils.ViewUtils#inject(android.app.Activity)}
 * passes it to setContentView.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ContentView {
    int value();
}

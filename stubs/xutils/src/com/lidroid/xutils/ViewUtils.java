/* Stand-in for the xUtils 2 library (com.lidroid.xutils): only the members this app calls. */
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

/**
 * Reads {@link ContentView} and {@link ViewInject} by reflection.
 */
public class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Sets the content view named by the first {@link ContentView} found on the activity's class or
     * its superclasses (if any), then fills every {@link ViewInject} field from the activity's views.
     */
    public static void inject(Activity activity) {
        for (Class<?> c = activity.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
            ContentView contentView = c.getAnnotation(ContentView.class);
            if (contentView != null) {
                activity.setContentView(contentView.value());
                break;
            }
        }
        injectFields(activity, activity.getWindow().getDecorView());
    }

    /**
     * Fills every {@link ViewInject} field of handler (private ones included, and those declared in
     * its superclasses) with the view of that id found under root.
     */
    public static void inject(Object handler, View root) {
        injectFields(handler, root);
    }

    private static void injectFields(Object handler, View root) {
        for (Class<?> c = handler.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject viewInject = field.getAnnotation(ViewInject.class);
                if (viewInject == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(handler, root.findViewById(viewInject.value()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("cannot inject " + field, e);
                }
            }
        }
    }

    private static boolean isFrameworkClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.");
    }
}

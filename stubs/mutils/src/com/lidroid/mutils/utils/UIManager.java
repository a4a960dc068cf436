/* Stand-in for the MUtils library (com.lidroid.mutils): only the members this app calls. */
package com.lidroid.mutils.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The stack of open activities. Activities push themselves when created and pop themselves when
 * destroyed; {@link #popActivity(Class)} finishes the open activities of one class.
 */
public class UIManager {
    private static UIManager instance;

    private final List<Activity> activities = new ArrayList<>();

    public static UIManager getInstance() {
        if (instance == null) {
            instance = new UIManager();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Takes the activity off the stack without finishing it (it is called from onDestroy).
     */
    public void popActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every open activity of exactly this class and takes it off the stack. A class that
     * has no open activity (such as a presenter's callback class) changes nothing.
     */
    public void popActivity(Class<?> cls) {
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity.getClass() == cls) {
                iterator.remove();
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }
}

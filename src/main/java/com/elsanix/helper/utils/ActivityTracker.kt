package com.elsanix.helper.utils

import android.app.Activity

/**
 * Keeps a list of registered activities, where the newest registration becomes current.
 * Unregistering the current one falls back to the last remaining entry, or to null when none are
 * left.
 */
object ActivityTracker {

    private val activities = mutableListOf<Activity>()

    var currentActivity: Activity? = null
        private set

    fun register(activity: Activity) {
        activities.add(activity)
        currentActivity = activity
    }

    fun unregister(activity: Activity) {
        activities.remove(activity)
        if (currentActivity == activity) {
            currentActivity = activities.lastOrNull()
        }
    }
}

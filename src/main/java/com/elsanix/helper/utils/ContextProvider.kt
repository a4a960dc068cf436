/*
 * Holds the application context for code that has no context of its own. init must run before
 * getApplicationContext, which throws IllegalStateException otherwise.
 */
package com.elsanix.helper.utils

import android.annotation.SuppressLint
import android.content.Context

object ContextProvider {

    @SuppressLint("StaticFieldLeak")
    private var appContext: Context? = null

    fun init(context: Context) {
        // Keeping the application context rather than the argument means an activity passed in is
        // not kept alive by this static field.
        appContext = context.applicationContext
    }

    fun getApplicationContext(): Context {
        return appContext
            ?: throw IllegalStateException("ContextProvider not initialized")
    }
}

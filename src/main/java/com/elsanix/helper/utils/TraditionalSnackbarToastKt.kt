/*
 * Wraps TraditionalSnackbarToast in Kotlin extension and top-level functions. The View versions
 * show on that view with the default duration and margin. The Activity version goes through
 * showInActivity, and the top-level ones use the global path that targets ActivityTracker's
 * current activity. JvmName fixes the Java class name.
 */
@file:JvmName("TraditionalSnackbarToastKt")

package com.elsanix.helper.utils

import android.app.Activity
import android.view.View

// 扩展函数，方便调用
fun View.showTraditionalToast(message: String) {
    TraditionalSnackbarToast.show(this, message)
}

fun View.showTraditionalSuccess(message: String) {
    TraditionalSnackbarToast.showSuccess(this, message)
}

fun View.showTraditionalError(message: String) {
    TraditionalSnackbarToast.showError(this, message)
}

fun View.showTraditionalWarning(message: String) {
    TraditionalSnackbarToast.showWarning(this, message)
}

fun View.showTraditionalInfo(message: String) {
    TraditionalSnackbarToast.showInfo(this, message)
}

// Activity 扩展函数
fun Activity.showTraditionalToast(message: String, type: Int = TraditionalSnackbarToast.TYPE_NORMAL) {
    // type should be one of the TYPE_ constants; any other value shows the normal style.
    TraditionalSnackbarToast.showInActivity(this, message, type)
}

// 全局静态调用
fun showTraditionalToast(message: String) {
    TraditionalSnackbarToast.showGlobal(message)
}

fun showTraditionalSuccess(message: String) {
    TraditionalSnackbarToast.showGlobalSuccess(message)
}

fun showTraditionalError(message: String) {
    TraditionalSnackbarToast.showGlobalError(message)
}

fun showTraditionalWarning(message: String) {
    TraditionalSnackbarToast.showGlobalWarning(message)
}

fun showTraditionalInfo(message: String) {
    TraditionalSnackbarToast.showGlobalInfo(message)
}

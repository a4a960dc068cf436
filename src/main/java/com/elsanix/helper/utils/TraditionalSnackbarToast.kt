/*
 * Builds and shows Snackbars restyled as a floating toast: the stock content is removed and
 * replaced by one TextView, and a rounded MaterialShapeDrawable on that TextView carries the
 * background colour. Every entry point goes through createTraditionalSnackbar or
 * createCustomTraditionalSnackbar, and both end in setupCustomTraditionalStyle; the type-based
 * variants first pick a colour pair in setupTraditionalStyle. The private default fields are
 * shared mutable state that init overwrites together, and later calls read them when they run. The
 * global variants target the tracked current activity on its UI thread and fall back to a plain
 * Toast when there is no activity or the Snackbar fails.
 */
package com.elsanix.helper.utils

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.snackbar.Snackbar
import com.elsanix.helper.R

/**
 * 传统 Snackbar 式 Toast
 * 支持自定义背景色、文字颜色、圆角、字体等配置
 */
object TraditionalSnackbarToast {

    // 类型常量
    const val TYPE_NORMAL = 0
    const val TYPE_SUCCESS = 1
    const val TYPE_ERROR = 2
    const val TYPE_WARNING = 3
    const val TYPE_INFO = 4

    // 位置常量
    const val GRAVITY_TOP = 1
    const val GRAVITY_CENTER = 2
    const val GRAVITY_BOTTOM = 3

    // 默认配置
    var defaultDuration = Snackbar.LENGTH_SHORT
    /**
     * Unlike defaultDuration, these defaults are private and change only through init; any styling
     * argument that is null or omitted falls back to them.
     */
    private var defaultTextColor = Color.WHITE
    private var defaultTypeface: Typeface? = null
    private var defaultBackgroundColor = Color.parseColor("#CC1A1A1A") // 半透明深灰
    private var defaultCornerRadius = 24f // 传统的全圆角效果
    private var defaultGravity = GRAVITY_BOTTOM
    /**
     * Only read for GRAVITY_BOTTOM; top placement uses its own fixed 100dp margin.
     */
    private var defaultMarginBottomDp = 100f // 距离底部的边距（dp）

    /**
     * 初始化配置
     * @param duration 显示时长，默认短时间
     * @param textColor 文字颜色，默认白色
     * @param backgroundColor 背景颜色，默认半透明深灰
     * @param cornerRadius 圆角半径（dp），0为直角，默认24为全圆角
     * @param gravity 显示位置，默认底部
     * @param marginBottomDp 底部边距（dp），仅底部生效，默认100dp
     * @param typeface 字体，默认系统字体
     */
    fun init(
        duration: Int = Snackbar.LENGTH_SHORT,
        textColor: Int = Color.WHITE,
        backgroundColor: Int = Color.parseColor("#CC1A1A1A"),
        cornerRadius: Float = 24f,
        gravity: Int = GRAVITY_BOTTOM,
        marginBottomDp: Float = 100f,
        typeface: Typeface? = null
    ) {
        // Every field is overwritten, so an omitted argument resets that default rather than
        // keeping an earlier init value; for example, init(textColor = Color.BLACK) also resets
        // the typeface to null.
        this.defaultDuration = duration
        this.defaultTextColor = textColor
        this.defaultTypeface = typeface
        this.defaultBackgroundColor = backgroundColor
        this.defaultCornerRadius = cornerRadius
        this.defaultGravity = gravity
        this.defaultMarginBottomDp = marginBottomDp
    }

    /**
     * 普通提示
     */
    fun show(view: View, message: String, duration: Int = defaultDuration, marginBottomDp: Float? = null) {
        // The duration default is read from defaultDuration at call time, so a later init affects
        // later calls.
        val snackbar = createTraditionalSnackbar(view, message, duration, TYPE_NORMAL, marginBottomDp)
        snackbar.show()
    }

    /**
     * 普通提示（使用资源ID）
     */
    fun show(view: View, messageRes: Int, duration: Int = defaultDuration, marginBottomDp: Float? = null) {
        // getString throws Resources.NotFoundException if messageRes is not a valid string
        // resource.
        val message = view.context.getString(messageRes)
        show(view, message, duration, marginBottomDp)
    }

    /**
     * 成功提示
     */
    fun showSuccess(view: View, message: String, duration: Int = defaultDuration, marginBottomDp: Float? = null) {
        val snackbar = createTraditionalSnackbar(view, message, duration, TYPE_SUCCESS, marginBottomDp)
        snackbar.show()
    }

    /**
     * 错误提示
     */
    fun showError(view: View, message: String, duration: Int = defaultDuration, marginBottomDp: Float? = null) {
        val snackbar = createTraditionalSnackbar(view, message, duration, TYPE_ERROR, marginBottomDp)
        snackbar.show()
    }

    /**
     * 警告提示
     */
    fun showWarning(view: View, message: String, duration: Int = defaultDuration, marginBottomDp: Float? = null) {
        val snackbar = createTraditionalSnackbar(view, message, duration, TYPE_WARNING, marginBottomDp)
        snackbar.show()
    }

    /**
     * 信息提示
     */
    fun showInfo(view: View, message: String, duration: Int = defaultDuration, marginBottomDp: Float? = null) {
        val snackbar = createTraditionalSnackbar(view, message, duration, TYPE_INFO, marginBottomDp)
        snackbar.show()
    }

    /**
     * 自定义样式提示（返回的Snackbar需由调用方显示）
     */
    fun custom(
        view: View,
        message: String,
        duration: Int = defaultDuration,
        backgroundColor: Int? = null,
        textColor: Int? = null,
        cornerRadius: Float? = null,
        gravity: Int? = null,
        marginBottomDp: Float? = null
    ): Snackbar {
        // Unlike the show methods, nothing is displayed here; each null argument later falls back
        // to the matching default.
        return createCustomTraditionalSnackbar(
            view, message, duration, backgroundColor, textColor, cornerRadius, gravity, marginBottomDp
        )
    }

    /**
     * 全局静态调用 - 显示普通提示
     * @param message 提示信息
     * @param duration 显示时长
     */
    fun showGlobal(message: String, duration: Int = defaultDuration) {
        // Can be called from any thread, since showGlobalInternal moves all view work onto the UI
        // thread.
        showGlobalInternal(message, duration, TYPE_NORMAL)
    }

    /**
     * 全局静态调用 - 显示成功提示
     * @param message 提示信息
     * @param duration 显示时长
     */
    fun showGlobalSuccess(message: String, duration: Int = defaultDuration) {
        showGlobalInternal(message, duration, TYPE_SUCCESS)
    }

    /**
     * 全局静态调用 - 显示错误提示
     * @param message 提示信息
     * @param duration 显示时长
     */
    fun showGlobalError(message: String, duration: Int = defaultDuration) {
        showGlobalInternal(message, duration, TYPE_ERROR)
    }

    /**
     * 全局静态调用 - 显示警告提示
     * @param message 提示信息
     * @param duration 显示时长
     */
    fun showGlobalWarning(message: String, duration: Int = defaultDuration) {
        showGlobalInternal(message, duration, TYPE_WARNING)
    }

    /**
     * 全局静态调用 - 显示信息提示
     * @param message 提示信息
     * @param duration 显示时长
     */
    fun showGlobalInfo(message: String, duration: Int = defaultDuration) {
        showGlobalInternal(message, duration, TYPE_INFO)
    }

    /**
     * 在指定Activity中显示提示
     * @param activity 目标Activity
     * @param message 提示信息
     * @param type 提示类型
     */
    fun showInActivity(activity: Activity, message: String, type: Int = TYPE_NORMAL) {
        // runOnUiThread runs the block at once on the UI thread and otherwise posts it. No
        // duration or margin is passed, so defaultDuration and defaultMarginBottomDp apply, and an
        // unknown type falls through to the normal style.
        activity.runOnUiThread {
            val rootView = findBestRootView(activity)
            when (type) {
                TYPE_SUCCESS -> showSuccess(rootView, message)
                TYPE_ERROR -> showError(rootView, message)
                TYPE_WARNING -> showWarning(rootView, message)
                TYPE_INFO -> showInfo(rootView, message)
                else -> show(rootView, message)
            }
        }
    }

    /**
     * 内部方法 - 全局提示显示
     */
    private fun showGlobalInternal(message: String, duration: Int, type: Int) {
        // When ActivityTracker reports no activity, there is no window to attach a Snackbar to, so
        // the application-context Toast path is taken.
        val activity = ActivityTracker.currentActivity

        if (activity != null) {
            // 在Activity中显示
            activity.runOnUiThread {
                // An exception from finding the content view or building the Snackbar is caught,
                // and the message is then shown as a Toast on the same activity.
                try {
                    val rootView = findBestRootView(activity)
                    when (type) {
                        TYPE_SUCCESS -> showSuccess(rootView, message, duration)
                        TYPE_ERROR -> showError(rootView, message, duration)
                        TYPE_WARNING -> showWarning(rootView, message, duration)
                        TYPE_INFO -> showInfo(rootView, message, duration)
                        else -> show(rootView, message, duration)
                    }
                } catch (e: Exception) {
                    // 如果Snackbar显示失败，降级到普通Toast
                    Toast.makeText(activity, message,
                        if (duration == Snackbar.LENGTH_LONG) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
                    ).show()
                }
            }
        } else {
            // 如果没有Activity，使用普通Toast
            Handler(Looper.getMainLooper()).post {
                // Toast has only two lengths: LENGTH_LONG maps to Toast.LENGTH_LONG, and anything
                // else, including LENGTH_INDEFINITE or a custom millisecond value, becomes
                // Toast.LENGTH_SHORT.
                Toast.makeText(
                    ContextProvider.getApplicationContext(),message,
                    if (duration == Snackbar.LENGTH_LONG) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * 查找最适合显示Snackbar的根视图
     */
    private fun findBestRootView(activity: Activity): View {
        // Anchors on the android.R.id.content frame, and Snackbar.make searches upward from this
        // view to choose its parent.
        return activity.window.decorView.findViewById(android.R.id.content)
    }

    private fun createTraditionalSnackbar(
        view: View,
        message: String,
        duration: Int,
        type: Int,
        marginBottomDp: Float?,
    ): Snackbar {
        // 创建Snackbar但隐藏默认TextView
        val snackbar = Snackbar.make(view, "", duration)
        // The empty text never shows: the stock text view is hidden, and
        // setupCustomTraditionalStyle removes all children of this view.
        val snackbarView = snackbar.view

        // 隐藏默认的文字显示
        snackbarView.findViewById<TextView>(R.id.snackbar_text).visibility = View.GONE

        // 根据类型设置默认样式
        setupTraditionalStyle(snackbar, message, type, marginBottomDp)

        return snackbar
    }

    /**
     * Built the same way as createTraditionalSnackbar, but the caller's optional overrides pass
     * straight through instead of coming from a type.
     */
    private fun createCustomTraditionalSnackbar(
        view: View,
        message: String,
        duration: Int,
        backgroundColor: Int?,
        textColor: Int?,
        cornerRadius: Float?,
        gravity: Int?,
        marginBottomDp: Float?
    ): Snackbar {
        val snackbar = Snackbar.make(view, "", duration)
        val snackbarView = snackbar.view

        // 隐藏默认的文字显示
        snackbarView.findViewById<TextView>(R.id.snackbar_text).visibility = View.GONE

        // 应用自定义样式
        setupCustomTraditionalStyle(
            snackbar, message, backgroundColor, textColor, cornerRadius, gravity, marginBottomDp
        )

        return snackbar
    }

    private fun setupTraditionalStyle(snackbar: Snackbar, message: String, type: Int, marginBottomDp: Float?) {
        // Only the background depends on type. Text colour is defaultTextColor in every branch,
        // corner radius and gravity always come from the defaults, and an unrecognised type uses
        // defaultBackgroundColor.
        val (bgColor, txtColor) = when (type) {
            TYPE_SUCCESS -> Color.parseColor("#CC388E3C") to defaultTextColor
            TYPE_ERROR -> Color.parseColor("#CCD32F2F") to defaultTextColor
            TYPE_WARNING -> Color.parseColor("#CCF57C00") to defaultTextColor
            TYPE_INFO -> Color.parseColor("#CC1976D2") to defaultTextColor
            else -> defaultBackgroundColor to defaultTextColor
        }

        setupCustomTraditionalStyle(snackbar, message, bgColor, txtColor, defaultCornerRadius, defaultGravity, marginBottomDp)
    }

    /**
     * Rebuilds the Snackbar view in place. A null styling argument means the current default, and
     * marginBottomDp matters only when the resolved gravity is GRAVITY_BOTTOM.
     */
    private fun setupCustomTraditionalStyle(
        snackbar: Snackbar,
        message: String,
        backgroundColor: Int?,
        textColor: Int?,
        cornerRadius: Float?,
        gravity: Int?,
        marginBottomDp: Float?
    ) {
        val snackbarView = snackbar.view
        val context = snackbarView.context

        // 清除原有背景
        snackbarView.setBackgroundColor(Color.TRANSPARENT)

        // 移除Snackbar默认的内边距和外边距
        snackbarView.setPadding(0, 0, 0, 0)
        (snackbarView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
            params.setMargins(0, 0, 0, 0)
        }

        // 创建自定义的内部TextView来显示文字
        val customTextView = TextView(context).apply {
            this.text = message
            setTextColor(textColor ?: defaultTextColor)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            // Padding is 16dp horizontally and 12dp vertically, so at density 2.0 it is 32px and
            // 24px.
            setPadding(dpToPx(context, 16f), dpToPx(context, 12f), dpToPx(context, 16f), dpToPx(context, 12f)) // 合适的内边距
            // There is no per-call typeface; when the default is null, the TextView keeps its own
            // typeface.
            defaultTypeface?.let { typeface = it }
        }

        // 创建背景Drawable
        val shapeAppearanceModel = ShapeAppearanceModel.Builder()
            .setAllCorners(CornerFamily.ROUNDED, dpToPx(context, cornerRadius ?: defaultCornerRadius).toFloat())
            .build()

        // The shape is drawn on the TextView, not on the now transparent Snackbar view, so the
        // visible pill fits the text. The radius is converted to pixels: 24dp at density 3.0 gives
        // 72px.
        val backgroundDrawable = MaterialShapeDrawable(shapeAppearanceModel).apply {
            fillColor = ColorStateList.valueOf(backgroundColor ?: defaultBackgroundColor)
            elevation = dpToPx(context, 2f).toFloat()
        }

        customTextView.background = backgroundDrawable

        // 清空原有视图并添加自定义TextView
        (snackbarView as ViewGroup).removeAllViews()
        // After removeAllViews the TextView is the only child, so the stock content layout and its
        // action view are no longer attached.
        snackbarView.addView(customTextView)

        // 设置布局参数（水平居中）
        (snackbarView.layoutParams as? FrameLayout.LayoutParams)?.let { params ->
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT // 宽度自适应内容
            // This block runs only when the parent uses FrameLayout.LayoutParams. Under any other
            // parent, width, height and gravity keep Snackbar's values, and only the earlier
            // margin reset applies.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT

            val gravityValue = gravity ?: defaultGravity
            // A value outside the three constants matches no branch and leaves params.gravity as
            // Snackbar set it; GRAVITY_CENTER keeps the zeroed margins.
            when (gravityValue) {
                GRAVITY_TOP -> {
                    params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                    // Fixed 100dp offset; marginBottomDp is ignored here.
                    params.topMargin = dpToPx(context, 100f)
                }
                GRAVITY_CENTER -> {
                    params.gravity = Gravity.CENTER
                }
                GRAVITY_BOTTOM -> {
                    params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                    // With marginBottomDp null and the default 100dp at density 2.75, the bottom
                    // margin is 275px.
                    params.bottomMargin = dpToPx(context, marginBottomDp ?: defaultMarginBottomDp)
                }
            }
        }
    }

    private fun dpToPx(context: Context, dp: Float): Int {
        // applyDimension multiplies dp by the display density and toInt truncates toward zero, so
        // 2dp at density 0.75 gives 1.5, which becomes 1px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics
        ).toInt()
    }
}

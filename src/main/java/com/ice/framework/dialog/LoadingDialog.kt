/*
 * Shows a blocking loading layer: a dimmed FrameLayout with a centred ProgressBar, added over a
 * given parent view and removed again. isShowing reports whether that layer is attached.
 */
package com.ice.framework.dialog

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

class LoadingDialog(context: Context, private val parent: ViewGroup) {

    // Clickable, so taps stop here instead of reaching the views under it.
    private val overlay = FrameLayout(context).apply {
        isClickable = true
        setBackgroundColor(0x66000000)
        addView(ProgressBar(context), FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    val isShowing get() = overlay.parent != null

    /**
     * Adding an overlay that is already attached throws, so check isShowing first.
     */
    fun show() = parent.addView(overlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    fun dismiss() = parent.removeView(overlay)
}

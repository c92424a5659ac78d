// Stand-in for com.jaeger.library.StatusBarUtil, which no registry reached here serves: only the two
// calls that BaseActivity makes, done on the activity's window.
package com.jaeger.library

import android.app.Activity
import android.graphics.Color
import android.view.View

object StatusBarUtil {

    /** Colours the status bar, darkened by a black layer of statusBarAlpha (0..255). */
    fun setColor(activity: Activity, color: Int, statusBarAlpha: Int) {
        val keep = 1 - statusBarAlpha / 255f
        activity.window.statusBarColor = Color.rgb((Color.red(color) * keep).toInt(), (Color.green(color) * keep).toInt(), (Color.blue(color) * keep).toInt())
    }

    /** Light status bar icons, for a dark bar. */
    fun setDarkMode(activity: Activity) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}

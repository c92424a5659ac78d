package com.ice.framework.base

import android.content.Context
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger

object IceApplication {

    /** The app's context, for the library's helpers that take none, such as ToastUtil. */
    lateinit var context: Context
        private set

    fun init(context: Context) {
        this.context = context.applicationContext

        // Call this once; every call adds another adapter, and each adapter prints every log.
        Logger.addLogAdapter(AndroidLogAdapter())
    }

}

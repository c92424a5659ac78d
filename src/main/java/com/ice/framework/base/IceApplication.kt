package com.ice.framework.base

import android.content.Context
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger

object IceApplication {


    fun init(context: Context) {

        // Call this once; every call adds another adapter, and each adapter prints every log.
        Logger.addLogAdapter(AndroidLogAdapter())
    }

}

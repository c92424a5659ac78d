/*
 * Starts the framework by passing the application to IceApplication.init.
 */
package com.ice.example

import android.app.Application
import com.ice.framework.base.IceApplication

class ExampleApp : Application() {

    override fun onCreate() {
        super.onCreate()
        IceApplication.init(this)
    }
}
